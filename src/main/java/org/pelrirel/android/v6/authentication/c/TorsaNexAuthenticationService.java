/*
 * Handles login and logout against the TorsaNex SDK. login opens a TorsaNex connection and, on
 * success, sends a channel request. When that request completes, the player profile is read from
 * the connection into a UserData. Errors at either stage are mapped the same way: a DialogClosed
 * code becomes a cancellation, and anything else becomes an error carrying the message, or null
 * when there is no error object.
 */
package org.pelrirel.android.v6.authentication.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torsanex.ErrorCode;
import com.torsanex.TorsaNexChannelGenerated;
import com.torsanex.TorsaNexError;
import com.torsanex.Callback;
import com.torsanex.ChannelServices;
import com.torsanex.ChannelServices$1;
import com.torsanex.Connection;
import com.torsanex.ProfileHolder;
import com.torsanex.TorsaNex;
import com.torsanex.UserProfile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.CallbackNotifier;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DigestUtils;

public final class TorsaNexAuthenticationService extends CallbackNotifier {

	private static String gameId = "your-torsanex-game-id";
	private static String authType = "public";
	private static String loginMode = "auto";
	/**
	 * Package-private, unlike the other settings. It is appended after the player id before
	 * hashing, so id "42" hashes the string "42" followed by this value.
	 */
	static String salt = "YOUR_SALT";
	private static String providerKey = "yahoologin";
	
	@Override
	public final void attachView(
			AbstractView<? extends Serializable, ? extends Controller> view) {

	}

	@Override
	public final void init() {

	}

	@Override
	public final void destroy() {

	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	public final void loadFriends(int index, int skipCount,
			AuthenticationService.DataCallback<FriendList> callback) {

	}

	@Override
	public final void getFriendProfile(long playerId,
			AuthenticationService.DataCallback<Object> callback) {

	}

	@Override
	public final void logout(AuthenticationService.DataCallback<Object> callback) {
		// Reports success with null data at once; no SDK call is made here.
		notifySuccess(callback, null);
	}

	@Override
	public final void login(
			AbstractView<? extends Serializable, ? extends Controller> view,
			Bundle extras, final AuthenticationService.UserCallback callback) {
		Activity ctx = view.getActivity();
		Map<String, String> providerProps = new HashMap<String, String>();
		// The map holds a single entry, the provider key mapped to the login mode, and is passed
		// to TorsaNex.login.
		providerProps.put(providerKey, loginMode);
		Callback<Connection> loginCallback = new Callback<Connection>() {
			// Starts false and is set once the channel request has been sent, so a repeated
			// onSuccess on the same login is ignored. It is set only after invoke returns, so an
			// exception from invoke leaves it false.
			boolean handled;
			
			@Override
			public final void onSuccess(final Connection connection) {
				if (!handled) {
					final AuthenticationService.UserCallback userCallback = callback;

					Callback<Object> profileCallback = new Callback<Object>() {
						@Override
						public final void onSuccess(Object result) {
							// The argument is never read; the profile comes from the connection
							// captured by the enclosing onSuccess.
							try {
								ProfileHolder profileHolder = connection.stats.userInfo;
								// A missing profile throws here and is caught below. Its code is
								// not DialogClosed, so the caller receives an error with this
								// message rather than a cancellation.
								if (profileHolder.profile == null) throw new TorsaNexError(
										ErrorCode.YahooNotLoaded,
										"Cannot access profile before Yahoo has loaded. Please call client.Yahoo.Refresh() first.");
								UserProfile profile = profileHolder.profile;
																
								// UserProfile keeps the player's country code in imageUrl.
								String language = profile.imageUrl;
								String username = profile.name;
								String playerId = profile.userId;
								// The token is a digest of the player id and the salt.
								String token = DigestUtils.md5Hex(playerId + salt);

								UserData data = new UserData();

								data.language = language;
								data.username = username;
								data.playerId = playerId;
								data.token = token;
								notifySuccess(userCallback, data);
							} catch (TorsaNexError err) {
								// Same mapping as onError below, applied to the error thrown
								// inside this try block.
								if (err != null
										&& err.getErrorCode() == ErrorCode.DialogClosed) {
									notifyCancel(userCallback);
								} else {
									notifyError(userCallback, (err == null ? null : err
											.getMessage()));
								}
								err.printStackTrace();
							}
						}

						@Override
						public final void onError(TorsaNexError err)  {
							if (err != null
									&& err.getErrorCode() == ErrorCode.DialogClosed) {
								notifyCancel(userCallback);
							} else {
								notifyError(userCallback, (err == null ? null : err
										.getMessage()));
							}
						}
					};

					// Channel request 601; profileCallback reads the profile once it completes.
					ChannelServices channelServices = connection.stats;
					TorsaNexChannelGenerated channel = channelServices.channel;
					ChannelServices$1 requestCallback = new ChannelServices$1(channelServices, profileCallback);
					channel.invoke(601, new TorsaNexChannelGenerated.EmptyMessage(),
							new TorsaNexChannelGenerated.FriendsList(), requestCallback);
					handled = true;
				}
			}

			@Override
			public final void onError(TorsaNexError err) {
				if (err != null && err.getErrorCode() == ErrorCode.DialogClosed) {
					notifyCancel(callback);
				} else {
					notifyError(callback, (err == null ? null : err.getMessage()));
				}
			}
		};
			
		TorsaNex.login(ctx, gameId, authType, providerProps, null, loginCallback);
	}
		
	@Override
	public final void sendMessage(String msg,
			AuthenticationService.DataCallback<Integer> callback) {

	}
	
}
