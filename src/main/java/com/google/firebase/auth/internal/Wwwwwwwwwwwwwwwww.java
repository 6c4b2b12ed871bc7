/*
 * A Runnable that refreshes the signed-in user's token ahead of time. It finds the app by its
 * stored name, initializes flags, and, if a user exists and the flag is on, requests a forced
 * token and attaches a failure listener that calls back through this task's field.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Wwwwwww;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

final class Wwwwwwwwwwwwwwwww implements Runnable {
  /**
   * Kept package-visible so that the failure listener can reach it through this task.
   */
  final Wwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_4;
  private final String Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

  Wwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwww tokenCache, @NonNull String appName) {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_4 = tokenCache;
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(appName);
  }

  // Forces a token refresh for the signed-in user when proactive refresh is enabled.
  @Override
  public final void run() {
    FirebaseApp app = FirebaseApp.getInstance(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
    FirebaseAuth auth = FirebaseAuth.getInstance(app);
    // Flags must be loaded here before the flag is read on the next line.
    Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(app.getApplicationContext());
    if (auth.getCurrentUser() != null && Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.get().booleanValue()) {
      // Passing true forces a refresh rather than returning a cached token; only failures are
      // observed.
      Task<GetTokenResult> accessToken = auth.getAccessToken(true);
      Wwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.d("Token refreshing started", new Object[0]);
      accessToken.addOnFailureListener(new Wwwwwwwwwwwwwwww(this));
    }
  }
}
