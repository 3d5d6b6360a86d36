/*
 * Signs a user in through the TorsaNex library's Yahoo connection and reports the result to a
 * listener. requestLogin starts asynchronous authentication with the view's activity. On success,
 * the returned client's Yahoo data is refreshed, the current profile is read and it is turned into
 * UserData. A failed refresh or profile lookup reports onAuthenticationFailed with null. The
 * lifecycle and logout hooks have empty bodies, and the only instance state is the listener given
 * to the constructor.
 */
package org.pelrirel.android.v6.authentication.yahoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torsanex.Callback;
import com.torsanex.Client;
import com.torsanex.TorsaNex;
import com.torsanex.TorsaNexError;
import com.torsanex.YahooProfile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.SocialLoginService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DigestUtils;

public class AuthenticationServiceYahooImpl implements SocialLoginService {

	/*
	 * yahoo game data
	 */
	private static String YAHOO_GAME_ID = "YOUR_YAHOO_GAME_ID";
	private static String YAHOO_CONNECTION_TYPE = "public";
	private static String YAHOO_LOGIN_TYPE = "auto";
	/**
	 * authenticateUser sends these two values as the only entry of the authentication argument
	 * map, keyed by YAHOO_PARAM_LOGIN.
	 */
	private static String YAHOO_PARAM_LOGIN = "yahoologin";
	private static String CUSTOM_TOKEN = "YOUR_CUSTOM_TOKEN";
	
	/**
	 * onYahookAuthFail skips the call when this is null; doYahooLogin calls it without checking.
	 */
	private OnAuthenticationStateChangeListener onAuthenticationStateChangeListener;
	
	public AuthenticationServiceYahooImpl(OnAuthenticationStateChangeListener onAuthenticationStateChangeListener) {
		this.onAuthenticationStateChangeListener = onAuthenticationStateChangeListener;
	}
	
	/**
	 * Passes null, so the listener gets no error detail for either failure path.
	 */
	protected void onYahookAuthFail() {
		if (onAuthenticationStateChangeListener != null) {
			onAuthenticationStateChangeListener.onAuthenticationFailed(null);
		}
	}
	
	@Override
	public void onViewInitialized(AbstractView<? extends Serializable, ? extends Controller> view, Bundle savedInstanceState) {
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
	public void requestLogin(AbstractView<? extends Serializable, ? extends Controller> view, Bundle savedInstanceState) {
		Activity ctx = view.getActivity();
		authenticateUser(ctx);
	}
	
	private void authenticateUser(Activity ctx) {
		Map<String, String> authenticationArgs = new HashMap<String, String>();
		authenticationArgs.put(YAHOO_PARAM_LOGIN, YAHOO_LOGIN_TYPE);

		Callback<Client> createCallback = new Callback<Client>() {
			// Makes sure refreshYahooProfile starts at most once per authenticate call, even if
			// onSuccess is delivered more than once.
			boolean callbackCalled;

			@Override
			public void onError(TorsaNexError err) {
				Log.d("authenticate callback - onError", err.getMessage());
			}

			@Override
			public void onSuccess(Client client) {
				if (!callbackCalled) {
					// refreshYahooProfile
					refreshYahooProfile(client);
					callbackCalled = true;
				}
			}
		};
		// Returns immediately; the outcome arrives later through createCallback.
		TorsaNex.authenticate(ctx, YAHOO_GAME_ID, YAHOO_CONNECTION_TYPE, authenticationArgs, null, createCallback);
	}
	
	protected void refreshYahooProfile(final Client client) {
		Callback<Void> clientCallback = new Callback<Void>() {

			@Override
			public void onError(TorsaNexError err) {
				Log.d("refresh client callback - onError",
						err.getMessage());
				onYahookAuthFail();
			}

			@Override
			public void onSuccess(Void arg) {
				Log.d("onSuccess", "refresh client callback");

				YahooProfile profile = null;
				try {
					// getMyProfile can throw TorsaNexError, which is caught below and reported
					// through onYahookAuthFail.
					profile = client.yahoo.profiles.getMyProfile();
					doYahooLogin(profile);
					
				} catch (TorsaNexError e) {
					e.printStackTrace();
					onYahookAuthFail();
				}
			}
		};
		client.yahoo.refresh(clientCallback);
	}
	
	protected void doYahooLogin(YahooProfile profile) {
		UserData userData = prepareUserData(profile);
		// inform listener
		onAuthenticationStateChangeListener.onAuthenticationSuccess(userData);
	}
	
	private UserData prepareUserData(YahooProfile profile) {
		// The country code is stored as the language.
		String language = profile.getCountryCode();
		String username = profile.getDisplayName();
		String connectUserId = profile.getUserId();
		// String.valueOf turns a null user id into the text "null" instead of throwing. For id
		// "42", the hashed text is "42" followed by CUSTOM_TOKEN.
		String idAndToken = new StringBuilder(String.valueOf(connectUserId)).append(CUSTOM_TOKEN).toString();
		// The token is the MD5 hex digest of the id-and-token text, so the same user id always
		// yields the same token.
		String token = DigestUtils.md5Hex(idAndToken);

		UserData userData = new UserData();
		userData.language = language;
		userData.username = username;
		userData.playerId = connectUserId;
		userData.token = token;
		
		return userData;
	}
}
