package app.transport;

import com.google.android.datatransport.Priority;

/**
 * Where a stored event goes: the backend's name, the extras handed to it and the event's priority.
 */
public final class BackendContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    public BackendContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public byte[] getExtras() {
        return extras;
    }

    public Priority getPriority() {
        return priority;
    }
}
