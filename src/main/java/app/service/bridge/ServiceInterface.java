package app.service.bridge;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import bridge.BridgeClient;
import bridge.DataBufferCallback;

/**
 * The games service binder that BridgeClient connects to; each call goes to the remote service.
 */
public interface ServiceInterface extends IInterface {

    String getDisplayName() throws RemoteException;

    Intent getLaunchIntent() throws RemoteException;

    String getStringResult() throws RemoteException;

    void loadBuffer(DataBufferCallback callback) throws RemoteException;

    void requestByName(BridgeClient.ResultCallback callback, String name) throws RemoteException;

    void loadPlayerStats(BridgeClient.ResultCallback callback) throws RemoteException;
}
