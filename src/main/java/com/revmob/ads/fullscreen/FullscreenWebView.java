/*
 * A RevMobWebView for fullscreen HTML ads. Its constructors pass through unchanged and its refresh
 * does nothing, so it can stand wherever a Refreshable is expected.
 */
package com.revmob.ads.fullscreen;

import android.content.Context;

import com.revmob.internal.RevMobWebView;
import com.revmob.internal.RevMobWebViewClient;

public final class FullscreenWebView extends RevMobWebView implements Refreshable {
	public FullscreenWebView(Context context, RevMobWebViewClient wvc) {
		super(context, wvc);
	}
	public FullscreenWebView(Context context, String url, String html,
			RevMobWebViewClient wvc) {
		super(context, url, html, wvc);
	}
	
	@Override
	public void refresh() {
		
	}
}
