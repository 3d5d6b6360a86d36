package apiclient;

/**
 * Class to forward any state changes on to the owner's handler.
 */
public final class ConnectionStateListener implements BaseDialog.DialogButtonListener
{
	public final ConnectionHandlerHost owner;

	public ConnectionStateListener(ConnectionHandlerHost owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onStateChanged(boolean connected)
	{
		// Posts message 1 with the boxed flag, so the owner reacts on its handler's thread, not
		// the caller's.
		owner.handler.sendMessage(owner.handler.obtainMessage(1, connected));
	}
}
