/*
 * Task base that casts the generic client to BridgeClient and hands it to execute. RemoteException
 * and SecurityException raised there are caught and set on the TaskCompletionSource, so the task
 * fails instead of run throwing.
 */
package app.games.api;

import android.os.RemoteException;

import apiclient.ApiTask;
import bridge.BridgeClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class GamesTask<TResult>
        extends ApiTask {
    @Override
    public final void run(com.google.android.gms.common.api.Api.AnyClient client,
                          TaskCompletionSource source)
            throws RemoteException {
        BridgeClient bridgeClient = (BridgeClient) client;
        try {
            execute(bridgeClient, source);
        } catch (RemoteException | SecurityException e) {
            source.setException(e);
        }
    }

    /**
     * Implementations complete source themselves on success. run casts the client to BridgeClient
     * before calling this, so any other client type fails with ClassCastException.
     */
    public abstract void execute(BridgeClient client, TaskCompletionSource<TResult> source)
            throws RemoteException;

}
