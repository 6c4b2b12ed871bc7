/*
 * Merges the two listed interfaces into one type without adding members.
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

public interface InternalAuthCallbacks
        extends Wwwwwwwwwwwwwww, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
}
