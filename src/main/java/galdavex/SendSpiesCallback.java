/*
 * Opens the send-spies screen with the service result and the bundle given at construction, as
 * long as the presenter callback is still set.
 */
package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public SendSpiesCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result is cast to the ISendSpies interface, so any entity that implements it is
            // accepted. Any other non-null type throws ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest<>(SendSpiesView.class, (ISendSpies) result, arguments);
            this.callback.openView(navigationRequest);
        }
    }
}
