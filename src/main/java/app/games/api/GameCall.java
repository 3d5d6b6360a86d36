/*
 * Call that asks the bridged service to load a data buffer. It passes a DataBufferCallback bound
 * to this call so the reply completes it. Failures fall back to an empty DataBufferResult through
 * the parent.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;
import bridge.DataBufferCallback;
import app.service.bridge.ServiceInterface;

public final class GameCall
        extends DataBufferCall {
    public GameCall(com.google.android.gms.common.api.GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        BridgeClient bridgeClient = (BridgeClient) client;
        try {
            ((ServiceInterface) bridgeClient.getService()).loadBuffer(new DataBufferCallback(this));
        } catch (SecurityException e) {
            // A SecurityException from the service is not rethrown; handleSecurityException
            // receives this call and settles it instead.
            BridgeClient.handleSecurityException(this);
        }
    }
}
