/*
 * Stand-in for the VK SDK's wall API (com.vk.sdk.api.a.d in the shrunk build; not served by the registry).
 */
package com.vk.sdk.api.a;

import com.vk.sdk.api.VKParameters;

/**
 * Builds wall.post requests.
 */
public class d {
    public com.vk.sdk.api.d a(VKParameters params) {
        return new com.vk.sdk.api.d("wall.post", params);
    }
}
