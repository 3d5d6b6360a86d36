package apiclient;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import common.AvailabilityCache;
import common.BaseClient;

/**
 * Checks the availability of the clients in the callbacks map and connects the available ones.
 */
@SuppressWarnings({ "rawtypes", "ThrowableResultOfMethodCallIgnored" })
public final class ClientConnectTask extends ConnectionTask
{
	public final ConnectionState client;
	@SuppressWarnings("rawtypes")
	public final Map callbacks;

	public ClientConnectTask(ConnectionState client, HashMap callbacks)
	{
		super(client);
		this.client = client;
		this.callbacks = callbacks;
	}

	@Override
	@WorkerThread
	public final void connectClients()
	{
        ConnectionState client = this.client;
        // A copy of the client's availability cache is used for this run.
        AvailabilityCache availability = new AvailabilityCache(client.availability);

		// Split the clients: those needing an availability check that are not force-bound, and the rest
		ArrayList<com.google.android.gms.common.api.a_2.f> noAutoConnectClients = new ArrayList<>();
		ArrayList<com.google.android.gms.common.api.a_2.f> autoConnectClients = new ArrayList<>();
		for( com.google.android.gms.common.api.a_2.f apiClient : (Set<com.google.android.gms.common.api.a_2.f>)this.callbacks.keySet() )
		{
			if( apiClient.m() && !((ServiceBindingReporter) callbacks.get(apiClient)).forceBind )
			{
				noAutoConnectClients.add(apiClient);
			}
			else
			{
				autoConnectClients.add(apiClient);
			}
		}

		// Stop at the first unavailable client of the first group; without that group, stop at the first available client
		int resultCode = -1;
		// When both groups are empty, resultCode stays -1 and a failure with code -1 is reported.
		if( !noAutoConnectClients.isEmpty() )
		{
			for( com.google.android.gms.common.api.a_2.f noAutoConnectClient : noAutoConnectClients )
			{
				resultCode = availability.getClientAvailability(this.client.context, noAutoConnectClient);
				if( resultCode != 0 )
				{
					break;
				}
			}
		}
		else
		{
			for( com.google.android.gms.common.api.a_2.f nonAutoConnectClient : autoConnectClients )
			{
				resultCode = availability.getClientAvailability(this.client.context, nonAutoConnectClient);
				if( resultCode == 0 )
				{
					break;
				}
			}
		}

		// Any non-zero code, including -1, stops before sign-in and before any client connects;
		// the failure is posted as message 1.
		if( resultCode != 0 )
		{
			// Report the error
			ConnectionResult result = new ConnectionResult(null, null, resultCode);
			ConnectionFailureTask failureTask = new ConnectionFailureTask(this, this.client, result);
			client.owner.handler.sendMessage(client.owner.handler.obtainMessage(1, failureTask));
			return;
		}

		// Sign-in starts before the clients are connected.
		if( this.client.signInEnabled && client.signInClient != null )
		{
			client.signInClient.signIn();
		}

		// Connect clients now
		for( com.google.android.gms.common.api.a_2.f androidClient : (Set<com.google.android.gms.common.api.a_2.f>)this.callbacks.keySet() )
		{
			BaseClient.BindingCallbacks reportListener = (BaseClient.BindingCallbacks)this.callbacks.get(androidClient);
			// Force-bound clients with m() true are checked here too, because the grouping above
			// is not reused.
			if( androidClient.m() && availability.getClientAvailability(client.context, androidClient) != 0 )
			{
				// Unavailable clients get a failed binding report through the handler
				ConnectionFailureReporter task = new ConnectionFailureReporter(this.client, reportListener);
				client.owner.handler.sendMessage(client.owner.handler.obtainMessage(1, task));
			}
			else
			{
				// Available clients are connected
				androidClient.o(reportListener);
			}
		}
	}
}
