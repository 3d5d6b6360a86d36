/*
 * Stand-in for the VK SDK's access token tracker (com.vk.sdk.c in the shrunk build; not served by the
 * registry).
 */
package com.vk.sdk;

/**
 * Told of every change of the current token while it runs.
 */
public abstract class c {
    /** True while tracking. */
    public boolean a;

    /** Called with the new token (null after logout). */
    public abstract void a(b_2 newToken);

    /** Starts tracking. */
    public void a() {
        if (!a) {
            a = true;
            synchronized (VKSdk.class) {
                VKSdk.trackers.add(this);
            }
        }
    }
}
