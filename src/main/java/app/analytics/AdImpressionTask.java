/*
 * Records one ad unit becoming visible, running on the target's worker thread. Repeat exposures
 * are counted per unit in the target's shared count map. The first exposure time is stamped
 * whenever the map was empty. A newly seen unit gets a count of 1 and its own exposure time.
 */
package app.analytics;

import common.Checks;

import java.util.Map;

public final class AdImpressionTask implements Runnable {
    public final AdUnitExposureTarget target;
    public final String adUnitId;
    public final long timestamp;

    public AdImpressionTask(AdUnitExposureTarget adUnitExposureTarget, String str, long j) {
        this.target = adUnitExposureTarget;
        this.adUnitId = str;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        AdUnitExposureTarget adUnitExposureTarget = this.target;
        adUnitExposureTarget.checkOnWorkerThread();
        String str = this.adUnitId;
        Checks.checkNotEmpty(str);
        Map counts = adUnitExposureTarget.adCounts;
        boolean isEmpty = counts.isEmpty();
        long j = this.timestamp;
        // An empty map means this is the first visible unit of the current batch, so the batch
        // start time is set here.
        if (isEmpty) {
            adUnitExposureTarget.firstExposureTime = j;
        }
        Integer num = (Integer) counts.get(str);
        if (num != null) {
            counts.put(str, Integer.valueOf(num.intValue() + 1));
            return;
        }
        // Only new units hit this cap. With 100 units tracked, a 101st id is logged and dropped,
        // while known ids above still increment.
        if (counts.size() >= 100) {
            MeasurementLogger logger = adUnitExposureTarget.context.logger;
            AppMeasurementContext.ensureReady(logger);
            logger.warning.log("Too many ads visible");
            return;
        }
        counts.put(str, 1);
        adUnitExposureTarget.exposureTimes.put(str, Long.valueOf(j));
    }
}
