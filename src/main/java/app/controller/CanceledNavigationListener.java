/*
 * Navigation listener that initListener installs: openView is empty, so every request reaching it
 * through the default onResult is dropped, and the lifecycle methods only write a debug log line.
 */
package app.controller;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

public final class CanceledNavigationListener implements ScreenNavigator.AsyncCallListener {

    @Override
    public final <E extends Serializable> void openView(app.mvc.model.NavigationRequest<E> request) {

    }

    @Override
    public final void onFinish() {
        Log.d("iolog1", "Canceled onFinishAsyncCall handeled");
    }

    @Override
    public final void leaveCurrentView() {
        Log.d("iolog1", "Canceled onStartAsyncCall handeled");
    }

    @Override
    public final void onNavigate(Bundle data, String tag) {
        Log.d("iolog1", "Canceled onStartAsyncCall handeled");
    }

    @Override
    public final void onFailure() {
        Log.d("iolog1", "Canceled onFailure handeled");
    }

}
