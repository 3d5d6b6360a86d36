/*
 * Immutable pairing of a non-null payload with a Priority, compared and hashed by both fields.
 */
package transport.event;

import com.google.android.datatransport.Priority;

public final class Event<T> {
    public final T payload;
    public final Priority priority;

    @SuppressWarnings("unchecked")
    public Event(Object payload, Priority priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        // The unchecked cast accepts any Object, so a wrong type only shows up later where payload
        // is read as T.
        this.payload = (T) payload;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof Event) {
                Event other = (Event) o;
                if (payload.equals(other.payload) && priority.equals(other.priority)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The product 1000003 * 1000003 wraps in int arithmetic. The payload hash is XORed in and
        // multiplied again, then XORed with the priority hash.
        int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
        return priority.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
    }
}
