/*
 * Ends an exposure and records how long it lasted, with the job chosen by type. Type 0 casts
 * target to the ad unit watcher and payload to an ad unit id. It decrements that unit's count of
 * open exposures. When the count reaches zero it records the unit's duration from the stored start
 * time, and once no unit is left open it also records the duration since the first exposure of
 * all. Any other type records payload as a screen exposure at the timestamp, clears the current
 * snapshot and submits a ServiceTask of kind 2.
 */
package app.analytics;

import app.common.Checks;

import java.util.Map;

// Ends an ad unit exposure (type 0) or records a screen exposure (any other type).
public final class ExposureTask implements Runnable {
    public final int type;
    public final FlushTask target;
    public final Object payload;
    /**
     * This timestamp is the end time for every duration measured here, in the same units as the
     * stored start times.
     */
    public final long timestamp;

    public ExposureTask(FlushTask target, Object payload, long timestamp, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AdUnitExposureTarget watcher = (AdUnitExposureTarget) this.target;
                String adUnitId = (String) this.payload;
                watcher.checkInitialized();
                Map<String, Long> durationMap = watcher.startTimes;
                AppMeasurementContext context = watcher.context;

                // An empty or null id is rejected here before any map lookup.
                Checks.checkNotEmpty(adUnitId);
                Map<String, Integer> activeCounts = watcher.counts;
                Integer remaining = (Integer) activeCounts.get(adUnitId);

                // A null count means no open exposure exists for this id, so only an error is
                // logged.
                if (remaining != null) {
                    ScreenExposureTarget screenWatcher = context.screenTarget;
                    MeasurementLogger logger = context.logger;
                    AppMeasurementContext.checkComponent(screenWatcher);
                    ExposureSnapshot currentScreen = screenWatcher.snapshot(false);

                    // For example, a count of 2 becomes 1 and is stored back. The next end call
                    // brings it to 0 and closes the unit.
                    int diff = remaining.intValue() - 1;
                    if (diff == 0) {
                        activeCounts.remove(adUnitId);

                        Long startTime = (Long) durationMap.get(adUnitId);
                        long endTime = this.timestamp;

                        if (startTime == null) {
                            AppMeasurementContext.checkLogger(logger);
                            logger.errorLog.log("First ad unit exposure time was never set");
                        } else {
                            // For example, a start of 2000 and an end of 5000 record a duration of
                            // 3000. The start entry is removed, so a later exposure needs a new
                            // start time.
                            long duration = endTime - startTime.longValue();
                            durationMap.remove(adUnitId);
                            watcher.recordUnitDuration(adUnitId, duration, currentScreen);
                        }

                        // Total time is recorded only when the last open unit closes.
                        if (activeCounts.isEmpty()) {
                            long totalStart = watcher.firstExposureTime;
                            // Zero means the first exposure time is unset. It is also reset to
                            // zero after use, so the next exposure run starts fresh.
                            if (totalStart == 0) {
                                AppMeasurementContext.checkLogger(logger);
                                logger.errorLog.log("First ad exposure time was never set");
                            } else {
                                long totalDuration = endTime - totalStart;
                                watcher.recordFirstExposure(totalDuration, currentScreen);
                                watcher.firstExposureTime = 0L;
                            }
                        }
                    } else {
                        activeCounts.put(adUnitId, diff);
                    }
                } else {
                    MeasurementLogger logger = context.logger;
                    AppMeasurementContext.checkLogger(logger);
                    logger.errorLog.log(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
                }
                return;
            }
            default: {
                ScreenExposureTarget watcher = (ScreenExposureTarget) this.target;
                watcher.recordScreenExposure((ExposureSnapshot) this.payload, false, this.timestamp);
                watcher.currentSnapshot = null;

                // After the screen exposure is recorded, a kind 2 ServiceTask is queued on the
                // checked connection manager.
                ServiceConnectionManager connManager = watcher.context.services();
                connManager.checkInitialized();
                connManager.checkReady();
                connManager.submit(new ServiceTask(2, connManager, null));
                return;
            }
        }
    }
}
