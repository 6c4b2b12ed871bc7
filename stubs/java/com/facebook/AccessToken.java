/*
 * Stand-in for the Facebook SDK's AccessToken (a host service that can't be had here): the token
 * of a Facebook login. The stand-in never issues one.
 */
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
