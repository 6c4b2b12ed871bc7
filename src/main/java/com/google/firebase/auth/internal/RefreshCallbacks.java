/*
 * Marker interface that declares no members of its own and only extends Callbacks.
 */
package com.google.firebase.auth.internal;

import unnamed.Callbacks;

public interface RefreshCallbacks extends Callbacks {
}
