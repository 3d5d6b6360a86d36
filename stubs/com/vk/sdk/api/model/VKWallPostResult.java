/*
 * Stand-in for the VK SDK's com.vk.sdk.api.model.VKWallPostResult (not served by the registry).
 */
package com.vk.sdk.api.model;

/**
 * The answer to wall.post.
 */
public class VKWallPostResult {
    /** Id of the new post. */
    public int a;
}
