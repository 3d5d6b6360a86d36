/*
 * A button that, when tapped, requests a link ad from the RevMob client and opens it once loaded.
 * Each click takes the current activity from RevMobContext, moves to its UI thread when there is
 * one, and builds a fresh AdController that both sends the fetch and is told to show. The
 * controller displays the ad when its load callback arrives. A listener set on the button takes
 * precedence over the shared publisher listener.
 */
package com.revmob.ads.button;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.revmob.AdsListener;
import com.revmob.ads.internal.AdState;
import com.revmob.ads.link.AdController;
import com.revmob.ads.link.model.LinkResponseHandler;
import com.revmob.android.RevMobContext;
import com.revmob.client.RevMobClient;

public class RevMobButton extends Button {

  private AdState state = AdState.CREATED;
  private Activity activity;
  private AdsListener listener;
  private String placementId;

   public RevMobButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      super.setOnClickListener(new View.OnClickListener() {

         public void onClick(View v) {
           // The activity is read again from RevMobContext on every click; when there is none, the
           // load runs directly on the clicking thread.
           RevMobButton.this.activity = (Activity) RevMobContext.context;

           if (RevMobButton.this.activity == null) {
             RevMobButton.this.loadAndShowLink();
           } else {
             RevMobButton.this.activity.runOnUiThread(new Runnable() {
               
              public void run() {
                RevMobButton.this.loadAndShowLink();
              }
           });
           }
         }
      });
   }

  // requests the link ad and shows it as soon as it is loaded
  private void loadAndShowLink() {
    this.state = AdState.CLICKED;
    AdController adController = new AdController(this.activity, this.getPublisherListener());
    String placementId = this.placementId;
    // A controller that was just constructed is in CREATED, so this check passes and a new fetch
    // is sent on every click.
    if (adController.state == AdState.CREATED || adController.state == AdState.CLOSED) {
      Log.i("[RevMob]", placementId != null ? "Loading Link " + placementId : "Loading Link");
      RevMobContext.linkRequested = true;
      RevMobClient client = RevMobClient.getInstance();
      String payload = RevMobContext.buildPayload(adController.activity);
      LinkResponseHandler responseHandler = new LinkResponseHandler(adController, adController.listener);
      client.fetch(client.buildAdUrl("link", "anchors", client.appId, placementId, false), payload, responseHandler);
    }
    // This runs right after the fetch is queued. With no ad loaded yet, it only sets
    // displayRequested, so a later onAdLoaded call shows the ad.
    adController.show();
  }

  public void setListener(AdsListener listener) {
    this.listener = listener;
  }

  public void setPlacementId(String placementId) {
    this.placementId = placementId;
  }

  /**
   * A listener set with setListener wins; otherwise the shared RevMobContext.publisherListener is
   * used, which may itself be null.
   */
  private AdsListener getPublisherListener() {
    return listener != null ? listener : RevMobContext.publisherListener;
  }
   
}
