/*
 * Registers the device for Google Cloud Messaging push notifications and reports push-related ids
 * to the game server. register checks Play Services availability, reuses or clears the stored
 * registration id, and then, on a background AsyncTask, obtains a new id if needed and posts it to
 * the game URL. State is kept in the calling Activity's private preferences: the registration id,
 * the app version it belongs to, and the push-enabled and ever-sent flags. sendPushId posts a
 * received push id, or holds it in a static field until a game URL is known.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import app.json.EntityGson;
import org.pelrirel.android.v6.util.DeviceIdProvider;

public final class PushRegistrar {
 
  /**
   * Holds a push id waiting for a game URL, with -1 meaning none; a later call to sendPushId with
   * -1 sends it.
   */
  private static int pendingPushId = -1;
  /**
   * Set in register from preferences and read and overwritten by the background task, so it must
   * be set before the task starts.
   */
  String registrationId;
  Context context;
  GoogleCloudMessaging gcmClient;
  
  private PushRegistrar(Context context){
    this.context = context;
  }
  
  /**
   * Each call builds a new instance, so gcmClient and registrationId are never shared between
   * callers.
   */
  public static PushRegistrar getInstance(Context context){
    return new PushRegistrar(context);
  }
  
  private static int getAppVersion(Activity activity){
    try {
      PackageInfo packageInfo = activity.getPackageManager()
          .getPackageInfo(activity.getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
  }

  /**
   * The context must be an Activity; getPreferences uses that Activity's own preference file, so
   * these flags are kept per Activity class.
   */
  public static boolean isPushEnabled(Context context) {
    return ((Activity) context).getPreferences(Context.MODE_PRIVATE).getBoolean(
        "is_push_Notification_enabled", true);
  }

  public static boolean hasEverSentPush(Context context) {
    return ((Activity) context).getPreferences(Context.MODE_PRIVATE).getBoolean(
        "has_ever_send_push", false);
  }
  
  public final void register(){
    boolean result = false;
    // Registration is skipped entirely for the CAFE_BAZAAR store build.
    if(ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR))
      return;
    final int gplayServiceStatus = GooglePlayServicesUtil
        .isGooglePlayServicesAvailable(context);
    // A status of 0 is the Play Services success code; any other value blocks registration on this
    // call.
    if (gplayServiceStatus != 0) {
      if (GooglePlayServicesUtil.isUserRecoverableError(gplayServiceStatus)) {
        // PelriRelV6App.enabled keeps the error dialog to one showing across instances and calls.
        if (!PelriRelV6App.enabled) {
          GooglePlayServicesUtil.getErrorDialog(gplayServiceStatus,
              (Activity) context, 9000).show();
          PelriRelV6App.enabled = true;
        }
      } else {
        // An unrecoverable Play Services error turns push off in preferences instead of prompting
        // the user.
        SharedPreferences.Editor editor = ((Activity) context)
            .getPreferences(Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_push_Notification_enabled", false);
        editor.commit();
      }
    } else {
      result = true;
    }
    if (result) {
      SharedPreferences preferences = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
      String storedRegistrationId = preferences.getString("registration_id", "");
      if (storedRegistrationId.equals("")) {
        storedRegistrationId = "";
      } else if (preferences.getInt("appVersion_id", Integer.MIN_VALUE) != getAppVersion((Activity) context)) {
        // a stored id is only valid for the app version it was registered with
        storedRegistrationId = "";
      }
      registrationId = storedRegistrationId;
      // GCM registration and the SyncHttpClient post both block, so they run here on a background
      // thread and not on the UI thread.
      new AsyncTask<Void, Void, Void>() {
        
        @Override
        protected Void doInBackground(Void... params) {
          return registerWithGcm();
        }
        
        private Void registerWithGcm(){
          try {
            if (gcmClient == null) {
              gcmClient = GoogleCloudMessaging
                  .getInstance(context);
            }
            boolean registeringNewID = false;
            // An empty id, whether never stored or cleared for a version change, forces a fresh
            // GCM registration.
            if (registrationId.equals("")) {
              registeringNewID = true;
              registrationId = gcmClient.register("YOUR_GCM_SENDER_ID");
            }
            final String applicationToken = registrationId;
            final String deviceToken = DeviceIdProvider.getDeviceId(context);

            // SyncHttpClient completes the post on this background thread before the code goes on;
            // the shared cookie store sends the app's existing session cookies with it.
            final SyncHttpClient client = new SyncHttpClient();
            client.setCookieStore(PelriRelV6App
                .getCookieStore());

            // Without a device id the server is not told, but the new id is still saved and the
            // ever-sent flag still set below.
            if (deviceToken != null) {
              // send registration id to the game server
              final JsonObject params = new JsonObject();
              params.addProperty("deviceToken", deviceToken);
              params.addProperty("applicationToken", applicationToken);
              final JsonObject request = new JsonObject();
              request.add("params", params);
              request.addProperty("method", "8887");

              final String jsonRequest = EntityGson.getGson().toJson(request);
              final RequestParams requestParams = new RequestParams("request", jsonRequest);
              
              
              Log.d("AsyncServiceInvocationH", PelriRelV6App.getGameUrl() + "[POST]" + requestParams.toString());
              
              client.post(PelriRelV6App.getGameUrl(),
                  requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                        byte[] responseBody) {
                      final String response = new String(responseBody);
                      Log.d("AsyncServiceInvocationH", "Response: " + response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                        byte[] responseBody, Throwable error) {

                    }
                  });
            }
            // Saving only when a new id was obtained keeps the stored id and version paired; a
            // reused id is already on record.
            if (registeringNewID) {
              SharedPreferences registrationPreferences = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
              int appVersion = getAppVersion((Activity) context);
              SharedPreferences.Editor registrationEditor = registrationPreferences.edit();
              registrationEditor.putString("registration_id", registrationId);
              registrationEditor.putInt("appVersion_id", appVersion);
              registrationEditor.commit();
            }

            // Reached on every run that gets through without an IOException, whether or not the
            // server post succeeded.
            final SharedPreferences.Editor editor = ((Activity) context)
                .getPreferences(Context.MODE_PRIVATE).edit();
            editor.putBoolean("has_ever_send_push", true);
            editor.commit();
          } catch (IOException ex) {
            Log.d("PUSH","ERROR MESSAGE " + ex.getMessage());
          }
          return null;
        }

      }.execute(null, null, null);
    }
  }

  public static void sendPushId(int pushId) {
    // A call with -1 stands for a retry: it picks up any pending id. For example, sendPushId(42)
    // with no game URL stores 42, and a later sendPushId(-1) with a URL set sends 42.
    if(pushId == -1 && PushRegistrar.pendingPushId != -1)
      pushId = PushRegistrar.pendingPushId;

    // A new id other than -1 takes the place of any pending one, since the pending id is only read
    // when pushId is -1.
    if(pushId != -1 && PelriRelV6App.getGameUrl() != null && !PelriRelV6App.getGameUrl().equals("")){
      // Cleared before the post is started, so a failed post does not put the id back as pending.
      PushRegistrar.pendingPushId = -1;

      final AsyncHttpClient client = new AsyncHttpClient();
      final JsonObject params = new JsonObject();
      params.addProperty("pushId", pushId);
      final JsonObject request = new JsonObject();
      request.add("params", params);
      request.addProperty("method", "8900");

      final Gson gson = EntityGson.getGson();
      final String jsonRequest = gson.toJson(request);
      RequestParams requestParams = new RequestParams("request", jsonRequest);
      Log.d("AsyncServiceInvocationH",PelriRelV6App.getGameUrl() + "[POST]"+requestParams.toString());
      client.post(PelriRelV6App.getGameUrl(),
          requestParams, new AsyncHttpResponseHandler(){
           @Override
          public void onSuccess(int statusCode, Header[] headers,
              byte[] responseBody) {
          }

     @Override
          public void onFailure(int statusCode, Header[] headers,
              byte[] responseBody, Throwable error) {
          }
        });
    } else { //Store it as a pending sending request
      // Also runs for -1 with nothing pending, which leaves pendingPushId at -1.
      PushRegistrar.pendingPushId = pushId;
    }
  }

}
