/*
 * Records an exposure at the stored timestamp through the owner's exposure tracker, then sets the
 * owner's current screen to null; the screen is cleared only after the exposure is recorded.
 */
package app.analytics;

public final class SessionTimeoutClearTask
implements Runnable {
    public final ScreenExposureTarget owner;
    public final long timestamp;

    public SessionTimeoutClearTask(ScreenExposureTarget screenExposureTarget, long l) {
        this.owner = screenExposureTarget;
        this.timestamp = l;
    }

    @Override
    public final void run() {
        ScreenExposureTarget screenExposureTarget = this.owner;
        screenExposureTarget.measurement.getExposureTracker().recordExposure(timestamp);
        screenExposureTarget.currentScreen = null;
    }
}
