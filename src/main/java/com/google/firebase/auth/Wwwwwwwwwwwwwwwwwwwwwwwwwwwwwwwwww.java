/*
 * Declares an empty abstract base class with no members.
 */
package com.google.firebase.auth;

public abstract class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
}
