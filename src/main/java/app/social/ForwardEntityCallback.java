/*
 * Turns a service result into navigation: the result becomes the entity of a NavigationRequest for
 * RealmInfoFragment, given to the presenter's openView. With a null presenter callback, nothing
 * opens.
 */
package app.social;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import app.realm2.RealmInfoFragment;

public final class ForwardEntityCallback extends AbstractAsyncServiceCallback {
    public ForwardEntityCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest<E> request = new NavigationRequest(RealmInfoFragment.class, result, null);
            callback.openView(request);
        }
    }
}
