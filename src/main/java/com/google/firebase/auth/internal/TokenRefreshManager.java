/*
 * Decides when the TokenCache should keep a token refresh scheduled: only while the listener-count
 * state is positive and the app is in the foreground. The FirebaseApp reports count changes
 * through onListenerCountChanged. The foreground listener registered in the constructor toggles
 * inBackground. updateTokenExpiry records a new expiry and then reschedules if a refresh is
 * wanted.
 */
package com.google.firebase.auth.internal;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth.zzao;

public final class TokenRefreshManager
    implements com.google.firebase.FirebaseApp.IdTokenListenersCountChangedListener {
  final TokenCache tokenCache;

  volatile boolean inBackground = false;

  /**
   * Summed with pendingStateOverride in shouldRefresh; a positive sum means a refresh is wanted.
   */
  private volatile int pendingState = 0;
  private volatile int pendingStateOverride = 0;

  private TokenRefreshManager(@NonNull Context context, @NonNull TokenCache tokenCache) {
    this.tokenCache = tokenCache;

    com.google.android.gms.common.api.internal.BackgroundDetector
        .initialize((Application) context.getApplicationContext());
    com.google.android.gms.common.api.internal.BackgroundDetector
        .getInstance()
        .addListener(
            new TokenRefreshForegroundListener(this));
  }

  public TokenRefreshManager(@NonNull com.google.firebase.FirebaseApp firebaseApp) {
    this(
        firebaseApp.getApplicationContext(),
        new TokenCache(firebaseApp));
  }

  final boolean shouldRefresh() {
    return (pendingState + pendingStateOverride) > 0 && !inBackground;
  }

  public final void cancelRefresh() {
    tokenCache.cancelScheduledRefresh();
  }

  @Override
  public final void onListenerCountChanged(int state) {
    // Only a change from zero to a positive count schedules a refresh; for example, going from 2
    // to 3 just updates pendingState below.
    if (state > 0 && pendingState == 0 && pendingStateOverride == 0) {
      pendingState = state;

      if (shouldRefresh()) {
        tokenCache.scheduleRefresh();
      }
    } else if (state == 0 && pendingState != 0 && pendingStateOverride == 0) {
      // Reached when the count drops to zero from a nonzero value, so the pending refresh is
      // cancelled.
      tokenCache.cancelScheduledRefresh();
    }

    pendingState = state;
  }

  public final void updateTokenExpiry(@NonNull zzao token) {
    // A null token is ignored, and nothing is recorded or scheduled.
    if (token == null) {
      return;
    }

    long expirationTimeSeconds = token.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    // A non-positive lifetime falls back to 3600.
    if (expirationTimeSeconds <= 0L) {
      expirationTimeSeconds = 3600L;
    }
    // Expiry is the start plus the lifetime times 1000; for example, a start of 1000 with the 3600
    // default gives 3,601,000.
    long startTimeSeconds = token.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    // Calculate expiration time.
    tokenCache.expiryTime = (startTimeSeconds + (expirationTimeSeconds * 1000L));
    tokenCache.refreshTime = -1L;

    if (shouldRefresh()) {
      tokenCache.scheduleRefresh();
    }
  }
}
