/*
 * Status-only call that submits a named request through the BridgeClient and passes null where
 * NamedResultCall passes itself, so no call object goes along with the request.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;

public final class NamedQueryCall
        extends StatusOnlyCall {

    public final String name;

    public NamedQueryCall(com.google.android.gms.common.api.h_2 client, String name) {
        super(client);
        this.name = name;
    }

    @Override
    public final void o(com.google.android.gms.common.api.a_2.b_2 client)
            throws RemoteException {
        ((BridgeClient) client).submitNamedRequest(null, this.name);
    }
}
