/*
 * Stand-in for the Facebook SDK's LoginManager (a host service that can't be had here). Facebook
 * sign-in can't be had in this build: a login started from a LoginButton ends at once in the
 * registered callback's onError. No session is ever opened, so logOut has none to close.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    /**
     * The callback registered last; each screen registers its own when it is set up.
     */
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // callbackManager is ignored; the SDK registers the callback on it instead.
        this.callback = callback;
    }

    /**
     * Started by LoginButton. Sign-in is not available here, so the callback hears an error.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sign-in is not available in this build"));
        }
    }

    public void logOut() {
        // No Facebook session is ever opened here, so there is nothing to close.
    }
}
