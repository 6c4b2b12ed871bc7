/*
 * Null check helper that returns true for any non-null reference.
 */
package com.dordenix.dordenix.utils;

public class ObjectUtils {

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
