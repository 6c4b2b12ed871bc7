/*
 * A failure listener for the forced token refresh that the refresh task starts. On a network
 * failure it logs and calls back through the task's shared field, and it ignores every other
 * exception.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.firebase.FirebaseNetworkException;
import com.google.android.gms.tasks.OnFailureListener;

final class Wwwwwwwwwwwwwwww implements OnFailureListener {
  private final Wwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

  Wwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwww refreshTask) {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = refreshTask;
  }

  // Network failures lead to another refresh being scheduled.
  @Override
  public final void onFailure(@NonNull Exception exception) {
    // Other exception types fall through with no log and no call.
    if (exception instanceof FirebaseNetworkException) {
      Wwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.d("Failure to refresh token; scheduling refresh after failure", new Object[0]);
      // Reaches the holder passed into the refresh task's constructor, since this listener keeps
      // only the task.
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_4.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }
  }
}
