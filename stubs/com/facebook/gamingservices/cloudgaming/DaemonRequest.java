/*
 * Stand-in for the Facebook SDK's com.facebook.gamingservices.cloudgaming.DaemonRequest (not served by
 * the registry): only the callback that the program implements.
 */
package com.facebook.gamingservices.cloudgaming;

import com.facebook.GraphResponse;

/**
 * A request to the cloud-gaming daemon; the stand-in sends none.
 */
public final class DaemonRequest {
    private DaemonRequest() {
    }

    /** Told the daemon's answer. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
