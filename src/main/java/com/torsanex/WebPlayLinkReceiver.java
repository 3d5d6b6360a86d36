/*
 * Reads the deep-link intent that starts this activity, stores the code from links whose host is
 * "playcode" or "torsanex-playlink" in the shared PlayCodeStore, then opens the app's launch
 * activity and closes itself.
 */
package com.torsanex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class WebPlayLinkReceiver extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent != null)  {
            PlayCodeStore.getInstance().context = getApplicationContext();
            PlayCodeStore store = PlayCodeStore.getInstance();

            Uri data = intent.getData();
            if (data != null ) {
                String path = data.getPath();
                if(data != null && ( "playcode".equals( data.getHost() ) || "torsanex-playlink".equals( data.getHost() ) ) && path != null && path.length() > 0 ) {
                    // Drops the path's leading slash, so "/ab12" is stored as "ab12".
                    store.addPlayCode(path.substring(1));
                }else {
                    Log.e("TorsaNex", "Trying to add an intentUri that does not follow the format for playcodes. Correct format <yourschema>://playcode/<code>   Got: " + data.toString());
                }
            }
        }

        // Runs whether or not a code was stored, so the app still opens after a malformed link.
        startActivity(getPackageManager().getLaunchIntentForPackage( getPackageName() ));
        finish();
    }
}
