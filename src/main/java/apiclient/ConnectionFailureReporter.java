/*
 * A ClientTask that, when executed, sends a ConnectionResult with code 16 to the binding listener.
 * ClientConnectTask posts it through the handler for clients whose availability check fails.
 */
package apiclient;

import com.google.android.gms.common.ConnectionResult;

import common.BaseClient;

public final class ConnectionFailureReporter extends ClientTask
{
	public final BaseClient.BindingCallbacks reportListener;

	public ConnectionFailureReporter(ConnectionCallbacks worker, BaseClient.BindingCallbacks reportListener)
	{
		super(worker);
		this.reportListener = reportListener;
	}

	@Override
	public final void execute()
	{
		ConnectionResult result = new ConnectionResult(null, null, 16);
		reportListener.onReportServiceBinding(result);
	}
}
