package com.torsanex;

public abstract class Callback<T>
{
	/**
	 * Called with the error when the call fails.
	 */
	public abstract void onError(TorsaNexError error);

	/** Called with the result when the call succeeds. */
	public abstract void onSuccess(T output);
}
