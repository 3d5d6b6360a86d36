/*
 * Call that asks the bridged service to load player stats, with a BridgeClient.ResultCallback
 * wrapping this call to deliver the reply. Failures become a PlayerStatsResult through
 * PlayerStatsCall.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;
import app.service.bridge.ServiceInterface;

public final class PlayerStatsLoadCall
        extends PlayerStatsCall {
    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        BridgeClient bridgeClient = (BridgeClient) client;
        try {
            ((ServiceInterface) bridgeClient.getService()).loadPlayerStats(new BridgeClient.ResultCallback(this));
        } catch (SecurityException e) {
            // A SecurityException is caught and passed to handleSecurityException with this call,
            // so the call is settled instead of throwing.
            BridgeClient.handleSecurityException(this);
        }
    }

    public PlayerStatsLoadCall(com.google.android.gms.common.api.GoogleApiClient client) {
        super(client);
    }
}
