package storage;

/**
 * The stored events of a report.
 */
public final class EventStore {

    private EventStore() {
    }

    /**
     * Turns the result of a query on the store (a Cursor) into a value.
     */
    public interface EventListener {
        Object apply(Object cursor);
    }
}
