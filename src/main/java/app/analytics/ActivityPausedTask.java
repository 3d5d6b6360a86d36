/*
 * Handles an activity pause for a MainLooperComponent. It runs the component's flushSession and
 * ensureHandler steps and logs the pause time. It then schedules a DelayedPauseTask on the task
 * runner owner's handler to run two seconds later. The scheduled task is also kept as the runner's
 * pendingTask, which lets a later resume remove it from the handler.
 */
package app.analytics;

public final class ActivityPausedTask
implements Runnable {
    public final MainLooperComponent owner;
    public final long timestamp;

    public ActivityPausedTask(MainLooperComponent mainLooperComponent, long l) {
        this.owner = mainLooperComponent;
        this.timestamp = l;
    }

    @Override
    public final void run() {
        MainLooperComponent mainLooperComponent = this.owner;
        mainLooperComponent.flushSession();
        mainLooperComponent.ensureHandler();
        AppMeasurementContext measurement = mainLooperComponent.measurement;
        MeasurementLogger measurementLogger = measurement.logger;
        AppMeasurementContext.checkInitialized(measurementLogger);
        LogChannel verbose = measurementLogger.verbose;
        long timestamp = this.timestamp;
        verbose.logValue(timestamp, "Activity paused, time");
        PauseTaskHolder taskRunner = mainLooperComponent.taskRunner;
        MainLooperComponent runnerOwner = (MainLooperComponent)taskRunner.owner;
        runnerOwner.measurement.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // The delayed task receives both the wall-clock time at scheduling and the pause timestamp
        // this task was built with.
        DelayedPauseTask pauseTask = new DelayedPauseTask(taskRunner, currentTimeMillis, timestamp);
        taskRunner.pendingTask = pauseTask;
        // The task is stored before it is posted, so a resume that arrives within the 2000 ms
        // delay can find it and remove it.
        runnerOwner.handler.postDelayed(pauseTask, 2000L);
        if (measurement.config.isForegroundTracking()) {
            mainLooperComponent.dispatcher.timeoutTask.cancel();
        }
    }
}
