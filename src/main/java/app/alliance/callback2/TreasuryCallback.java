/*
 * Service callback that turns a result into a request to open AllianceTreasuryTabsFragment, with
 * the result as its data and no bundle.
 */
package app.alliance.callback2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import xm.AllianceTreasuryTabsFragment;

public final class TreasuryCallback extends AbstractAsyncServiceCallback {
    public TreasuryCallback(PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // Without a presenter callback the result is dropped and no view opens.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(AllianceTreasuryTabsFragment.class, e, null);
            callback.openView(request);
        }
    }
}
