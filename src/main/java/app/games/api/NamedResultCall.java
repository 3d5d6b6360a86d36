/*
 * Status-only call that submits a named request through the BridgeClient and passes itself as the
 * first argument, where NamedQueryCall passes null.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;

public final class NamedResultCall
        extends StatusOnlyCall {

    public final String name;

    public NamedResultCall(com.google.android.gms.common.api.h_2 client, String name) {
        super(client);
        this.name = name;
    }

    @Override
    public final void o(com.google.android.gms.common.api.a_2.b_2 client)
            throws RemoteException {
        ((BridgeClient) client).submitNamedRequest(this, this.name);
    }
}
