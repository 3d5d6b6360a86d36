/*
 * Callbacks for a connection being made, with an optional hint bundle, or being suspended with a
 * cause.
 */
package apiclient;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ConnectionEvents
{
	void onConnected(@Nullable Bundle connectionHint);

	void onConnectionSuspended(int cause);
}
