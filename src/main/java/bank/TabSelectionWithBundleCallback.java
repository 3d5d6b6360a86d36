/*
 * Handles the result of an asynchronous service call by asking the presenter callback to open
 * BankHostFragment with that result and a bundle from IntBundles.withInt(1, "arg_selected_tab").
 */
package bank;

import app.bank.BankHostFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import androidx.browser.trusted.IntBundles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TabSelectionWithBundleCallback extends AbstractAsyncServiceCallback {
    public TabSelectionWithBundleCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // When no callback was given, nothing happens and the result is lost.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest<>(BankHostFragment.class, e, IntBundles.withInt(1, "arg_selected_tab")));
        }
    }
}
