/*
 * Signs a user in through the Odnoklassniki SDK and turns the signed-in account into a UserData
 * for the listener. There are two SDK instances, a standard one and an Arabic one, and each is
 * built by its own init method. requestLogin picks one from the bundle and records the choice in
 * isArabicLogin. Both instances share tokenRequestListener, which stores the token and starts
 * CurrentUserInfoRequest. That task queries the current user through the chosen instance, and
 * parseResult joins the reply with the stored token.
 */
package org.pelrirel.android.v6.authentication.odnk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.SocialLoginService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkTokenRequestListener;

public class AuthenticationServiceOdnkImpl implements SocialLoginService {

	private static final String TAG = "ODNKLogin";

	/*
	 * application data
	 */
	private static String APP_ID = "YOUR_APP_ID";
	private static String APP_PUBLIC_KEY = "YOUR_APP_PUBLIC_KEY";
	private static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";

	/*
	 * application data - arabic
	 */
	private static String APP_ID_ARAB = "YOUR_APP_ID_ARAB";
	private static String APP_PUBLIC_KEY_ARAB = "YOUR_APP_PUBLIC_KEY_ARAB";
	private static String APP_SECRET_KEY_ARAB = "YOUR_APP_SECRET_KEY_ARAB";

	private OnAuthenticationStateChangeListener onAuthenticationStateChangeListener;
	private Odnoklassniki odnk;
	private Odnoklassniki odnkArab;
	/**
	 * Set by the token listener before the user-info task starts, so parseResult can copy it into
	 * the UserData.
	 */
	private String token;

	/**
	 * Written by requestLogin and read later on the background thread, so the user-info request
	 * goes to the same instance that issued the token.
	 */
	private boolean isArabicLogin;

	public AuthenticationServiceOdnkImpl(OnAuthenticationStateChangeListener onAuthenticationStateChangeListener) {
		this.onAuthenticationStateChangeListener = onAuthenticationStateChangeListener;
	}

	/**
	 * One listener serves both SDK instances, and errors and cancellations alike end in
	 * onAuthenticationFailed(null).
	 */
	private OkTokenRequestListener tokenRequestListener = new OkTokenRequestListener() {
		@Override
		public void onSuccess(String token) {
			AuthenticationServiceOdnkImpl.this.token = token;
			onOdnkAuthSuccess(token);
		}

		@Override
		public void onError() {
			onOdnkAuthFail();
		}

		@Override
		public void onCancel() {
			onOdnkAuthFail();
		}

	};

	protected void onOdnkAuthFail() {
		if (onAuthenticationStateChangeListener != null) {
			onAuthenticationStateChangeListener.onAuthenticationFailed(null);
		}
	}

	/**
	 * The token parameter is not read here, because the field set just before carries the token on
	 * to parseResult.
	 */
	protected void onOdnkAuthSuccess(String token) {
		CurrentUserInfoRequest currentUserInfoRequest = new CurrentUserInfoRequest();
		// AsyncTask runs the network call off the main thread and hands its reply to onPostExecute
		// on the main thread.
		currentUserInfoRequest.execute((Void) null);
	}

	@Override
	public void onViewInitialized(AbstractView<? extends Serializable, ? extends Controller> view,
				Bundle savedInstanceState) {

	}

	public void initOdnk(AbstractView<? extends Serializable, ? extends Controller> view) {
		odnk = Odnoklassniki.createInstance(view.getActivity().getApplicationContext(), APP_ID, APP_SECRET_KEY, APP_PUBLIC_KEY);
		odnk.setTokenRequestListener(tokenRequestListener);
	}

	public void initOdnkArab(AbstractView<? extends Serializable, ? extends Controller> view) {
		odnkArab = Odnoklassniki.createInstance(view.getActivity().getApplicationContext(), APP_ID_ARAB, APP_SECRET_KEY_ARAB, APP_PUBLIC_KEY_ARAB);
		odnkArab.setTokenRequestListener(tokenRequestListener);
	}

	@Override
	public void onViewStart() {

	}

	@Override
	public void onViewStop() {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void requestLogout(AbstractView<? extends Serializable, ? extends Controller> view, Bundle savedInstanceState) {

	}

	@Override
	public void requestLogin(AbstractView<? extends Serializable, ? extends Controller> view, Bundle params) {
		// getInt yields 0 when the key is absent, and 0 matches neither case, so no authorization
		// is requested and the listener is not called.
		final int loginType = params.getInt("param_odnk_login_type");

		Context ctx = view.getActivity();
		// 1 - standard login, 2 - arabic login
		switch (loginType) {
		case 1:
			isArabicLogin = false;
			// A null instance means initOdnk has not run yet, so the request is skipped without
			// telling the listener.
			if (odnk != null) {
				odnk.requestAuthorization(ctx, false, new String[] { "VALUABLE ACCESS" });
			}
			break;
		case 2:
			isArabicLogin = true;
			if (odnkArab != null) {
				odnkArab.requestAuthorization(ctx, false, new String[] { "VALUABLE ACCESS" });
			}
			break;
		}

	}

	/**
	 * Fetches the uid, locale and name fields of the signed-in user. A null result from any
	 * failure is reported to the listener as a failed authentication.
	 */
	private final class CurrentUserInfoRequest extends AsyncTask<Void, Void, String> {

		private static final String USERS_GET_CURRENT_USER_API_METHOD = "users.getCurrentUser";
		private static final String FIELDS_PARAM_VALUE = "uid, locale, name, first_name, last_name";
		private static final String FIELDS_PARAM_NAME = "fields";
		private static final String HTTP_GET = "get";

		@Override
		protected String doInBackground(Void... voids) {
			String result = null;
			try {
				final Map<String, String> apiParams = new HashMap<String, String>();
				apiParams.put(FIELDS_PARAM_NAME, FIELDS_PARAM_VALUE);
				// Uses the same instance that requestLogin chose, as recorded in isArabicLogin.
				if (!isArabicLogin) {
					result = odnk.request(USERS_GET_CURRENT_USER_API_METHOD, apiParams, HTTP_GET);
				} else {
					result = odnkArab.request(USERS_GET_CURRENT_USER_API_METHOD, apiParams, HTTP_GET);
				}
			} catch (IOException ioException) {
				Log.e(TAG, "Exception while fetching ODNK user info", ioException);
			} catch (Exception exception) {
				Log.e(TAG, "Exception while fetching ODNK user info", exception);
			}
			// Every exception is logged and swallowed, so result stays null and onPostExecute
			// reports a failure.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				UserData userData = parseResult(result);

				// inform listener
				onAuthenticationStateChangeListener.onAuthenticationSuccess(userData);
			} else {
				// cannot read user data
				onAuthenticationStateChangeListener.onAuthenticationFailed(null);
			}
		}
	}

	public UserData parseResult(String result) {
		// Writes the raw reply to the debug log before it is parsed.
		Log.d(TAG, result);
		OdnkUserInfoParser odnkParser = new OdnkUserInfoParser();
		UserData userData = odnkParser.parse(result, token);
		return userData;
	}
}
