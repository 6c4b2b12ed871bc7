/*
 * A callback interface that receives a non-null Status through its one method.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface Wwwwwwwwwwwwwww {
  void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(@NonNull Status status);
}
