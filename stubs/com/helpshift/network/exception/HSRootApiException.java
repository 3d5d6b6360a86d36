/*
 * Stand-in for the Helpshift SDK's com.helpshift.network.exception.HSRootApiException (the SDK is not served by
 * the registry): the failure of one of its network calls, with the kind of failure.
 */
package com.helpshift.network.exception;

/**
 * A failed support-network call; exceptionType says why (for example NetworkException.INVALID_AUTH_TOKEN).
 */
public class HSRootApiException extends RuntimeException {

    /** A kind of network failure. */
    public interface a_2 {
    }

    /** Why the call failed. */
    public final a_2 exceptionType;

    public HSRootApiException(String message, Throwable cause, a_2 exceptionType) {
        super(message, cause);
        this.exceptionType = exceptionType;
    }
}
