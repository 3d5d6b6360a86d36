/*
 * Stand-in for the Wappier SDK's flush.EventFlusher (attribution analytics; not served by the registry).
 * Analytics stand-in: a flush sends nothing; it counts the flush and tells the listener it finished.
 */
package sdk.wappier.com.flush;

import android.content.Context;

/**
 * Would send the stored events; here it only reports the flush as done.
 */
public class EventFlusher {
    private Context context;
    private int flushCount;

    public void initialize(Context context) {
        this.context = context;
    }

    /** Sends nothing and tells the listener the flush finished. */
    public synchronized void flush(FlushListener listener) {
        flushCount++;
        if (listener != null) {
            listener.onCompletedFlush();
        }
    }

    public synchronized int getFlushCount() {
        return flushCount;
    }
}
