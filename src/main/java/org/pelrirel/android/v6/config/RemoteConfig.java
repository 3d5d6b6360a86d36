/*
 * Plain holder for the values ConfigParser reads from the remote JSON.
 */
package org.pelrirel.android.v6.config;

public final class RemoteConfig {
	public String serverUrl;
	public String minVersion;
	public String minVersionMessage;
	public String welcomeMessage;

	boolean show3DVillage;
	public boolean show3DAnimations;
}
