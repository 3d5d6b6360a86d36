/*
 * Call that asks the bridged service to handle a request identified by name. A
 * BridgeClient.ResultCallback wrapping this call carries the reply, and failures become an
 * EmptyDataResult through StatusCall.
 */
package app.games.api;

import android.os.RemoteException;

import apiclient.ApiRequest;
import bridge.BridgeClient;
import app.service.bridge.ServiceInterface;

public final class NamedStatusCall extends StatusCall {
    public final String name;

    public NamedStatusCall(ApiRequest request, String name) {
        super(request);
        this.name = name;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        BridgeClient bridgeClient = (BridgeClient) client;
        try {
            ((ServiceInterface) bridgeClient.getService()).requestByName(new BridgeClient.ResultCallback(this), this.name);
        } catch (SecurityException e) {
            // Security failures from the service go to handleSecurityException with this call
            // rather than propagating to the caller, so the call is still settled.
            BridgeClient.handleSecurityException(this);
        }
    }
}
