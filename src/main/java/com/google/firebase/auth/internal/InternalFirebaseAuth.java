/*
 * Public final FirebaseAuth subclass whose only constructor hands the given FirebaseApp straight
 * to the parent constructor.
 */
package com.google.firebase.auth.internal;

import android.support.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;

public final class InternalFirebaseAuth
        extends FirebaseAuth {
    public InternalFirebaseAuth(@NonNull com.google.firebase.FirebaseApp firebaseApp) {
        super(firebaseApp);
    }
}
