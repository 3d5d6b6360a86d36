/*
 * Stand-in for the Facebook SDK's com.facebook.internal.FeatureManager (not served by the registry): the
 * callback through which the SDK learns whether a feature is enabled.
 */
package com.facebook.internal;

/**
 * Feature switches of the SDK.
 */
public final class FeatureManager {
    private FeatureManager() {
    }

    /** Told whether a feature is enabled. */
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
