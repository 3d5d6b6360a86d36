package apiclient;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Base class for calls that are run against a client and report their outcome.
 */
@SuppressWarnings("rawtypes")
public abstract class ApiCallTask
{
	public final int requestId;

	public ApiCallTask(int requestId)
	{
		this.requestId = requestId;
	}

	/**
	 * Creates a {@link Status} object with status code 19 from the given {@link RemoteException}.
	 */
	public static Status statusFromRemote(RemoteException e)
	{
		// E.g. "RemoteException: timeout", carried with status code 19.
		String message = e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
		return new Status(19, message, null, null);
	}

	/**
	 * May throw DeadObjectException so the caller can react to a dead client; other failures are
	 * reported to the call.
	 */
	public abstract void execute(ClientHandle client) throws DeadObjectException;

	public abstract void reportFailure(@NonNull Status status);

	public abstract void reportException(@NonNull RuntimeException e);

	public abstract void storeResult(@NonNull PendingResults pending, boolean disconnect);
}
