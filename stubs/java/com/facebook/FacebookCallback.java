/*
 * Stand-in for the Facebook SDK's FacebookCallback (a host service that can't be had here): hears
 * how a Facebook operation ended. With the stand-in, a login ends in onError.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
