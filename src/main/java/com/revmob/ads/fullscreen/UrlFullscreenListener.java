/*
 * Handles URLs from a fullscreen web ad. A URL ending in #close or inneractive-skip closes the ad
 * and returns true. Any other URL becomes the ad's click URL and starts the click flow, returning
 * false.
 */
package com.revmob.ads.fullscreen;

import com.revmob.FullscreenActivity;
import com.revmob.internal.RevMobWebViewClient;

public final class UrlFullscreenListener extends FullscreenListener implements RevMobWebViewClient.UrlListener {

	public UrlFullscreenListener(FullscreenActivity act) {
		super(act);
	}
	
	@Override
	public boolean handleUrl(String url) {
		boolean res = false;
		if (url.endsWith("#close") || url.endsWith("inneractive-skip")) {
			res = close();
		} else {
			this.activity.ad.clickUrl = url;
			closeAndReport();
		}
		return res;
	};
	
	@Override
	public void onPageFinished() {
		this.activity.onPageFinished();
	}
}
