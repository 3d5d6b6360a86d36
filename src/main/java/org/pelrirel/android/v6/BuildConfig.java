package org.pelrirel.android.v6;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
