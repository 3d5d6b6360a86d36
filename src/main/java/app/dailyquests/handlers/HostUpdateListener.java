package app.dailyquests.handlers;

import org.pelrirel.android.v6.util.RecyclerUtils;

/**
 * Size-change callback that ignores the reported sizes and triggers the host's wheel update
 * instead.
 */
public final class HostUpdateListener implements RecyclerUtils.SizeChangeListener {
    public final WheelHost host;

    public HostUpdateListener(WheelHost wheelHost) {
        this.host = wheelHost;
    }

    @Override // org.pelrirel.android.v6.util.RecyclerUtils.SizeChangeListener
    public final void onSizeChanged(int i, int i2) {
        WheelHost.updateWheel(this.host);
    }
}
