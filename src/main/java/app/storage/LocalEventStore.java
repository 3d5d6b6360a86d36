package app.storage;

/**
 * The local store of events waiting to be sent to a backend.
 */
public final class LocalEventStore {

    private LocalEventStore() {
    }

    /**
     * Turns what a store query gives (e.g. a Cursor over the stored rows) into the value the caller needs.
     */
    public interface EventListener {
        Object apply(Object input);
    }
}
