/*
 * An Api.Client and ServiceConnection that connects to nothing. Every method marked @WorkerThread,
 * plus k and both ServiceConnection callbacks, ends by throwing. throw null raises
 * NullPointerException, so callers of these methods always get that exception. The other methods
 * return fixed values (false, 0, null, an empty scope set, an empty Feature array or a new Intent)
 * or do nothing.
 */
package apiclient;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import c2.BaseGmsClient;
import common.Preconditions;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class StubApiClient implements Api.Client, ServiceConnection {
    @Override
    @WorkerThread
    public final boolean a() {
        // The current thread is fetched and discarded, and throw null then raises
        // NullPointerException.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    @NonNull
    public final Set<Scope> e() {
        return Collections.emptySet();
    }

    /**
     * Both the account accessor and the scopes are ignored, so nothing is stored.
     */
    @Override
    public final void f(@Nullable com.google.android.gms.common.internal.b_2 accountAccessor, @Nullable Set<Scope> set) {
    }

    @Override
    @WorkerThread
    public final void g(@NonNull String str) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void h(@NonNull ClientDisconnectListener listener) {
    }

    @Override
    @WorkerThread
    public final boolean i() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void j(@NonNull String str, @NonNull PrintWriter printWriter) {
    }

    @Override
    @NonNull
    public final String k() {
        // checkNotNull is given null, and if it returns, throw null still raises
        // NullPointerException.
        Preconditions.checkNotNull(null);
        throw null;
    }

    @Override
    @WorkerThread
    public final void l() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean m() {
        return false;
    }

    @Override
    @WorkerThread
    public final void o(@NonNull BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final int p() {
        return 0;
    }

    @Override
    @NonNull
    public final Feature[] q() {
        // A new zero-length array on each call, never null, so callers can iterate it without a
        // check.
        return new Feature[0];
    }

    @Override
    @Nullable
    public final String s() {
        return null;
    }

    @Override
    @NonNull
    public final Intent t() {
        // A new Intent with no action, data or component, built fresh on each call.
        return new Intent();
    }

    @Override
    public final boolean u() {
        return false;
    }

    @Override
    public final void onServiceConnected(@NonNull ComponentName name, @NonNull IBinder service) {
        // Any bind that delivers a connection raises NullPointerException here.
        throw null;
    }

    @Override
    public final void onServiceDisconnected(@NonNull ComponentName name) {
        throw null;
    }
}
