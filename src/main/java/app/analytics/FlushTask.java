/*
 * Overrides flushSession to check that the context's scheduler is initialized and that the caller
 * is on its thread.
 */
package app.analytics;

public class FlushTask
extends BaseTask {
    public FlushTask(AppMeasurementContext measurement) {
        super(measurement);
    }

    @Override
    public final void flushSession() {
        Scheduler scheduler = this.measurement.scheduler;
        AppMeasurementContext.checkInitialized(scheduler);
        scheduler.assertOnThread();
    }
}
