package apiclient;

import c2.y_2;

import okhttp3.z_2;

import java.util.LinkedHashSet;

/**
 * The type of data depends on the constructor. a() works only with the manager form, and
 * removeListener works only with the set form.
 */
public final class CallbackRegistry implements y_2 {
    // Holds either the owning manager or a set of entries, depending on the constructor used.
    public final Object data;

    @Override
    public boolean a() {
        ConnectionState2 connection = ((ApiClientManager) this.data).connection;
        // True only when a connection exists and reports itself connected.
        return connection != null && connection.isConnected();
    }

    public CallbackRegistry(ApiClientManager apiClientManager) {
        this.data = apiClientManager;
    }

    public CallbackRegistry() {
        this.data = new LinkedHashSet<>();
    }

    public synchronized void removeListener(z_2 listener) {
        ((LinkedHashSet) this.data).remove(listener);
    }
}
