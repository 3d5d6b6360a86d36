/*
 * Value key over an api, its optional options and an optional tag. Two keys are equal when all
 * three fields are equal by ObjectUtils.equal.
 */
package apiclient;

import androidx.annotation.Nullable;

import java.util.Arrays;

import common.ObjectUtils;

/**
 * Identifies an Api together with its options and tag.
 */
public final class ApiKey<O extends com.google.android.gms.common.api.a_2.d_2>
{
	public final com.google.android.gms.common.api.a_2 api;
	@Nullable
	public final com.google.android.gms.common.api.a_2.d_2 options;
	@Nullable
	public final String tag;
	public final int hash;   // hashCode() is computed once in the constructor

	public ApiKey(com.google.android.gms.common.api.a_2 api, @Nullable com.google.android.gms.common.api.a_2.d_2 options,
			@Nullable String tag)
	{
		this.api = api;
		this.options = options;
		this.tag = tag;
		// Hashes the same three fields that equals compares, so equal keys share a hash.
		hash = Arrays.hashCode(new Object[] { api, options, tag });
	}

	@Override
	public final boolean equals(@Nullable Object obj)
	{
		if( obj == null )
			return false;

		if( obj == this )
			return true;

		// The check ignores the type parameter, so keys that differ only in O compare equal.
		if( !(obj instanceof ApiKey) )
			return false;

		ApiKey<?> other = (ApiKey<?>)obj;
		return ObjectUtils.equal(api, other.api) && ObjectUtils.equal(options, other.options) && ObjectUtils.equal(tag, other.tag);
	}

	@Override
	public final int hashCode()
	{
		return hash;
	}
}
