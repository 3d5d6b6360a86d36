package remote;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a remote {@link IBinder} as an {@link IInterface}.
 */
public class BinderWrapper implements IInterface
{
	public final IBinder binder;

	public BinderWrapper(IBinder binder)
	{
		this.binder = binder;
	}

	/**
	 * @return the wrapped Binder reference
	 */
	@Override
	public final IBinder asBinder()
	{
		// Returns the same reference given to the constructor, or null if it was constructed with
		// null.
		return binder;
	}
}
