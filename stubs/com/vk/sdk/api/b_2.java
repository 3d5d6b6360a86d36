/*
 * Stand-in for the VK SDK's error class (com.vk.sdk.api.b_2 in the shrunk build; not served by the
 * registry).
 */
package com.vk.sdk.api;

/**
 * A failed request or login: a code (-101 API error, -102 cancelled) and a message.
 */
public class b_2 {
    public static final int VK_API_ERROR = -101;
    public static final int VK_CANCELED = -102;

    /** The error code. */
    public int f;
    /** The message. */
    public String g;

    public b_2(int code, String message) {
        this.f = code;
        this.g = message;
    }
}
