/*
 * Opens AllianceTabsFragment with the service result as its entity, whatever viewClass the
 * constructor got, which only reaches the base class. Unlike ForwardEntityCallback it does not
 * check callback, so a null one throws.
 */
package app.social;

import java.io.Serializable;

import alliance2.AllianceTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class ForwardResultCallback extends AsyncServiceCallbackForView {

    public ForwardResultCallback(PresenterCallback callback, Class viewClass) {
        super(callback, viewClass);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        NavigationRequest<E> request = new NavigationRequest(AllianceTabsFragment.class, result, null);
        callback.openView(request);
    }
}
