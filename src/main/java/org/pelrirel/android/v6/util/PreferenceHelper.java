/*
 * Static wrappers around the app's default SharedPreferences, each reached through
 * PelriRelV6App.getInstance(), so that instance must exist before any call. Every write ends with
 * commit(), which writes synchronously. The login-saving methods keep the login keys consistent:
 * saving one kind of login clears the others and records last_login_type (3 for username and
 * password, 1 for JoyGame, 2 for social). The social-login methods also update UserSingleton's
 * in-memory loginType. The remaining methods store map zoom, realm, Viber and chat settings.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.UserSingleton.LoginType;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView.ZoomState;

public final class PreferenceHelper {

	/**
	 * getString, getInt and getBoolean only delegate to these "2" variants, so both names read the
	 * same keys.
	 */
	public static String getString2(String key, String defaultValue) {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getString2(key, defaultValue);
	}

	public static void putString(String key, String value) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void removePreference(String key) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Each step commits separately, and clearSocialLogin also resets UserSingleton's loginType to
	 * NORMAL before the last login type is written.
	 */
	public static void saveCredentials(String username, String password) {
		putString("username", username);
		putString("password", password);
		clearSocialLogin();
		removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
		putInt("last_login_type", 3);
	}

	/**
	 * JoyGame credentials use their own keys, leaving "username" and "password" as they were.
	 */
	public static void saveJoyGameCredentials(String username, String password) {
		putString("joy_game_username", username);
		putString("joy_game_password", password);
		clearSocialLogin();
		removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
		putInt("last_login_type", 1);
	}

	public static long getLong(String key, long defaultValue) {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getLong(key, defaultValue);
	}

	public static int getInt2(String key, int defaultValue) {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		return getInt2(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static boolean getBoolean2(String key, boolean defaultValue) {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getBoolean2(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * The three keys are committed together in one edit, and UserSingleton is updated only after
	 * that commit. On JOY_GAME store builds the guest name and username and password are kept; on
	 * other stores each is removed in its own commit.
	 */
	public static void saveSocialLogin(int loginId) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putInt("param_last_social_login", loginId);
		editor.putBoolean("has_partner_login", true);
		editor.putInt("last_login_type", 2);
		editor.commit();
		LoginType loginType = LoginType.fromId(loginId);
		UserSingleton.getInstance().loginType = loginType;

		if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			removePreference("org.pelrirel.android.v6.GUEST_USERNAME");
			removePreference("username");
			removePreference("password");
		}
	}

	/**
	 * last_login_type is left unchanged, so callers write it afterwards.
	 */
	public static void clearSocialLogin() {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.remove("param_last_social_login");
		editor.remove("has_partner_login");
		editor.commit();
		UserSingleton.getInstance().loginType = LoginType.NORMAL;
	}

	/**
	 * Returns -1 when no social login is saved, including after clearSocialLogin.
	 */
	public static int getLastSocialLogin() {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		return preferences.getInt("param_last_social_login", -1);
	}

	/**
	 * Without a saved value the default depends on the tutorial flag, ZOOM_IN in the tutorial and
	 * ZOOM_OUT otherwise; the stored id is turned back into a ZoomState.
	 */
	public static ZoomState getZoomState(boolean inTutorial) {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		int id = preferences.getInt("pref_global_map_zoom",
				            (inTutorial ? ZoomState.ZOOM_IN : ZoomState.ZOOM_OUT).getId());
		return ZoomState.fromId(id);
	}

	/**
	 * Clears the social-login keys in the same commit but, unlike clearSocialLogin, leaves
	 * UserSingleton's loginType and last_login_type unchanged. The guest username is kept on
	 * CAFE_BAZAAR and JOY_GAME stores and removed on the others.
	 */
	public static void saveGoogleSignIn(boolean signedInByGoogle) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putBoolean("has_google_sign_in", signedInByGoogle);
		editor.remove("param_last_social_login");
		editor.remove("has_partner_login");
		if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
		&& !ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			editor.remove("org.pelrirel.android.v6.GUEST_USERNAME");
		}
		editor.commit();
	}

	public static void saveRealmId(int realmId) {
	    Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance()
	            .getApplicationContext()).edit();
	    editor.putInt("player_last_realm", realmId);
	    editor.commit();
	}

	public static int getRealmId() {
	    Context context = PelriRelV6App.getInstance().getApplicationContext();
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // Returns -1 when no realm has been saved.
	    return prefs.getInt("player_last_realm", -1);
	}

	public static void saveViberToken(String token) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putString("viber_token", token);
		editor.commit();
	}

	public static String getViberToken() {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns an empty string, not null, when no token is stored.
		return prefs.getString("viber_token", "");
	}

	/** Records that the player's account is connected to Viber. */
	public static void setViberConnected(boolean connected) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putBoolean("viber_connected", connected);
		editor.commit();
	}

	public static void setViberSignIn(boolean signedInByViber) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putBoolean("has_viber_sign_in", signedInByViber);
		editor.commit();
	}

	public static void setViberForceSignIn(boolean forceSignInByViber) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putBoolean("has_viber_force_sign_in", forceSignInByViber);
		editor.commit();
	}

	public static void setShouldShowChat(boolean showChat) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
		editor.putBoolean("should_show_chat", showChat);
		editor.commit();
	}

	public static boolean shouldShowChat() {
		Context context = PelriRelV6App.getInstance().getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Chat is shown by default until false is saved.
		return prefs.getBoolean("should_show_chat", true);
	}
}
