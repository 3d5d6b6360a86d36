/*
 * Base for results backed by a DataHolder. The status and holder are fixed at construction, and j
 * simply returns the stored Status.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/**
 * Pairs a {@link DataHolder} with its {@link Status}. {@link #e()} closes the DataHolder.
 */
public abstract class DataHolderResult implements com.google.android.gms.common.api.h_2, com.google.android.gms.common.api.g_2
{
	@NonNull
	public final Status status;

	@NonNull
	public final DataHolder dataHolder;

	public DataHolderResult(@NonNull DataHolder dataHolder, @NonNull Status status)
	{
		this.status = status;
		this.dataHolder = dataHolder;
	}

	@NonNull
	@Override
	public final Status j()
	{
		return status;
	}

	@Override
	public final void e()
	{
		// Checks for a null holder even though the constructor parameter is annotated non-null,
		// since the annotation is not enforced at runtime.
		if( dataHolder != null )
		{
			dataHolder.close();
		}
	}
}
