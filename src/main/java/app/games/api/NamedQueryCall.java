/*
 * Status-only call that submits a request named by the stored string through the BridgeClient. It
 * passes null in place of a call, so the submission is not tied back to this call.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;

public final class NamedQueryCall
        extends StatusOnlyCall {

    public final String name;

    public NamedQueryCall(com.google.android.gms.common.api.GoogleApiClient client, String name) {
        super(client);
        this.name = name;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client)
            throws RemoteException {
        ((BridgeClient) client).submitNamedRequest(null, this.name);
    }
}
