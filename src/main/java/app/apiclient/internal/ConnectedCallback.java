/*
 * Reacts to a successful connection by issuing a ServiceApi call on the connected client and
 * hooking a SignOutCallback onto its result, so the shared StatusPendingResult is completed once
 * that call returns. The client is read from an AtomicReference, which must already hold it when k
 * runs; i ignores its argument.
 */
package app.apiclient.internal;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.Nullable;

import app.common.Checks;
import app.service.ApiCall;
import app.service.ServiceApi;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectedCallback implements com.google.android.gms.common.api.h_2.b_2 {
    public final GoogleApiClientImpl client;
    public final AtomicReference clientRef;
    public final StatusPendingResult pendingResult;

    public ConnectedCallback(GoogleApiClientImpl googleApiClientImpl, AtomicReference atomicReference, StatusPendingResult statusPendingResult) {
        this.client = googleApiClientImpl;
        this.clientRef = atomicReference;
        this.pendingResult = statusPendingResult;
    }

    @Override
    public final void i(int i2) {
    }

    @Override
    public final void k(@Nullable Bundle bundle) {
        com.google.android.gms.common.api.h_2 apiClient = (com.google.android.gms.common.api.h_2) this.clientRef.get();
        Checks.checkNotNull(apiClient);
        BasePendingResult result = apiClient.e(new ApiCall(ServiceApi.api, apiClient));
        // Passing true and the same apiClient makes the callback call apiClient.d() after it has
        // completed pendingResult.
        SignOutCallback signOutCallback = new SignOutCallback(this.client, this.pendingResult, true, apiClient);
        // Deliver at once if the result is already there, otherwise keep the callback for later
        synchronized (result.a) {
            // A set w flag fails this check with the message shown; when h() is true nothing is
            // delivered, and otherwise i() decides between posting message 1 to handler b and
            // storing the callback in field h.
            Checks.checkState(!result.w, "Result has already been consumed.");
            if (!result.h()) {
                if (result.i()) {
                    Handler handler = result.b;
                    com.google.android.gms.common.api.l_2 value = result.k();
                    handler.sendMessage(handler.obtainMessage(1, new Pair(signOutCallback, value)));
                } else {
                    result.h = signOutCallback;
                }
            }
        }
    }
}
