/*
 * Lets callers ask a fullscreen ad view to reload its content, as ParallaxLayout does for the
 * current orientation.
 */
package com.revmob.ads.fullscreen;

public interface Refreshable {
	
	public void refresh();

}
