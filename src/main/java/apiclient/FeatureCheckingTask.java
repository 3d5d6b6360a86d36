/*
 * Wraps an ApiMethodCall so that its outcome goes to a TaskSource. execute runs featureSpec
 * against the client's apiClient, and each failure becomes an exception set on the callback. The
 * feature hooks report featureSpec's feature list and whether it auto-resolves missing features.
 * storeResult tracks the callback in pending.tasks until its task completes.
 */
package apiclient;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import common.ApiExceptions;
import tasks.TaskSource;

/**
 * Runs an API method call whose outcome is reported to a task source, and reports the features it requires.
 */
public final class FeatureCheckingTask extends FeatureCheckTask
{
	public final TaskSource callback;
	public final ApiMethodCall featureSpec;
	public final IsometricCoordinatesKt helper;

	public FeatureCheckingTask(int requestId, ApiMethodCall featureSpec, TaskSource callback, IsometricCoordinatesKt helper)
	{
		super(requestId);
		this.callback = callback;
		this.featureSpec = featureSpec;
		this.helper = helper;

		// Request id 2 combined with auto-resolving features is rejected at construction, so such
		// a task is never created.
		if (requestId == 2 && featureSpec.autoResolveMissingFeatures)
		{
			throw new IllegalArgumentException("Best-effort write calls cannot pass methods " + "that should auto-resolve missing features.");
		}
	}

	@Override
	public final void execute(ClientHandle client) throws DeadObjectException
	{
		try
		{
			featureSpec.run(client.apiClient, callback);
		}
		catch( DeadObjectException e )
		{
			// DeadObjectException must be caught before its superclass RemoteException. It is
			// rethrown untouched so the caller handles the lost connection.
			throw e;
		}
		catch( RemoteException e )
		{
			// Other remote errors become a status with code 19 and reach the callback as an
			// ApiException.
			reportFailure(statusFromRemote(e));
		}
		catch( RuntimeException e )
		{
			callback.setException(e);
		}
	}

	@Override
	public final void reportFailure(@NonNull Status status)
	{
		ApiException apiException = ApiExceptions.fromStatus(status);
		callback.setException(apiException);
	}

	@Override
	public final void reportException(@NonNull RuntimeException e)
	{
		callback.setException(e);
	}

	@Override
	public final void storeResult(@NonNull PendingResults pending, boolean disconnect)
	{
		pending.tasks.put(callback, disconnect);
		callback.task.addOnCompleteListener(new PendingTaskListener(pending, callback));
	}

	@Override
	public final boolean isApplicable(ClientHandle client)
	{
		return featureSpec.autoResolveMissingFeatures;
	}

	@Nullable
	@Override
	public final Feature[] getRequiredFeatures(ClientHandle client)
	{
		return featureSpec.features;
	}
}
