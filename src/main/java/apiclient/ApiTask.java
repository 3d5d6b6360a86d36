package apiclient;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call that a GoogleApi runs on its connected client; run does the work and completes the
 * task source with the result or the failure.
 */
public abstract class ApiTask<ResultT> extends TaskApiCall<Api.AnyClient, ResultT> {

    @Override
    protected final void doExecute(Api.AnyClient client, TaskCompletionSource<ResultT> source) throws RemoteException {
        run(client, source);
    }

    public abstract void run(Api.AnyClient client, TaskCompletionSource source) throws RemoteException;
}
