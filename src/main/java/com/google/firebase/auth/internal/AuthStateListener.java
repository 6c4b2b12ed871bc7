/*
 * Callback contract for receiving an AuthEvent through its single onEvent method.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import unnamed.AuthEvent;

public interface AuthStateListener {
  void onEvent(@NonNull AuthEvent event);
}
