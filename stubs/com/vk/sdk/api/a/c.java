/*
 * Stand-in for the VK SDK's users API (com.vk.sdk.api.a.c in the shrunk build; not served by the registry).
 */
package com.vk.sdk.api.a;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.d;

/**
 * Builds users.get requests.
 */
public class c {
    public d a(VKParameters params) {
        return new d("users.get", params);
    }
}
