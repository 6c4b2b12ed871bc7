package com.google.firebase.auth.internal;

/**
 * Combines two callback interfaces into one type.
 */
public interface InternalAuthCallbacks
        extends Wwwwwwwwwwwwwww, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
}
