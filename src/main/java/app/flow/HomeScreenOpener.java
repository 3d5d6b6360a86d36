/*
 * Listener that, once any holdings result arrives, sends the user to LoginScreen through the login
 * presenter's callback, passing along the bundle captured at construction.
 */
package app.flow;

import android.os.Bundle;

import app.login.LoginScreen;
import app.map.holdings.HoldingsController;
import app.mvc.model.NavigationRequest;

public final class HomeScreenOpener implements HoldingsController.HoldingsResultListener {
    public final LoginPresenter controller;
    public final Bundle args;

    public HomeScreenOpener(LoginPresenter loginPresenter, Bundle bundle) {
        controller = loginPresenter;
        args = bundle;
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // Both onResult arguments are ignored, so only the stored args reach the new screen.
        NavigationRequest request = new NavigationRequest(LoginScreen.class, null, args);
        controller.callback.openView(request);
    }
}
