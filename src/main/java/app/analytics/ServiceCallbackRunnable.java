package app.analytics;

import connection.ServiceConnector;
import app.village.MissionListFragment;
import fyber.video.FyberVideoFragment;

public final class ServiceCallbackRunnable
implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceCallbackRunnable(int n, Object callback) {
        this.kind = n;
        this.target = callback;
    }

    @Override
    public final void run() {
        // kind 0 restores currentScreen from lastScreen, 1 clears the video loading state, 2
        // refreshes missions, and any other kind reports a disconnect to a ServiceConnector.
        switch (this.kind) {
            case 0: {
                ScreenExposureTarget screenExposureTarget = (ScreenExposureTarget)this.target;
                screenExposureTarget.currentScreen = screenExposureTarget.lastScreen;
                return;
            }
            case 1: {
                ((FyberVideoFragment)this.target).clearLoadingState();
                return;
            }
            case 2: {
                ((MissionListFragment)this.target).onRefreshUi();
                return;
            }
        }
        ((ServiceConnector)this.target).handleDisconnect("Service disconnected");
    }
}
