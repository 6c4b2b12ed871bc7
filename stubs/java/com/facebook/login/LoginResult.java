/*
 * Stand-in for the Facebook SDK's LoginResult (a host service that can't be had here): what a
 * successful Facebook login hands over. The stand-in never makes one, as no login can succeed
 * here.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
