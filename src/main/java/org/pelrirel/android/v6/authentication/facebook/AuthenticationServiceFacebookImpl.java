/*
 * Adapts a Facebook SDK Session to the SocialLoginService interface used by the views. The owning
 * view forwards its lifecycle: onViewInitialized creates or restores the shared active session,
 * start and stop attach and detach one status callback, and activity results and saved state pass
 * straight through. requestLogin opens the session, and when the callback sees it opened, a Graph
 * "me" request builds UserData and reports success to the listener. The state field records
 * whether the last request was a login or a logout, so only errors during a login become failures.
 */
package org.pelrirel.android.v6.authentication.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.io.Serializable;
import java.util.Arrays;

import org.pelrirel.android.v6.authentication.SocialLoginService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class AuthenticationServiceFacebookImpl implements SocialLoginService {
    private interface State {
        public static final int LOGIN = 1;
        public static final int LOGOUT = 2;
    }

    private int state;
    /**
     * One instance is reused, so removeCallback in onViewStop detaches the same object that
     * onViewStart added.
     */
    private Session.StatusCallback statusCallback = new FacebookSessionStatusCallback();
    private OnAuthenticationStateChangeListener onAuthenticationStateChangeListener;

    private int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }

    public AuthenticationServiceFacebookImpl(
            OnAuthenticationStateChangeListener onAuthenticationStateChangeListener) {
        this.onAuthenticationStateChangeListener = onAuthenticationStateChangeListener;
    }

    @Override
    public void onViewInitialized(
            AbstractView<? extends Serializable, ? extends Controller> view,
            Bundle savedInstanceState) {
        Session session = Session.getActiveSession();

        // A session is built only when none is active: a restored one comes from the saved bundle,
        // otherwise a new one is made.
        if (session == null) {
            Context activity = view.getActivity();
            session = restoreSavedSession(activity, savedInstanceState);
            if (session == null) {
                session = new Session(activity);
            }
            Session.setActiveSession(session);
            // A session that loaded a cached token is closed and cleared, so signing in goes
            // through requestLogin rather than the saved token.
            if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())) {
                session.closeAndClearTokenInformation();
            }
        }
    }

    private Session restoreSavedSession(Context ctx, Bundle savedInstanceState) {
        Session session = null;
        if (savedInstanceState != null) {
            session = Session.restoreSession(ctx, null, statusCallback,
                    savedInstanceState);
        }
        return session;
    }

    @Override
    public void onViewStart() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(statusCallback);
        }
    }

    @Override
    public void onViewStop() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(statusCallback);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int reqCode, int result,
            Intent data) {
        // Requires an active session, as onViewInitialized sets. Forwarding the result lets the
        // SDK finish opening and fire the status callback.
        Session.getActiveSession()
                .onActivityResult(activity, reqCode, result, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Session session = Session.getActiveSession();
        Session.saveSession(session, outState);
    }

    @Override
    public void requestLogin(
            AbstractView<? extends Serializable, ? extends Controller> view,
            Bundle savedInstanceState) {
        // State is set before opening, so that an error reaching the status callback counts as a
        // login failure.
        setState(State.LOGIN);
        Session session = Session.getActiveSession();
        // A session that is neither opened nor closed is opened for read with email and
        // public_profile. Otherwise a new active session is opened with the login UI allowed and
        // the shared callback.
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(view).setPermissions(Arrays.asList("email", "public_profile")));
        } else {
            Session.openActiveSession(view.getActivity(), view, true,
                    statusCallback);
        }
    }

    @Override
    public void requestLogout(
            AbstractView<? extends Serializable, ? extends Controller> view, Bundle savedInstanceState) {
        // Marking LOGOUT makes the callback ignore errors raised while closing.
        setState(State.LOGOUT);
        Session session = Session.getActiveSession();
        if (session == null) {
            Context ctx = view.getActivity();
            session = restoreSavedSession(ctx, savedInstanceState);
        }
        // Nothing is closed when no session can be found or it is already closed.
        if (session != null && !session.isClosed()) {
            session.closeAndClearTokenInformation();
        }
    }

    private void notifyLoginSuccess(UserData userData) {
        if (onAuthenticationStateChangeListener != null) {
            onAuthenticationStateChangeListener
                    .onAuthenticationSuccess(userData);
        }
    }

	/**
	 * The "me" request runs asynchronously. Its result is used only when the session is still the
	 * active one and a user came back, so a replaced session or an empty response sends nothing.
	 */
	private void extractUserId(final Session session) {
		Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (session == Session.getActiveSession() && user != null) {
					String token = session.getAccessToken();
					UserData userData = createUserData(user, token);
					notifyLoginSuccess(userData);
				}
			}
		});
		Request.executeBatchAsync(request);
	}

    /**
     * Copies Graph user fields into UserData and replaces null strings with empty ones, except
     * playerId, language and token, which may stay null. For example, a user with no username gets
     * "" while an absent locale leaves language null.
     */
    protected UserData createUserData(GraphUser user, String token) {
        UserData userData = new UserData();
        String playerId = user.getId();
        userData.playerId = playerId;
		String username = user.getUsername();
		userData.username = username;
		if(username == null) {
			userData.username = "";
		}
		String name = user.getName();
		userData.name = name;
		if(name == null){
			userData.name = "";
		}
        String language = (String)user.getProperty("locale");
        userData.language = language;
        String firstName = user.getFirstName();
        userData.firstName = firstName;
        if(firstName == null){
            userData.firstName = "";
        }
        String lastName = user.getLastName();
        userData.lastName = lastName;
        if (lastName == null){
            userData.lastName = "";
        }
		String link = user.getLink();
		if(link !=null) {
            userData.link = link;
        }else {
            userData.link = "";
        }

		userData.token = token;
        String gender = "";
        // Gender and email are read from the raw property map, and toString turns any non-null
        // value into text.
        if(user.asMap().get("gender") != null){
            gender = user.asMap().get("gender").toString();
        }
        userData.gender = gender;

        String email = "";
        if(user.asMap().get("email") != null){
            email = user.asMap().get("email").toString();
        }
        userData.email = email;
        return userData;
    }

    private void notifyLoginFailure() {
        if (onAuthenticationStateChangeListener != null) {
            onAuthenticationStateChangeListener.onAuthenticationFailed(null);
        }
    }

    private class FacebookSessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // An opened session always triggers the me request, whatever the state. An error
            // notifies only after a login request, and a closed session without an error reports
            // nothing.
            if (session.isOpened()) {
                extractUserId(session);
            } else if (exception != null && getState() == State.LOGIN) {
                notifyLoginFailure();
            }
        }
    }
}
