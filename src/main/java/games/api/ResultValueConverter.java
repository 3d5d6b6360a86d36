/*
 * Unwraps a ResultHolder into its stored value and returns null for a null result. Any other
 * Result type fails the cast with ClassCastException.
 */
package games.api;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.internal.PendingResultUtil.ResultConverter;

import app.results.ResultHolder;

public final class ResultValueConverter implements ResultConverter
{
    @Override
    public final Object convert(@Nullable Result result)
    {
    	ResultHolder resultHolder = (ResultHolder)result;
        if (resultHolder == null) return null;
        return resultHolder.getResult();
    }
}
