/*
 * A ClientTask that ClientConnectTask posts when an availability check fails. On execute it hands
 * the failing ConnectionResult to the connecting state's handleConnectionFailure.
 */
package apiclient;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureTask extends ClientTask
{
	public final ClientConnectTask connectTask;
	public final ConnectionResult result;

	public ConnectionFailureTask(ClientConnectTask connectTask, ConnectionCallbacks worker, ConnectionResult result)
	{
		super(worker);
		this.connectTask = connectTask;
		this.result = result;
	}

	@Override
	public final void execute()
	{
		connectTask.client.handleConnectionFailure(result);
	}
}
