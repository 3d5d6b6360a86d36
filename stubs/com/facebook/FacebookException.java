/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException (not served by the registry).
 */
package com.facebook;

/** An error reported by the Facebook stand-ins. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
