/*
 * Carries out the user's choice on a fullscreen ad: either closing it, or treating a tap as a
 * click that opens the market flow and then finishes the activity. Both paths share one closing
 * flag, so whichever runs first wins and later close or click calls do nothing. Every public
 * action returns true.
 */
package com.revmob.ads.fullscreen;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.revmob.AdsListener;
import com.revmob.FullscreenActivity;
import com.revmob.FullscreenActivity$7;
import com.revmob.internal.MarketAsyncManager;

/**
 * Handles clicks and closing of the fullscreen ad.
 */
public class FullscreenListener {
	
	protected final FullscreenActivity activity;
	protected boolean closing = false;
	protected String clickPosition = null;
	
	public FullscreenListener(FullscreenActivity act) {
		this.activity = act;
	}
	
	/**
	 * The first call marks the ad as clicked and starts the market flow; repeated calls are
	 * ignored.
	 */
	public final boolean closeAndReport() {
		if (!markClosing()) {
			openMarket();
		}
		
		return true;
	}
	
	/**
	 * The position is stored before openMarket because the posted runnable reads clickPosition
	 * only when it runs on the UI thread.
	 */
	public final boolean clickAt(String pos) {
		if (!markClosing()) {
			this.clickPosition = pos;
			openMarket();
		}
		
		return true;
	}
	
	public final boolean close() {
		if (!this.closing) {
			this.closing = true;
			
			if (this.activity.publisherListener != null) {
				AdsListener listener = this.activity.publisherListener;
			}
			
			// animate the ad out, or close right away for html ads
			FullscreenActivity act = this.activity;
			// Image ads animate adView out using the landscape view's animation and leave the rest
			// to the FullscreenActivity$7 listener; HTML ads drop their views and finish at once.
			if (act.ad.html == null) {
				Animation animation = act.ad.landscapeView.getAnimation();
				((View) act.adView).setAnimation(animation);
				animation.setAnimationListener(new FullscreenActivity$7(act));
				((View) act.adView).startAnimation(animation);
			} else {
				act.layout.removeView(act.contentView);
				act.layout.removeAllViews();
				act.finish();
			}
		}
		return true;
	}
	
	/**
	 * Returns false on the first call, after setting closing, making the layout unclickable and
	 * telling the activity about the click. Returns true if the ad was already closing or clicked.
	 */
	private boolean markClosing() {
		boolean res = false;
		if (!this.closing) {
			this.closing = true;
			this.activity.layout.setClickable(false);
			this.activity.onAdClicked();
		} else {
			res = true;
		}
		return res;
	}
	
	private void openMarket() {
		this.activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// start the asynchronous process
				MarketAsyncManager marketAsyncManager = new MarketAsyncManager(activity, activity.ad, activity.publisherListener, new MarketAsyncManager.Callback() {
					
					@Override
					public void onComplete() {
						Log.d("[RevMob]", "Closing Fullscreen activity");
						// Finishing waits for MarketAsyncManager's completion callback, so the
						// activity stays open while the market process runs.
						activity.finish();
					}
				}, clickPosition);
				
				marketAsyncManager.execute();
			}
		});
	}
}
