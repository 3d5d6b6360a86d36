package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/**
 * Receives either a result or a failure status.
 */
public interface ResultCallbacks<R>
{
	/**
	 * Both callbacks are declared with non-null arguments.
	 */
	void onResult(@NonNull com.google.android.gms.common.api.h_2 result);

	void onFailure(@NonNull Status status);
}
