/*
 * Sends named analytics events to AppsFlyer, but only when the Google Play release configuration
 * supports AppsFlyer analytics, a check fixed once when the class loads. Every event except
 * "Install" gets the current user id attached when that id is positive.
 */
package app.tracking;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class AppsFlyerTracker {
	public static final boolean analyticsEnabled = ReleaseConfigurations.Store.GOOGLE_PLAY
			.isFeatureSupported(ReleaseConfigurations.Feature.APPS_FLYER_ANALYTICS);

	public static void trackEvent(String name, HashMap<String, Object> eventValues) {
		if (!analyticsEnabled) {
			return;
		}
		// Install is sent with no values and no user id; name must not be null, or equals throws.
		if (name.equals("Install")) {
			AppsFlyerLib.getInstance()
			        .logEvent(PelriRelV6App.instance, name, null);
		} else {
			// A map passed in by the caller is filled in place, so after the call it holds the
			// user id keys.
			if (eventValues == null) {
				eventValues = new HashMap<String, Object>();
			}
			if (UserSingleton.getInstance().userId > 0) {
				eventValues.put("af_customer_user_id", UserSingleton.getInstance().userId);
				eventValues.put("af_param_1", UserSingleton.getInstance().userId);

				HashMap<String, Object> additional_parameters = new HashMap<>();
				additional_parameters.put("PlayerID", UserSingleton.getInstance().userId);

				AppsFlyerLib.getInstance().setAdditionalData(additional_parameters);
			}
			AppsFlyerLib.getInstance().logEvent(PelriRelV6App.instance, name, eventValues);
		}
		Log.d("AppsFlyerTracker", name + " event was successfully send to AppsFlyerTracker.");
	}

	public static void trackTutorial(int tutNo) {
		// For example, tutNo 3 sends the event "Tut3" with no values.
		String tut = "Tut" + tutNo;
		trackEvent(tut, null);
	}
}
