/*
 * Service callback that, once a result arrives, asks the presenter callback to open
 * BankHostFragment with that result and null as the third argument, so no selected-tab extra goes
 * with the request.
 */
package bank;

import app.bank.BankHostFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TabSelectionNoBundleCallback extends AbstractAsyncServiceCallback {
    public TabSelectionNoBundleCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no presenter callback the result is dropped.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest<>(BankHostFragment.class, e, null));
        }
    }
}
