/*
 * Wraps a loaded ISendSpies result in a navigation request for SendSpiesView. The bundle given at
 * construction is passed as the screen's extras.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public SendSpiesCallback(Bundle bundle, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The result is dropped when no callback is attached. A non-null result of another type
        // fails the ISendSpies cast.
        if (callback != null) {
            NavigationRequest nr = new NavigationRequest<>(SendSpiesView.class, (ISendSpies) result, bundle);
            callback.onResult(nr);
        }
    }
}
