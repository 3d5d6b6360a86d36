/*
 * Forwards a ViewUtils2 size-ready callback to WheelHost.updateWheel for the host supplied at
 * construction.
 */
package app.dailyquests.handlers;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class HostUpdateListener implements ViewUtils2.OnSizeReadyCallback {
    public final WheelHost host;

    public HostUpdateListener(WheelHost wheelHost) {
        this.host = wheelHost;
    }

    @Override // org.pelrirel.android.v6.util.ViewUtils2.OnSizeReadyCallback
    public final void onSizeReady(int width, int height) {
        // The width and height are not used, so every callback triggers an update.
        WheelHost.updateWheel(this.host);
    }
}
