/*
 * Holds one link ad from load to display. show can be called before the ad arrives: it records
 * displayRequested, and onAdLoaded then stores the ad and calls show again. Displaying reports an
 * impression and hands the ad to MarketAsyncManager on the activity's UI thread.
 */
package com.revmob.ads.link;

import android.app.Activity;
import android.util.Log;

import com.revmob.AdsListener;
import com.revmob.ads.internal.AdState;
import com.revmob.ads.link.model.LinkAdvertisement;
import com.revmob.android.RevMobContext;
import com.revmob.client.BaseAdvertisement;
import com.revmob.client.RevMobClient;
import com.revmob.internal.MarketAsyncManager;

public final class AdController implements com.revmob.ads.internal.AdLoadListener {
  
  LinkAdvertisement advertisement;
  public Activity activity;
  public AdsListener listener;
  public AdState state;
  public boolean displayRequested = false;

  public AdController(Activity activity, AdsListener listener) {
    this.activity = activity;
    this.listener = listener;
    this.state = AdState.CREATED;
  }

  public void show() {
    this.displayRequested = true;
    boolean adCompletelyLoaded = (advertisement != null);

    // The DISPLAYED state keeps a second show call from reporting another impression or opening
    // the market again.
    if (adCompletelyLoaded && this.state != AdState.DISPLAYED) {
      this.state = AdState.DISPLAYED;
      // increment impression
      RevMobClient.getInstance().reportImpression(advertisement.getImpressionUrl(), RevMobContext.buildPayload(activity));
      activity.runOnUiThread(new Runnable() {
        public void run() {
          MarketAsyncManager marketAsyncManager = new MarketAsyncManager(activity, advertisement, listener);
          marketAsyncManager.execute();
        }
      });
    } else if (this.state != AdState.CREATED && this.state != AdState.CLOSED) {
      Log.i("[RevMob]", "The ad is not completely loaded yet. As soon as it is loaded, it is going to be displayed automatically.");
    }
  }

  @Override
  public void onAdLoaded(BaseAdvertisement advertisement) {
    this.state = AdState.LOADED;
    // The cast expects a LinkAdvertisement; any other subtype throws ClassCastException here.
    this.advertisement = (LinkAdvertisement) advertisement;
    Log.i("[RevMob]", "Link loaded - " + this.advertisement.getCampaignId());
    if (displayRequested) {
      this.show();
    }
  }
}
