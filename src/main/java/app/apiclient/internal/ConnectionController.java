/*
 * Contract for an object that connects and disconnects, accepts queued calls through enqueue,
 * reports its connection result and state, and writes diagnostics through dump.
 */
package app.apiclient.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import apiclient.ApiKey;

public interface ConnectionController {
    boolean canHandle(ApiKey apiKey);

    void connect();

    void disconnect();

    /**
     * Returns an object of the same type as the one passed in, so callers can chain on the queued
     * call.
     */
    com.google.android.gms.common.api.internal.a_2 enqueue(@NonNull com.google.android.gms.common.api.internal.a_2 method);

    void resume();

    ConnectionResult getConnectionResult();

    boolean isConnected();

    void dump(String str, @Nullable FileDescriptor fileDescriptor, PrintWriter printWriter, @Nullable String[] strArr);
}
