/*
 * Contract for one connection's lifecycle and work queue. Callers drive the connection, hand it
 * calls or pending tasks, and query or dump its state.
 */
package apiclient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ConnectionState2 {
    void signOut();

    boolean addPendingTask(PendingTask task);

    ConnectionResult getConnectionResult();

    void connect();

    /**
     * Returns a value of the same call type it was given, so the caller can keep using what comes
     * back.
     */
    com.google.android.gms.common.api.internal.a_2 enqueue(@NonNull com.google.android.gms.common.api.internal.a_2 call);

    void dump(String text, @Nullable FileDescriptor fd, PrintWriter writer, @Nullable String[] args);

    void disconnect();

    boolean isConnected();
}
