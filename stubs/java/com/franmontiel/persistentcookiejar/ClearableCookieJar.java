/*
 * Stand-in for the PersistentCookieJar library (no registry serves it): a cookie jar that can be
 * emptied.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /**
     * The library's clearSession is not here; only clear is.
     */
    void clear();
}
