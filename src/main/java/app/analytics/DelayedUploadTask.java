/*
 * Delayed task that, once its delay elapses, checks it is on the scheduler's worker thread, logs a
 * debug line and starts an upload through the scheduler's uploader.
 */
package app.analytics;

public final class DelayedUploadTask extends DelayedTask {
    public final UploadScheduler scheduler;

    public DelayedUploadTask(UploadScheduler uploadScheduler, UploadHost uploadHost) {
        super(uploadHost);
        this.scheduler = uploadScheduler;
    }

    @Override
    public final void onDelayElapsed() {
        this.scheduler.verifyWorkerThread();
        MeasurementLogger logger = this.scheduler.context.logger;
        AppMeasurementContext.ensureReady(logger);
        logger.debug.log("Starting upload from DelayedRunnable");
        this.scheduler.uploader.startUpload();
    }
}
