/*
 * Receives the Graph API profile response that FacebookLoginHandler requests and reports the
 * outcome through the handler's loginListener. A profile object becomes UserData and a success
 * call. Without one, the response's error message goes to onError, or the app's generic
 * unexpected-error string if the response has no error.
 */
package app.facebook.login;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginHandler loginHandler;
    /**
     * Kept from the request so that toUserData attaches the same token that fetched the profile.
     */
    public final AccessToken accessToken;

    public ProfileRequestCallback(FacebookLoginHandler loginHandler, AccessToken accessToken) {
        this.loginHandler = loginHandler;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            if (object != null) {
                UserData userData = FacebookLoginHandler.toUserData(accessToken.getToken(), object);
                if (loginHandler.loginListener != null) {
                    loginHandler.loginListener.onSuccess(userData);
                }
            } else {
                String errorMessage = response.getError() != null ? response.getError().getErrorMessage() : PelriRelV6App.instance.getString(R.string.ui_unexpected_error);
                if (loginHandler.loginListener != null) {
                    loginHandler.loginListener.onError(errorMessage);
                }
            }
            // Clearing the listener ends the attempt, so later onCancel or onError calls find no
            // listener to report to.
            loginHandler.loginListener = null;
        } catch (JSONException e) {
            // A profile without an id ends here: the exception is printed, and loginListener is
            // neither notified nor cleared.
            e.printStackTrace();
        }
    }
}
