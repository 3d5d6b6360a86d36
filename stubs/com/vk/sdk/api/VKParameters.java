/*
 * Stand-in for the VK SDK's com.vk.sdk.api.VKParameters (not served by the registry).
 */
package com.vk.sdk.api;

import java.util.HashMap;

/**
 * The named arguments of a request.
 */
public class VKParameters extends HashMap<String, Object> {
    /** Parameters from alternating names and values; a trailing name without value is dropped. */
    public static VKParameters a(Object... keysAndValues) {
        VKParameters params = new VKParameters();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return params;
    }
}
