/*
 * Broadcast receiver for an install referral. It reads the "referrer" extra, gives the shared
 * PlayCodeStore this context, stores the referrer there as a play code, and records a play-link
 * install with AdTracker. Intents without extras are only logged.
 */
package com.torsanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GooglePlayInstallPlayLinkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null)  {
            Bundle extras = intent.getExtras();

            Log.v( "TorsaNex", "GooglePlayInstallPlayLinkReceiver.onReceive(EXTRA)" );
            if( extras != null )  {
                String referrerString = extras.getString( "referrer" );
                Log.v( "TorsaNex", "GooglePlayInstallPlayLinkReceiver.onReceive(context," + referrerString + ")" );

                PlayCodeStore.getInstance().context = context;
                PlayCodeStore.getInstance().addPlayCode(referrerString);

                AdTracker.recordPlayLinkInstall();
            }
        }
    }
}
