/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookRequestError (not served by the registry).
 */
package com.facebook;

/** Why a Graph request failed. */
public final class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
