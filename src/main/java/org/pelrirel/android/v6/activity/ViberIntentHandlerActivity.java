package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.PackageChecker;

public class ViberIntentHandlerActivity extends Activity {
    /**
     * Paired with timeoutTask: posted on each resume and removed on pause or on a new intent, so
     * the timeout only fires after 500 ms of staying resumed without an answer.
     */
    private Handler timeoutHandler;
    private Runnable timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutHandler = new Handler();
        timeoutTask = new Runnable() {
            @Override
            public final void run() {
                finishWithToken("", RESULT_CANCELED);
            }
        };
        if (PackageChecker.isPackageInstalled("com.viber.voip", this)) {
            Intent intent = getIntent();
            if (intent != null) {
                boolean calledFromInside = intent.getBooleanExtra("called_from_inside_extra", false);
                if (calledFromInside) {
                    String appId = "YOUR_VIBER_APP_ID";
                    String scope = "7";
                    String identifier = "5ewc5vM2V5hpQcMjLSLgqfh6N2Q=";
                    // String.format inserts the three values as they are, without URL-encoding, so
                    // each must already be valid query text.
                    String link = String.format("viber://auth/?app-id=%s&scope=%s&identifier=%s", appId, scope, identifier);
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    PackageManager pm = getPackageManager();
                    if (pm != null) {
                        Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());
                        startActivity(launchIntent);
                    }
                }
            }
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.viber.voip&referrer=adjust_reftag%3DcfiHUqhITxdXg%26utm_source%3DViber_Emperors")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip&referrer=adjust_reftag%3DcfiHUqhITxdXg%26utm_source%3DViber_Emperors")));
            }
            // No setResult here, so a caller gets the default RESULT_CANCELED with no data.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timeoutHandler.postDelayed(timeoutTask, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timeoutHandler != null && timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (timeoutHandler != null && timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        // Only a URI whose scheme equals R.string.viber_intent_scheme and whose authorized
        // parameter is exactly "0" gives RESULT_OK with its token parameter. No data or any other
        // value ends canceled with an empty token.
        Uri uri = intent.getData();
        String token = "";
        int result = RESULT_CANCELED;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme.equals(getString(R.string.viber_intent_scheme))) {
                String authorizedString = uri.getQueryParameter("authorized");
                if ("0".equals(authorizedString)) {
                    token = uri.getQueryParameter("token");
                    result = RESULT_OK;
                }
            }
        }
        finishWithToken(token, result);
    }

    private void finishWithToken(String token, int result) {
        Bundle b = new Bundle();
        b.putString("token_extra", token);
        Intent data = new Intent();
        data.putExtras(b);
        setResult(result, data);
        finish();
    }
}
