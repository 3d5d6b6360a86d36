/*
 * ClientDisconnectListener posts this to the manager's handler. It calls g on the API client with
 * the client's class name followed by a note that it was signed out.
 */
package apiclient;

/**
 * A Runnable to disconnect the client.
 */
public final class ClientDisconnectRunnable implements Runnable
{
	public final ClientDisconnectListener listener;

	public ClientDisconnectRunnable(ClientDisconnectListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		com.google.android.gms.common.api.a_2.f client = listener.client.apiClient;
		client.g(client.getClass().getName().concat(" disconnecting because it was signed out."));
	}
}
