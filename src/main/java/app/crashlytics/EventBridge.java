/*
 * Keeps the swappable listener and sender for analytics events, plus a list of events recorded
 * while buffering, and registers itself with the provider on construction.
 */
package app.crashlytics;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;

public final class EventBridge {
    public volatile e6.b_2 listener;
    /**
     * Callers must hold the bridge's lock, as EventForwarder does.
     */
    @GuardedBy("this")
    public final ArrayList pendingEvents;
    public volatile d6.a_2 sender;

    // Starts with buffering defaults until the analytics provider becomes available.
    public EventBridge(l7.a_2<r5.a_2> provider) {
        e6.c eventBuffer = new e6.c();
        d6.f defaultEventSubscriber = new d6.f();
        this.listener = eventBuffer;
        this.pendingEvents = new ArrayList();
        this.sender = defaultEventSubscriber;
        ((z5.o_2) provider).a(new b6.c(this));
    }
}
