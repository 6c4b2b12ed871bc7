/*
 * Callback contract that passes a zzao token together with a FirebaseUser to onTokenResult.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.firebase.auth.FirebaseUser;

public interface TokenResultCallback {
  void onTokenResult(@NonNull zzao token, @NonNull FirebaseUser user);
}
