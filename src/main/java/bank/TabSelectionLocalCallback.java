/*
 * Forwards an asynchronous service result to the presenter callback as a request to open
 * BankHostFragment, with the result as payload and an int bundle built from 1 and
 * "arg_selected_tab".
 */
package bank;

import app.bank.BankHostFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import androidx.browser.trusted.IntBundles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TabSelectionLocalCallback extends AbstractAsyncServiceCallback {
    public TabSelectionLocalCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // A null callback means the result is ignored.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest<>(BankHostFragment.class, e, IntBundles.withInt(1, "arg_selected_tab")));
        }
    }
}
