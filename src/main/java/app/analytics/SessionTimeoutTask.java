/*
 * Runs one of two session jobs chosen by kind. Kind 0 saves timestamp as the session timeout
 * preference, and any other kind handles an activity resume. The resume path may restart the
 * activity timer. It then removes the pause task that ActivityPausedTask posted with a 2000 ms
 * delay, clears the resetPending preference and the runner owner's enabled flag, and finally
 * notifies the listener handler.
 */
package app.analytics;

public final class SessionTimeoutTask
implements Runnable {
    public final int kind;
    public final ComponentBase owner;
    public final long timestamp;

    public SessionTimeoutTask(ComponentBase componentBase, long l, int n) {
        this.kind = n;
        this.owner = componentBase;
        this.timestamp = l;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BaseTask baseTask = (SessionSnapshot)this.owner;
                PreferenceStore prefs = baseTask.measurement.prefs;
                AppMeasurementContext.checkStarted(prefs);
                LongPreference sessionTimeout = prefs.sessionTimeout;
                // In this case timestamp holds a timeout duration rather than a point in time; it
                // is stored and logged unchanged.
                long timestamp = this.timestamp;
                sessionTimeout.set(timestamp);
                MeasurementLogger measurementLogger = baseTask.measurement.logger;
                AppMeasurementContext.checkInitialized(measurementLogger);
                measurementLogger.debug.logValue(timestamp, "Session timeout duration set");
                return;
            }
            default: {
                MainLooperComponent component = (MainLooperComponent)this.owner;
                component.flushSession();
                ActivityTimer dispatcher = component.dispatcher;
                component.ensureHandler();
                AppMeasurementContext measurement = component.measurement;
                MeasurementLogger measurementLogger = measurement.logger;
                AppMeasurementContext.checkInitialized(measurementLogger);
                LogChannel verbose = measurementLogger.verbose;
                long timestamp = this.timestamp;
                verbose.logValue(timestamp, "Activity resumed, time");
                MeasurementConfig config = measurement.config;
                // With RESET_ON_RESUME on, the timer restarts only if foreground tracking is on or
                // the component is enabled. With the flag off, it restarts only if foreground
                // tracking is on or resetPending is true. For example, flag off, foreground
                // tracking off and resetPending false breaks out of the block and skips the
                // restart.
                checkReset: {
                    if (config.isFlagEnabled(null, MeasurementFlags.RESET_ON_RESUME)) {
                        if (config.isForegroundTracking() || component.enabled) {
                            dispatcher.owner.flushSession();
                            dispatcher.timeoutTask.cancel();
                            dispatcher.startTime = timestamp;
                            dispatcher.lastTime = timestamp;
                        }
                    } else {
                        if (!config.isForegroundTracking()) {
                            PreferenceStore prefs = measurement.prefs;
                            AppMeasurementContext.checkStarted(prefs);
                            if (!prefs.resetPending.get()) {
                                break checkReset;
                            }
                        }
                        // A restart cancels the timer's timeout task and sets both its start and
                        // last times to the resume timestamp.
                        dispatcher.owner.flushSession();
                        dispatcher.timeoutTask.cancel();
                        dispatcher.startTime = timestamp;
                        dispatcher.lastTime = timestamp;
                    }
                }
                PauseTaskHolder taskRunner = component.taskRunner;
                MainLooperComponent runnerOwner = (MainLooperComponent)taskRunner.owner;
                runnerOwner.flushSession();
                DelayedPauseTask pendingTask = (DelayedPauseTask)taskRunner.pendingTask;
                // Removing the pause task here means that a resume within two seconds of a pause
                // keeps DelayedPauseTask from running.
                if (pendingTask != null) {
                    runnerOwner.handler.removeCallbacks(pendingTask);
                }
                PreferenceStore prefs = runnerOwner.measurement.prefs;
                AppMeasurementContext.checkStarted(prefs);
                prefs.resetPending.set(false);
                runnerOwner.flushSession();
                runnerOwner.enabled = false;
                ListenerHandler listener = component.listener;
                MainLooperComponent listenerOwner = listener.owner;
                AppMeasurementContext listenerMeasurement = listenerOwner.measurement;
                listenerOwner.flushSession();
                // The listener hears about the resume only when measurement is enabled, and it
                // receives the current wall-clock time, not the resume timestamp.
                if (listenerMeasurement.isEnabled()) {
                    listenerMeasurement.clock.getClass();
                    listener.handle(false, System.currentTimeMillis());
                }
                return;
            }
        }
    }
}
