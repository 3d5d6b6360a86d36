/*
 * A ListenerRequestTask whose storeResult records nothing in PendingResults. The work happens in
 * removeAndReport, which removes the key's entry and sets false on the task source when no
 * listener was registered.
 */
package apiclient;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import listeners.ListenerKey;
import tasks.TaskSource;

/**
 * Removes the listener registered under {@code key} from {@code ClientHandle.listeners}.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class SignOutRequestTask extends ListenerRequestTask
{
	public final ListenerKey key;

	public SignOutRequestTask(ListenerKey key, TaskSource resultHolder)
	{
		super(resultHolder);
		this.key = key;
	}

	@Override
	public final void storeResult(@NonNull PendingResults pending, boolean disconnect)
	{}

	@Override
	public final boolean isApplicable(ClientHandle client)
	{
		RegisteredListener currentState = (RegisteredListener) client.listeners.get(key);
		if( currentState != null )
		{
			throw null;
		}
		// With no listener under key, the task is reported as not applicable and needs no
		// features.
		return false;
	}

	@Override
	@Nullable
	public final Feature[] getRequiredFeatures(ClientHandle client)
	{
		RegisteredListener currentState = (RegisteredListener) client.listeners.get(key);
		if( currentState != null )
		{
			throw null;
		}
		return null;
	}

	@Override
	public final void removeAndReport(ClientHandle client) throws RemoteException
	{
		// remove runs before the null check, so the entry is gone from the map whichever branch
		// follows.
		RegisteredListener currentState = (RegisteredListener) client.listeners.remove(key);
		if( currentState != null )
		{
			throw null;
        }
        else
        {
            // No listener found under the key, so report false
			taskSource.setResult(Boolean.FALSE);
        }
    }
}
