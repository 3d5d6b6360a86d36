/*
 * Carries a suspension cause so that client.handleSuspended(cause) runs later, on whatever thread
 * runs this runnable.
 */
package apiclient;

/**
 * A Runnable to suspend the client.
 */
public final class ClientSuspendRunnable implements Runnable
{
	public final ClientHandle client;
	public final int cause;

	public ClientSuspendRunnable(ClientHandle client, int cause)
	{
		this.client = client;
		this.cause = cause;
	}

	@Override
	public final void run()
	{
		client.handleSuspended(cause);
	}
}
