/*
 * Stand-in for the Helpshift SDK's background worker (the shrunk build's app.tasks package; the SDK is
 * not served by the registry).
 */
package app.tasks;

import push.PushHandler;

/**
 * A background job of the support SDK; kind 2 fetches the user's unread count from the support
 * server. Without the SDK there is no server to ask, so it does nothing.
 */
public final class BackgroundWorker implements Runnable {
    public final int kind;
    public final PushHandler handler;
    public final String userId;

    public BackgroundWorker(int kind, PushHandler handler, String userId) {
        this.kind = kind;
        this.handler = handler;
        this.userId = userId;
    }

    @Override
    public void run() {
    }
}
