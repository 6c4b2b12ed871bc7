/*
 * Stand-in for the Facebook SDK's FacebookException (a host service that can't be had here): the
 * error a FacebookCallback hears.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
