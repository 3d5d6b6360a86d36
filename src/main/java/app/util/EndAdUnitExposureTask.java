/*
 * Closes one exposure of an ad unit on the tracker's worker thread. The tracker keeps a count and
 * a start time for each unit, plus one overall start. Each run lowers the unit's count, and at
 * zero it logs that unit's exposure length. When no units remain open it also logs the total ad
 * exposure and resets the overall start.
 */
package app.util;

import java.util.Map;

import common.Preconditions;

public final class EndAdUnitExposureTask implements Runnable {
	public final String adUnitId;
	public final long timestamp;
	public final ExposureTracker tracker;

	public EndAdUnitExposureTask(ExposureTracker tracker, String adUnitId, long timestamp) {
		this.tracker = tracker;
		this.adUnitId = adUnitId;
		this.timestamp = timestamp;
	}

	@Override
	public final void run() {
		this.tracker.checkOnWorkerThread();
		String str = this.adUnitId;
		// The id must be non-empty before it is used as a map key.
		Preconditions.checkNotEmpty(str);
		Map map = this.tracker.adUnitExposureCounts;
		Integer num = (Integer) map.get(str);
		if (num != null) {
			ClockSource clockSource = this.tracker.appContext.clockSource;
			AppContext.checkComponentInitialized(clockSource);
			ExposureInfo exposureInfo = clockSource.getExposureInfo(false);
			// Example: a count of 2 becomes 1 and is stored back; a count of 1 becomes 0 and the
			// unit's entries are removed.
			int intValue = num.intValue() - 1;
			if (intValue == 0) {
				map.remove(str);
				Long startTime = (Long) this.tracker.adUnitStartTimes.get(str);
				Logger logger;
				if (startTime == null) {
					logger = this.tracker.appContext.logger;
					AppContext.checkLoggerInitialized(logger);
					logger.error.log("First ad unit exposure time was never set");
				} else {
					// Example: a start at 1000 and a timestamp of 4500 log a unit exposure of
					// 3500.
					long longValue = this.timestamp - startTime.longValue();
					this.tracker.adUnitStartTimes.remove(str);
					this.tracker.logAdUnitExposure(str, longValue, exposureInfo);
				}
				if (map.isEmpty()) {
					long adExposureStart = this.tracker.adExposureStart;
					// Zero marks an overall start that was never recorded, so only an error is
					// logged.
					if (adExposureStart == 0) {
						logger = this.tracker.appContext.logger;
						AppContext.checkLoggerInitialized(logger);
						logger.error.log("First ad exposure time was never set");
						return;
					}
					this.tracker.logAdExposure(this.timestamp - adExposureStart, exposureInfo);
					this.tracker.adExposureStart = 0;
				}
				return;
			}
			map.put(str, Integer.valueOf(intValue));
			return;
		}
		// No count means this id has no open exposure.
		Logger logger2 = this.tracker.appContext.logger;
		AppContext.checkLoggerInitialized(logger2);
		logger2.error.logWith(str, "Call to endAdUnitExposure for unknown ad unit id");
	}
}
