/*
 * Stand-in for the Facebook SDK 3 com.facebook.Response (not served by the registry).
 */
package com.facebook;

/** The answer to a request: an error or nothing. */
public class Response {
    private final FacebookRequestError error;

    public Response(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
