/*
 * Public final subclass of the listed auth class with only a no-argument constructor.
 */
package com.google.firebase.auth.internal;

public final class InternalAuthCompat extends com.google.firebase.auth.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
    public InternalAuthCompat() {
    }
}
