/*
 * Opens AllianceDiplomacyFragment with the raw result of an async request and a null argument
 * Bundle, so no has_rights or tab argument comes from here.
 */
package alliance;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.diplomacy.AllianceDiplomacyFragment;

public final class DiplomacyResultCallback extends
        AbstractAsyncServiceCallback {

    public DiplomacyResultCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is opened when the presenter callback is null.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest<>(AllianceDiplomacyFragment.class, entity, null);
            callback.openView(request);
        }
    }
}
