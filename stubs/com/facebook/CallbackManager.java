/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager (not served by the registry).
 */
package com.facebook;

import android.content.Intent;

/**
 * Hands activity results to the callbacks registered with it. The sign-in stand-in starts no activity, so
 * no result is ever its own; onActivityResult answers false.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Creates callback managers. */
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
