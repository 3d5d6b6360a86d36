/*
 * Logs a client into a game and hands the resulting Connection to a callback. login either sends a
 * join request over a new HttpChannel right away, or, when the arguments hold "yahoologin" set to
 * "auto", first tries the stored Y and T cookies and otherwise opens a "login" web dialog whose
 * userToken is fed back into login. After a successful join the channel takes the returned token,
 * the play codes are saved, and runMethodCalls shows each start dialog in turn before the caller's
 * callback gets the Connection.
 */
package com.torsanex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TorsaNex
{
	/**
	 * Made on the first getExecutor call and reused by every later call.
	 */
	private static ExecutorService executor;

	public static final AdTracker instance = new AdTracker();

	public static void init(Activity activity)
	{
		WebDialog.dismiss(activity);
	}

	static ExecutorService getExecutor()
	{
		if (executor == null) executor = Executors.newCachedThreadPool();
		return executor;
	}

	/**
	 * Yahoo sign-in, handing out a Client: not rebuilt (see the Client stand-in), it reports not signed in.
	 */
	public static void authenticate(Activity activity, String gameId, String connectionType,
			Map<String, String> arguments, String[] playerInsightSegments, Callback<Client> callback)
	{
		// authenticate never signs in: it only reports the notSignedIn error, and does nothing
		// when callback is null.
		if (callback != null)
			callback.onError(Client.notSignedIn());
	}

	/**
	 * Log in to a game.
	 * @param activity The activity used for any dialogs that are shown during login.
	 * @param gameId 	The gameId of the game.
	 * @param connectionId The connectionId of the game.
	 * @param arguments This dictionary should contain the login information.
	 * @param playerInsightSegments Segments to send along with the login request, may be null.
	 * @param callback Receives the Connection instance when the login succeeds.
	 */
	public static void login(final Activity activity, final String gameId, final String connectionId,
			final Map<String, String> arguments, final String[] playerInsightSegments, Callback<Connection> callback)
	{
		// May be replaced by the cookie map below; arguments must not be null, since get is called
		// on it straight away.
		Map<String, String> authenticationArguments = arguments;

		// The activity goes into the shared PlayCodeStore before any branch runs, whichever path
		// the login then takes.
		PlayCodeStore.getInstance().context = activity;

		String yahooLoginType = authenticationArguments.get("yahoologin");
		if (yahooLoginType != null)
		{
			// Any value other than "auto" fails at once with GeneralError, and no request is sent.
			if (!yahooLoginType.equals("auto"))
			{
				if (callback != null)
					callback.onError(new TorsaNexError(ErrorCode.GeneralError,
							"The Android Client only supports the following 'yahoologin' types: auto."));
				return;
			}
			// Stored cookies are tried first; if that login fails it is retried without them
			boolean useStoredCredentials = false;
			// The retry wrapper below sets this flag to "true", so the second pass skips the
			// cookies and goes to the dialog instead of looping on the same cookies.
			if (!"true".equals(authenticationArguments.get("skipStoredCredentials")))
			{
				WebViewWrapper.initCookieSync(activity);
				Map<String, String> cookies = WebViewWrapper.getCookies("torsanex.yahoo.com");
				String yCookie = cookies.get("Y");
				String tCookie = cookies.get("T");
				// Both cookies are needed; with only one, the code falls through to the web
				// dialog.
				if (!Serializer.isEmpty(yCookie) && !Serializer.isEmpty(tCookie))
				{
					Map<String, String> copy = new HashMap<String, String>();
					copy.put("yCookie", yCookie);
					copy.put("tCookie", tCookie);
					final Callback<Connection> outer = callback;
					final Map<String, String> arguments0 = authenticationArguments;
					// The cookies replace all the caller's arguments for this attempt, so
					// arguments0 keeps the originals for the retry.
					authenticationArguments = copy;
					// A success is passed straight on, but any error starts login again with the
					// original arguments plus skipStoredCredentials, so the caller only sees how
					// the second attempt ends.
					callback = new Callback<Connection>()
					{
						public void onSuccess(Connection c)
						{
							if (outer != null)
								outer.onSuccess(c);
						}

						public void onError(TorsaNexError error)
						{
							Map<String, String> copy = new HashMap<String, String>(arguments0);
							copy.put("skipStoredCredentials", "true");
							login(activity, gameId, connectionId, copy, playerInsightSegments, outer);
						}
					};
					// With this flag set, the dialog branch is skipped and the join request below
					// is sent with the cookie map.
					useStoredCredentials = true;
				}
			}
			if (!useStoredCredentials)
			{
				Map<String, String> loginArguments = new HashMap<String, String>();
				loginArguments.put("gameId", gameId);
				loginArguments.put("connectionId", connectionId);
				loginArguments.put("__use_usertoken__", "true");
				{ // WebDialog
					final Callback<Connection> outerCallback = callback;
					final Map<String, String> origArguments = authenticationArguments;
					Callback<Map<String, String>> webDialogCallback = new Callback<Map<String, String>>()
					{

						public void onSuccess(Map<String, String> arguments2)
						{
							// The error key is checked first, then a missing userToken; only a
							// result with a userToken leads to a second login.
							if (arguments2.containsKey("error"))
							{
								if (outerCallback != null)
									outerCallback.onError(new TorsaNexError(ErrorCode.GeneralError, arguments2
											.get("error")));
							}
							else if (!arguments2.containsKey("userToken"))
							{
								if (outerCallback != null)
									outerCallback
											.onError(new TorsaNexError(ErrorCode.InternalError,
													"Missing userToken value in result, but no error message given."));
							}
							else
							{
								// Removing yahoologin sends the second call straight to the join
								// request, e.g. {yahoologin:auto, foo:1} becomes {foo:1,
								// userToken:...}.
								Map<String, String> loginArgs = new HashMap<String, String>(origArguments);
								loginArgs.remove("yahoologin");
								loginArgs.put("userToken", arguments2.get("userToken"));
								TorsaNex.login(activity, gameId, connectionId, loginArgs,
										playerInsightSegments, outerCallback);
							}
						}

						public void onError(TorsaNexError error)
						{
							if (outerCallback != null)
								outerCallback.onError(error);
						}

					};
					WebDialog.show(activity, "login", loginArguments, null, webDialogCallback);
				}
				// The dialog callback drives the rest of the login, so nothing more is done here.
				return;
			}
		}

		final Callback<Connection> outer = callback;
		final String game = gameId;
		final HttpChannel channel = new HttpChannel("https://api.torsanex.com/api");
		final ArrayList<TorsaNexChannelGenerated.KeyValue> authArgList = ParamConverter.toKeyValues(authenticationArguments);
		// With no segments the request carries null, not an empty list.
		final ArrayList<String> insight = (playerInsightSegments != null ?
				new ArrayList<String>(Arrays.asList(playerInsightSegments)) :
				null);
		final Map<String, String> clientInfo = new HashMap<String, String>();
		clientInfo.put("os", System.getProperty("os.name"));
		final ArrayList<TorsaNexChannelGenerated.KeyValue> clientInfoList = ParamConverter.toKeyValues(clientInfo);
		final ArrayList<String> playCodes = PlayCodeStore.getInstance().getPlayCodes();

		Callback<TorsaNexChannelGenerated.LoginSuccess> responseCallback = new Callback<TorsaNexChannelGenerated.LoginSuccess>()
		{
			public void onSuccess(TorsaNexChannelGenerated.LoginSuccess output)
			{
				// The token is set before the start dialogs run, because runMethodCalls passes
				// channel.getToken() to each dialog.
				channel.setToken(output.token);
				Connection conn = new Connection(channel, game, output.userId, output.gameFSRedirectMap,
						output.playerInsightState);
				PlayCodeStore.getInstance().setPlayCodes(output.newPlayCodes);
				// The caller gets the Connection only after every start dialog has finished.
				runMethodCalls(activity, conn, channel, output.startDialogs, outer);
			}

			public void onError(TorsaNexError error)
			{
				if (outer != null)
					outer.onError(error);
			}
		};

		TorsaNexChannelGenerated.JoinRequest inputMessage = new TorsaNexChannelGenerated.JoinRequest();
		inputMessage.gameId = gameId;
		inputMessage.connectionId = connectionId;
		inputMessage.authenticationArguments = authArgList;
		inputMessage.playerInsightSegments = insight;
		inputMessage.clientApi = "java";
		inputMessage.clientInfo = clientInfoList;
		inputMessage.playCodes = playCodes;

		TorsaNexChannelGenerated.LoginSuccess output = new TorsaNexChannelGenerated.LoginSuccess();
		channel.invoke(13, inputMessage, output, responseCallback);
	}

	/**
	 * Shows the first method call as a web dialog, and on success removes it from the list and
	 * calls itself again, so the list passed in is used up as it goes.
	 */
	static void runMethodCalls(final Activity activity, final Connection conn, final Channel channel, final ArrayList methodCalls, final Callback<Connection> callback)
	{
		// A null activity skips all dialogs; with three calls, three dialogs appear one after
		// another, and then onSuccess runs.
		if (methodCalls == null || methodCalls.size() == 0 || activity == null)
		{
			if (callback != null)
				callback.onSuccess(conn);
		}
		else
		{
			TorsaNexChannelGenerated.MethodCall call = (TorsaNexChannelGenerated.MethodCall)methodCalls.get(0);

			Map<String, String> args = new HashMap<String, String>();
			// Null arguments give an empty map; if a key repeats, the later value wins.
			if (call.arguments != null)
			{
				for(TorsaNexChannelGenerated.KeyValue keyValue : call.arguments) {
					args.put(keyValue.key, keyValue.value);
				}
			}

			WebDialog.show(activity, call.name, args, channel.getToken(), new Callback() {

				@Override
				public void onError(TorsaNexError error)
				{
					if (callback != null) {
						// An error ends the chain: the remaining dialogs are not shown, and the
						// failed call stays first in the list.
						callback.onError(error);
					}
				}

				@Override
				public void onSuccess(Object output)
				{
					// Removing the call before recursing lets the next call see the next item;
					// without it the same dialog would be shown again and again.
					methodCalls.remove(0);

					runMethodCalls(activity, conn, channel, methodCalls, callback);
				}
			});

		}
	}

}
