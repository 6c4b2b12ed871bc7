/*
 * Declares a single string-returning method for implementers to supply.
 */
package com.google.firebase.auth;

public interface Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
  String Wwwwwwwwwwwwwwwwwwwwwwww();
}
