package com.facebook;

/**
 * Stand-in for the Facebook SDK's CallbackManager (sign-in and share results are not part of this
 * build): only its factory is called.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
