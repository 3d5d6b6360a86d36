/*
 * Opens AllianceTabsFragment with the uncast service result and no arguments bundle.
 */
package service.lannetra.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import alliance2.AllianceTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ViewResultCallback extends AsyncServiceCallbackForView {
    public ViewResultCallback(Presenter.PresenterCallback presenterCallback, Class cls) {
        // The Class given here goes only to the superclass; onServiceResult below ignores it and
        // always targets AllianceTabsFragment.
        super(presenterCallback, cls);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        this.callback.openView(new NavigationRequest(AllianceTabsFragment.class, e, null));
    }
}
