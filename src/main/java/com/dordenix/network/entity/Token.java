/*
 * Holds a single field, access_token, which has a getter but no setter.
 */
package com.dordenix.network.entity;

/**
 * Answer of accessToKen: {"access_token":String}.
 */
public class Token {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
