/*
 * Fragment callback implementation for screens built on AbstractView. Its detachListener override
 * clears the listener of the ResultCallback it is given, so that callback stops reporting to the
 * listener it had before.
 */
package app.fragment.callbacks;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import auth.AuthRequest;
import auth.FragmentCallbacks;

import app.download.ResultCallback;

import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.controller.ScreenNavigator;

public final class ActivityResultHandler extends FragmentCallbacks {
    @Override
    public final void attachActivity(AbstractView abstractView) {
        new WeakReference(abstractView.getActivity());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onSetup(AbstractView<? extends Serializable, ? extends ScreenNavigator> abstractView, Bundle savedInstanceState, AuthRequest.FragmentRequestArguments requestArguments) {
    }

    @Override
    public final void detachListener(ResultCallback resultCallback) {
        // A null callback is accepted and ignored, so callers may detach even when no callback was
        // ever created.
        if (resultCallback != null) {
            resultCallback.setListener(null);
        }
    }
}
