/*
 * Turns each asynchronous service result into a request for the presenter callback to open
 * BankHostFragment, carrying the result as payload plus an IntBundles.withInt bundle of 1 and
 * "arg_selected_tab".
 */
package bank;

import app.bank.BankHostFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import androidx.browser.trusted.IntBundles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TabSelectionCallback extends AbstractAsyncServiceCallback {
    public TabSelectionCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // Without a callback the result is dropped.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest<>(BankHostFragment.class, e, IntBundles.withInt(1, "arg_selected_tab")));
        }
    }
}
