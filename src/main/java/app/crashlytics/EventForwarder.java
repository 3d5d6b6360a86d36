package app.crashlytics;

import java.util.concurrent.CountDownLatch;

/**
 * Shared callback whose behaviour depends on the wrapped target: a latch to release
 * or an event bridge to forward events to.
 */
public final class EventForwarder implements e6.b_2, g4.a_2 {
    public final Object target;

    public EventForwarder(Object obj) {
        this.target = obj;
    }

    /**
     * Only valid when the target is a CountDownLatch; any other target throws ClassCastException.
     * The task result is ignored.
     */
    @Override
    public Object a(g4.g_2 task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public void b(e6.a_2 analyticsEvent) {
        EventBridge AnalyticsEventBuilder = (EventBridge) this.target;
        synchronized (AnalyticsEventBuilder) {
            // Keep a copy while events are still only being buffered.
            if (AnalyticsEventBuilder.listener instanceof e6.c) {
                AnalyticsEventBuilder.pendingEvents.add(analyticsEvent);
            }
            // Forwarded even while buffering, so the current listener receives every event.
            AnalyticsEventBuilder.listener.b(analyticsEvent);
        }
    }
}
