/*
 * Stand-in for the Helpshift SDK's com.helpshift.network.exception.NetworkException (the SDK is not served by
 * the registry): the kinds of failure of its network calls.
 */
package com.helpshift.network.exception;

/**
 * Kinds of support-network failure.
 */
public enum NetworkException implements HSRootApiException.a_2 {
    /** The user's auth token was refused. */
    INVALID_AUTH_TOKEN,
    /** The call needs a user auth token and none was given. */
    AUTH_TOKEN_NOT_PROVIDED
}
