/*
 * Forwards a ViewUtils2 size-ready callback to WheelHost.refreshWheel for the host supplied at
 * construction.
 */
package app.dailyquests.handlers;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class HostRefreshListener implements ViewUtils2.OnSizeReadyCallback {
    public final WheelHost host;

    public HostRefreshListener(WheelHost wheelHost) {
        this.host = wheelHost;
    }

    @Override // org.pelrirel.android.v6.util.ViewUtils2.OnSizeReadyCallback
    public final void onSizeReady(int width, int height) {
        // The reported width and height are ignored, so the wheel refreshes on every callback.
        WheelHost.refreshWheel(this.host);
    }
}
