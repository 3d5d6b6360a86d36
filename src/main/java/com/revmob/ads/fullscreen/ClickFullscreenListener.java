/*
 * Routes URLs from the fullscreen web view: a URL ending in #close closes the ad, one ending in
 * #click starts the click flow, and any other URL just returns true.
 */
package com.revmob.ads.fullscreen;

import com.revmob.FullscreenActivity;
import com.revmob.internal.RevMobWebViewClient;

public final class ClickFullscreenListener extends FullscreenListener implements RevMobWebViewClient.UrlListener {

	public ClickFullscreenListener(FullscreenActivity act) {
		super(act);
	}

	@Override
	public boolean handleUrl(String url) {
		if (url.endsWith("#close")) {
			return close();
		} else if (url.endsWith("#click")) {
			return closeAndReport();
		}
		else {
			return true;
		}
	};

	@Override
	public void onPageFinished() {
		this.activity.onPageFinished();
	}
}
