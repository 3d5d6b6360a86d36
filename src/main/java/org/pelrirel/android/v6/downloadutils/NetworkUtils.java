/*
 * Reports network status and posts usage statistics. getNetworkType reduces the active connection
 * to a code, and getNetworkTypeName turns that code into a label. sendStats uses both, together
 * with device, app version and store details, to build one JSON event. It posts that event as a
 * form field from a new background thread.
 */
package org.pelrirel.android.v6.downloadutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.DeviceIdProvider;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkUtils {

    // Returns 1 for Wi-Fi, 2 for mobile data and 0 when not connected
    public static int getNetworkType(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Other connected types, such as Ethernet or Bluetooth, match neither branch and also
        // yield 0.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                return 2;
            }
        }

        return 0;
    }

    /**
     * Any code other than 1 or 2, including 0 and negative values, maps to TYPE_NOT_CONNECTED.
     */
    public static String getNetworkTypeName(int type) {
        String networkTypeName;
        switch (type) {
            case 1:
                networkTypeName = "TYPE_WIFI";
                break;
            case 2:
                networkTypeName = "TYPE_MOBILE";
                break;
            default:
                networkTypeName = "TYPE_NOT_CONNECTED";
                break;
        }

        return networkTypeName;
    }

    /**
     * Fire-and-forget: it returns at once after starting an unmanaged thread and never reports
     * success or failure to the caller. The thread keeps a reference to the activity until the
     * post finishes.
     */
    public static void sendStats(final Activity activity, final String type, final JSONObject dataObj) {
        Thread thread = new Thread() {
            @Override
            public void run() {
        // Each call creates its own client; the finally block shuts down its connection manager on
        // every path.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://mobile.game.example/mms/MMobileStats/index.php");

        try {
            Context context = activity.getApplicationContext();
            String deviceId = DeviceIdProvider.getDeviceId(context);
            String packageName = activity.getPackageName();
            String versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            int networkState = getNetworkType(activity.getApplicationContext());
            String networkTypeName = getNetworkTypeName(networkState);

            // Unix time in whole seconds, later sent as a string.
            long dateLong = System.currentTimeMillis() / 1000;

            JSONObject jsonObj = new JSONObject();

            String game;
            // Store codes 9 to 12 pick a specific game name; any other code reports as
            // PelriRel.
            switch(ReleaseConfigurations.store.code){
                case 9: game = "BlackThrone"; break;
                case 10: game = "ViberEmperors"; break;
                case 11: game = "RiseOfEmperors"; break;
                case 12: game = "KingdomsOnline"; break;
                default: game = "PelriRel"; break;
            }

            jsonObj.put("game", game);
            jsonObj.put("nameSuffix", "Android");
            jsonObj.put("deviceId", deviceId);
            // sessionId is always sent as an empty string and latency as "0".
            jsonObj.put("sessionId", "");
            jsonObj.put("type", type);
            jsonObj.put("version", versionName);
            jsonObj.put("connectionType", networkTypeName);
            jsonObj.put("latency", "0");
            jsonObj.put("data", dataObj);
            jsonObj.put("date", String.valueOf(dateLong));

            // The single event is wrapped in a one-element array and sent as the form field json.
            // The body is therefore json=[{...}], URL-encoded.
            JSONArray jsonArr = new JSONArray();
            jsonArr.put(jsonObj);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

            nameValuePairs.add(new BasicNameValuePair("json", jsonArr.toString()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            httpclient.execute(httppost);
            Log.d("mobile stats", nameValuePairs.toString());
        } catch (ClientProtocolException e) {
            // Failures of any of the four kinds are only printed; nothing is retried or returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
            }
        };

        thread.start();
    }

}
