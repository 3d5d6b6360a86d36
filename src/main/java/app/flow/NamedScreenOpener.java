/*
 * Holdings listener that, on any result, opens the screen class given at construction. It names
 * the screen by class name, carries the stored bundle, and goes through the login presenter's
 * callback.
 */
package app.flow;

import android.os.Bundle;

import app.map.holdings.HoldingsController;
import app.mvc.model.NavigationRequest;

public final class NamedScreenOpener implements HoldingsController.HoldingsResultListener {
    public final LoginPresenter controller;
    public final Class<?> screenClass;
    public final Bundle args;

    public NamedScreenOpener(LoginPresenter loginPresenter, Class<?> screenClass, Bundle bundle) {
        controller = loginPresenter;
        this.screenClass = screenClass;
        args = bundle;
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // This constructor form takes the bundle first and the class name last; the onResult
        // arguments are not used.
        NavigationRequest request =
            new NavigationRequest(args, null, screenClass.getName());
        controller.callback.openView(request);
    }
}
