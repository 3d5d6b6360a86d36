/*
 * A BaseController whose activity-result and authentication hooks do nothing, and whose logout
 * notification reports success straight away.
 */
package app.mvc.fragment;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.Presenter;

import login.BaseController;
import login.LoginCallbacks.AuthCallback;

import social2.SocialAuth.LogoutCallback;

public final class DefaultFragmentCallback extends BaseController {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void authenticate(AbstractView<? extends Serializable, ? extends Presenter> view, Bundle extras, AuthCallback authCallback) {
    }

    @Override
    public void trackActivity(AbstractView view) {
        // view must be non-null, since getActivity is called on it.
        new WeakReference<>(view.getActivity());
    }

    @Override
    public void notifySuccess(LogoutCallback logoutCallback) {
        // A null callback is ignored. Otherwise onSuccess runs at once, on the calling thread,
        // with a null argument.
        if (logoutCallback != null) {
            logoutCallback.onSuccess(null);
        }
    }
}
