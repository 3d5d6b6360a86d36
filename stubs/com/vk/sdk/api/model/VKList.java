/*
 * Stand-in for the VK SDK's com.vk.sdk.api.model.VKList (not served by the registry).
 */
package com.vk.sdk.api.model;

import java.util.ArrayList;

/**
 * A list of models read from a response.
 */
public class VKList<T> extends ArrayList<T> {
    /** The item at the index. */
    public T a(int index) {
        return get(index);
    }
}
