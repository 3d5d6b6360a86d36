/*
 * Wraps one request with a request id and drives it through the task hooks: execute passes it the
 * client's apiClient and routes remote and runtime failures back into it as Status values, while
 * storeResult records it in the shared PendingResults and attaches a listener.
 */
package apiclient;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Class to execute an API method call.
 */
public final class ApiCallRunner extends ApiCallTask
{
	public final com.google.android.gms.common.api.internal.a_2 request;

	public ApiCallRunner(int requestId, com.google.android.gms.common.api.internal.a_2 request)
	{
		super(requestId);
		this.request = request;
	}

	@Override
	public final void execute(ClientHandle client) throws DeadObjectException
	{
		// The outer catch sends any RuntimeException from the call or from the RemoteException
		// report to reportException, which uses status code 10.
		try
		{
			try
			{
				request.p(client.apiClient);
			}
			catch( DeadObjectException e )
			{
				request.a(new Status(8, e.getLocalizedMessage(), null, null));
				// Rethrown after reporting, matching the method's throws clause, so the caller
				// sees the dead connection; other RemoteExceptions stop here once reported.
				throw e;
			}
			catch( RemoteException e )
			{
				request.a(new Status(8, e.getLocalizedMessage(), null, null));
			}
		}
		catch( RuntimeException e )
		{
			reportException(e);
		}
	}

	@Override
	public final void reportFailure(@NonNull Status status)
	{
		try
		{
			// An IllegalStateException here is only logged, so reportFailure never propagates it.
			request.a(status);
		}
		catch( IllegalStateException e )
		{
			Log.w("ApiCallRunner", "Exception reporting failure", e);
		}
	}

	@Override
	public final void reportException(@NonNull RuntimeException e)
	{
		// The message comes from passing the exception's simple class name, ": " and its localized
		// message to ConcatHelpers.a.
		Status status = new Status(10,
				androidx.concurrent.futures.ConcatHelpers.a(e.getClass().getSimpleName(), ": ", e.getLocalizedMessage()), null,
				null);
		try
		{
			request.a(status);
		}
		catch( IllegalStateException ex )
		{
			Log.w("ApiCallRunner", "Exception reporting failure", ex);
		}
	}

	@Override
	public final void storeResult(@NonNull PendingResults pending, boolean disconnect)
	{
		// The request is keyed to its disconnect flag in the shared results map before the
		// listener is attached.
		pending.results.put(request, disconnect);
		request.d(new PendingResultListener(pending, request));
	}
}
