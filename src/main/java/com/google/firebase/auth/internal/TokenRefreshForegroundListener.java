/*
 * Reacts to the app moving between background and foreground on behalf of a TokenRefreshManager.
 * Going to the background sets its inBackground flag and cancels any scheduled refresh. Coming
 * back clears the flag and reschedules only if a refresh is still wanted.
 */
package com.google.firebase.auth.internal;

final class TokenRefreshForegroundListener
    implements com.google.android.gms.common.api.internal.BackgroundDetector.BackgroundStateChangeListener {
  private final TokenRefreshManager tokenManager;

  TokenRefreshForegroundListener(TokenRefreshManager tokenManager) {
    this.tokenManager = tokenManager;
  }

  @Override
  public final void onBackgroundStateChanged(boolean background) {
    if (background) {
      tokenManager.inBackground = true;
      tokenManager.cancelRefresh();
    } else {
      tokenManager.inBackground = false;
      // The flag must be cleared first, because shouldRefresh returns false while inBackground is
      // true.
      if (tokenManager.shouldRefresh()) {
        tokenManager.tokenCache.scheduleRefresh();
      }
    }
  }
}
