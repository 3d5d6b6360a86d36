/*
 * Stand-in for the VK SDK's callback (com.vk.sdk.d in the shrunk build; not served by the registry).
 */
package com.vk.sdk;

/**
 * Receives a result or an error.
 */
public abstract class d<RESULT> {
    public abstract void a(RESULT result);

    public abstract void a(com.vk.sdk.api.b_2 error);
}
