/*
 * Handles a click by passing its stored host, animation flag and index to WheelHost.selectStep, so
 * one listener instance can be bound per index.
 */
package app.dailyquests.handlers;

import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final boolean animated;
    public final WheelHost host;
    public final int index;

    public HostClickListener(WheelHost wheelHost, boolean z, int i) {
        this.host = wheelHost;
        this.animated = z;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WheelHost.selectStep(this.host, this.animated, this.index);
    }
}
