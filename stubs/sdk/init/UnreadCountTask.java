/*
 * Stand-in for the Helpshift SDK's unread-count request task (the shrunk build's sdk.init package; the SDK
 * is not served by the registry). The stand-in reaches no service, so no count arrives.
 */
package sdk.init;

import sdk.core.AppComponents;

/**
 * Asks the support service for the number of unread messages.
 */
public final class UnreadCountTask implements Runnable {
    public final AppComponents components;

    public UnreadCountTask(AppComponents components) {
        this.components = components;
    }

    @Override
    public void run() {
    }
}
