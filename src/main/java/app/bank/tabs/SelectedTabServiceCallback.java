/*
 * Turns a finished service result into a request to show BankScreen with that result and an
 * argument bundle built by BundleFactory.createIntBundle from the value 1 and the key
 * arg_selected_tab.
 */
package app.bank.tabs;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.bank.BankScreen;

import app.controller.NavigationRequest;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.util.BundleFactory;

public final class SelectedTabServiceCallback extends AbstractAsyncServiceCallback {
    public SelectedTabServiceCallback(Presenter.PresenterCallback listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null listener drops the result, but a null result is still forwarded.
        if (callback != null) {
            callback.onResult(new NavigationRequest<>(BankScreen.class, result,BundleFactory.createIntBundle(1, "arg_selected_tab")));
        }
    }
}
