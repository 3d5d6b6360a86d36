/*
 * Status-only call that submits a request named by the stored string through the BridgeClient. It
 * passes itself so the bridge can report back to this call; failures become a StatusResult.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;

public final class NamedResultCall
        extends StatusOnlyCall {

    public final String name;

    public NamedResultCall(com.google.android.gms.common.api.GoogleApiClient client, String name) {
        super(client);
        this.name = name;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client)
            throws RemoteException {
        ((BridgeClient) client).submitNamedRequest(this, this.name);
    }
}
