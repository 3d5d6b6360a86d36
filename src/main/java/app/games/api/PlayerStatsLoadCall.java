/*
 * Asks the bridged service to load player statistics and passes it a PlayerStatsCallback that
 * wraps this call, so the reply can reach it.
 */
package app.games.api;

import android.os.RemoteException;

import bridge.BridgeClient;
import app.login.PlayerStatsCallback;
import app.service.bridge.ServiceInterface;

public final class PlayerStatsLoadCall
        extends PlayerStatsCall {
    @Override
    public final void o(com.google.android.gms.common.api.a_2.b_2 client) throws RemoteException {
        // Needs a BridgeClient; any other client type fails the cast.
        BridgeClient bridgeClient = (BridgeClient) client;
        try {
            ((ServiceInterface) bridgeClient.getService()).loadPlayerStats(new PlayerStatsCallback(this));
        } catch (SecurityException e) {
            // A SecurityException is handed to BridgeClient.handleSecurityException with this call
            // instead of being thrown.
            BridgeClient.handleSecurityException(this);
        }
    }

    public PlayerStatsLoadCall(com.google.android.gms.common.api.h_2 client) {
        super(client);
    }
}
