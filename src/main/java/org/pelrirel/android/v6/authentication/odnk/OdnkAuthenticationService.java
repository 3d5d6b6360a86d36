/*
 * Signs a user in through the Odnoklassniki Android SDK, using one of two SDK instances that are
 * built with different app credentials. initSdk or initAltSdk must run first: each creates its
 * instance and registers the shared token listener. login chooses an instance from the login type
 * in the extras, keeps the caller's callback and asks for authorization. On success the token is
 * stored, and a background task fetches the current user from the same instance and reports the
 * parsed user to the kept callback.
 */
package org.pelrirel.android.v6.authentication.odnk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.CallbackNotifier;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class OdnkAuthenticationService extends CallbackNotifier{

    private ru.ok.android.sdk.Odnoklassniki sdk;
    private ru.ok.android.sdk.Odnoklassniki altSdk;

    /**
     * Set by login and read by fetchUserInfo. Both instances share one listener, so this flag is
     * the only record of which instance authorized.
     */
    private boolean usingAltSdk;

    /**
     * Holds login's callback until the listener or the task reports an outcome, then is set to
     * null.
     */
    private AuthenticationService.UserCallback pendingCallback;

    private static String appId = "YOUR_ODNK_APP_ID";
    private static String appSecretKey = "YOUR_ODNK_APP_SECRET";
    private static String appPublicKey = "YOUR_ODNK_APP_PUBLIC_KEY";

    private static String altAppId = "YOUR_ODNK_ALT_APP_ID";
    private static String altSecretKey = "YOUR_ODNK_ALT_APP_SECRET";
    private static String altPublicKey = "YOUR_ODNK_ALT_APP_PUBLIC_KEY";

    /**
     * Set in onSuccess and passed to the parser together with the user response.
     */
    String accessToken;

    public final void attachView(AbstractView<? extends Serializable, ? extends Controller> view){

    }

    /**
     * Must run before a type 1 login; otherwise sdk stays null and that login does nothing.
     */
    public final void  initSdk(AbstractView<? extends Serializable, ? extends Controller> view) {
        sdk = ru.ok.android.sdk.Odnoklassniki.createInstance(view.getActivity().getApplicationContext(), appId, appSecretKey, appPublicKey);
        sdk.setTokenRequestListener(sdkListener);
    }

    public final void  initAltSdk(AbstractView<? extends Serializable, ? extends Controller> view) {
        altSdk = ru.ok.android.sdk.Odnoklassniki.createInstance(view.getActivity().getApplicationContext(), altAppId, altSecretKey, altPublicKey);
        altSdk.setTokenRequestListener(sdkListener);
    }

    public final void init(){

    }

    public final void destroy(){

    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    @Override
    public final void loadFriends(int friendsCount, int offset, DataCallback<FriendList> callback){

    }

    @Override
    public final void getFriendProfile(long friendId, DataCallback<Object> callback){

    }

    @Override
    public final void login(AbstractView<? extends Serializable, ? extends Controller> view, Bundle extra, UserCallback callback){
        // Bundle.getInt returns 0 for a missing key, and any value other than 1 or 2 matches no
        // case, so the callback is never notified. The extra bundle must be non-null.
        int loginType = extra.getInt("param_odnk_login_type");

        Context ctx = view.getActivity();

        switch (loginType) {
            case 1:
                usingAltSdk = false;
                // If the instance was never created, the callback is not kept and is never called.
                if (sdk != null) {
                    pendingCallback = callback;
                    sdk.requestAuthorization(ctx, false, "VALUABLE ACCESS");
                }
                break;
            case 2:
                usingAltSdk = true;
                if (altSdk != null) {
                    pendingCallback = callback;
                    altSdk.requestAuthorization(ctx, false, "VALUABLE ACCESS");
                }
                break;
        }
    }

    @Override
    public final void logout(DataCallback<Object> callback){
        // Makes no SDK call and reports success at once with null data.
        notifySuccess(callback, null);
    }

    @Override
    public final void sendMessage(String message, DataCallback<Integer> callback){

    }

    private ru.ok.android.sdk.OkTokenRequestListener sdkListener = new ru.ok.android.sdk.OkTokenRequestListener() {
        public void onSuccess(String accessToken) {
            OdnkAuthenticationService.this.accessToken = accessToken;
            // The network request runs in doInBackground off the main thread, and onPostExecute
            // delivers the result back on it.
            new UserInfoTask().execute(new Void[]{null});
        }

        public void onCancel() {
            notifyCancel(pendingCallback);
            pendingCallback = null;
        }

        public void onError() {
            notifyError(pendingCallback, null);
            pendingCallback = null;
        }
    };

    private final class UserInfoTask extends AsyncTask<Void, Void, String> {

        protected String doInBackground(Void... voids) {
            return fetchUserInfo();
        }

        protected void onPostExecute(String res) {
            // A null result means fetchUserInfo caught an exception, so it is reported as an
            // error.
            if (res != null) {
                Log.d("ODNKLogin", res);

                OdnkUserParser parser = new OdnkUserParser();
                UserData userData = parser.parseUserData(res, accessToken);
                notifySuccess(pendingCallback, userData);
            } else {
                notifyError(pendingCallback, null);
            }
            pendingCallback = null;
        }

        private String fetchUserInfo() {
            String result = null;
            try {
                Map<String,String> parametrs = new HashMap<>();
                parametrs.put("fields", "uid, locale, name, first_name, last_name");
                // Queries the same instance that granted the token, chosen by usingAltSdk.
                result = !usingAltSdk ? sdk.request("users.getCurrentUser", parametrs, "get") : altSdk.request("users.getCurrentUser", parametrs, "get");
            } catch (IOException exc) {
                Log.e("ODNKLogin", "Exception while fetching ODNK user info", exc);
            } catch (Exception exc) {
                Log.e("ODNKLogin", "Exception while fetching ODNK user info", exc);
            }
            return result;
        }
    }
}
