package app.controller;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

/**
 * Installed by initListener. Navigation requests are dropped silently, and lifecycle events are
 * only logged.
 */
public final class CanceledNavigationListener implements ScreenNavigator.AsyncCallListener {

    @Override
    public final <E extends Serializable> void onResult(NavigationRequest<E> request) {

    }

    @Override
    public final void onFinishCall() {
        Log.d("iolog1", "Canceled onFinishAsyncCall handeled");
    }

    @Override
    public final void onStartCall() {
        Log.d("iolog1", "Canceled onStartAsyncCall handeled");
    }

    @Override
    public final void onStartWithData(Bundle data, String tag) {
        Log.d("iolog1", "Canceled onStartAsyncCall handeled");
    }

    @Override
    public final void onFailure() {
        Log.d("iolog1", "Canceled onFailure handeled");
    }

}
