/*
 * ConnectionState tracks one of these per API. Each binding report is checked under the state's
 * lock, failures are recorded with the api and the forceBind flag, and the state proceeds once it
 * reports it is ready. ClientConnectTask reads forceBind to decide which clients skip the
 * availability pre-check.
 */
package apiclient;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

import common.BaseClient;
import common.Preconditions;

/**
 * Receives service binding reports and forwards them to the owning client. The client is held through a weak reference.
 */
public final class ServiceBindingReporter implements BaseClient.BindingCallbacks
{
	public final WeakReference<ConnectionState> clientRef;
	public final com.google.android.gms.common.api.a_2 api;
	public final boolean forceBind;

	public ServiceBindingReporter(ConnectionState client, com.google.android.gms.common.api.a_2 api, boolean forceBind)
	{
		clientRef = new WeakReference<ConnectionState>(client);
		this.api = api;
		this.forceBind = forceBind;
	}

	@Override
	public final void onReportServiceBinding(@NonNull ConnectionResult result)
	{
		ConnectionState client = clientRef.get();
		if( client == null )
		{
			// The state is only weakly held, so reports that arrive after it was collected are
			// dropped.
			return;
		}

		// Must be called on the client's handler thread
		Preconditions.checkState(Looper.myLooper() == client.owner.apiClient.looper, "onReportServiceBinding must be called on the GoogleApiClient handler thread");

		Lock lock = client.lock;
		lock.lock();
		try
		{
			// Reports are ignored unless the state is still at step 0.
			if( !client.isStep(0) )
			{
				return;
			}

			if( !result.v1() )
			{
				client.onBindingFailed(result, api, forceBind);
			}

			if( client.isReadyToProceed() )
			{
				client.proceed();
			}
		}
		finally
		{
			lock.unlock();
		}
	}
}
