/*
 * Stand-in for the PersistentCookieJar library (no registry serves it): the in-memory cookies, one
 * per name, domain and path, a newer cookie replacing the older one.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String keyOf(Cookie cookie) {
        // Ignores hostOnly, which the library also compares when matching cookies.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(keyOf(cookie), cookie);
        }
    }

    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    public void clear() {
        cookies.clear();
    }
}
