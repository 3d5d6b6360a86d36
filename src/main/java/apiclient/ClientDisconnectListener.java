package apiclient;

import common.BaseClient;

/**
 * Class to disconnect an API client when that API is signed out.
 */
@SuppressWarnings("rawtypes")
public final class ClientDisconnectListener implements BaseClient.SignOutCallbacks
{
	public final ClientHandle client;

	public ClientDisconnectListener(ClientHandle client)
	{
		this.client = client;
	}

	public final void postDisconnect()
	{
		// The disconnect runs on the manager's handler thread, not on the thread reporting the
		// sign-out.
		client.manager.handler.post(new ClientDisconnectRunnable(this));
	}
}
