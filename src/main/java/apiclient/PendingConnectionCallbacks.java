package apiclient;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import common.Preconditions;

/**
 * Connection callbacks that run enqueued API calls directly on their clients.
 */
public final class PendingConnectionCallbacks implements ConnectionCallbacks
{
	public final ApiClientImpl client;

	public PendingConnectionCallbacks(ApiClientImpl client)
	{
		this.client = client;
	}

	@Override
	public final void onConnected(@Nullable Bundle connectionHint)
	{
		// Nothing to do
	}

	/**
	 * The connection is reset before the listener is told of the suspension.
	 */
	@Override
	public final void onConnectionSuspended(int cause)
	{
		client.resetConnection(null);
		client.connectionListener.onConnectionSuspended(cause);
	}

	@Override
	public final void onStart()
	{
		// Nothing to do
	}

	@Override
	public final void onReportBinding(ConnectionResult result, com.google.android.gms.common.api.a_2 api, boolean connected)
	{
		// Nothing to do
	}

	@Override
	public final void onDisconnected()
	{
		// Nothing to do
	}

	/**
	 * Resets the connection and always reports true.
	 */
	@Override
	public final boolean onAutoConnect()
	{
		client.resetConnection(null);
		return true;
	}

	/**
	 * Always returns the task passed in; its outcome is reported on the task itself, or a dead
	 * client is handed to the handler.
	 */
	@Override
	public final com.google.android.gms.common.api.internal.a_2 enqueueRequest(com.google.android.gms.common.api.internal.a_2 taskBase)
	{
		try
		{
			// Track the task among the unconsumed calls
			UnconsumedApiCalls pendingCalls = client.apiClient.unconsumedCalls;
			// The task is tracked before it runs, so it stays listed even when running fails.
			pendingCalls.calls.add(taskBase);
			// Provide the listener so executed tasks can be removed
			taskBase.g.set(pendingCalls.resultListener);

			// Perform the request on the client
			com.google.android.gms.common.api.a_2.c clientKey = taskBase.o;
			com.google.android.gms.common.api.a_2.f apiClient = (com.google.android.gms.common.api.a_2.f)client.apiClient.clients.get(clientKey);
			// Throws when no client is registered for the task's key.
			Preconditions.checkNotNull(apiClient, "Appropriate Api was not requested.");
			// With a recorded failed connection for this key and a() false, the task fails with
			// status 17 without being run.
			if( !apiClient.a() && client.failedConnections.containsKey(clientKey) )
			{
				taskBase.a(new Status(17, null, null, null));
				return taskBase;  // Result reported, exit the API call
			}
			try
			{
				taskBase.p(apiClient);
				return taskBase;
			}
			catch( DeadObjectException ex )
			{
				taskBase.a(new Status(8, ex.getLocalizedMessage(), null, null));
				// Rethrown to the outer catch, which posts a DeadConnectionTask; the task already
				// holds its failure status by then.
				throw ex;
			}
			catch( RemoteException ex )
			{
				taskBase.a(new Status(8, ex.getLocalizedMessage(), null, null));
				return taskBase;
			}
		}
		catch( DeadObjectException ex )
		{
			// Fall out to the handler message below
		}

		// The client died, hand the callbacks to the handler
		DeadConnectionTask wrapper = new DeadConnectionTask(this, this);
		// Message 1 carries the wrapper, so the dead client is dealt with on the handler's thread.
		Handler handler = client.handler;
		handler.sendMessage(handler.obtainMessage(1, wrapper));
		return taskBase;
	}
}
