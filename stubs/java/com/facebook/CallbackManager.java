/*
 * Stand-in for the Facebook SDK's CallbackManager (a host service that can't be had here). The
 * activity passes its results here; as the stand-in never starts a Facebook activity, no result
 * is Facebook's and each is left to the activity.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * True when the result belonged to a Facebook request and was handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
