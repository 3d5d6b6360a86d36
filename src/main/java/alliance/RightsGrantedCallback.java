/*
 * Opens AllianceDiplomacyFragment with the async result and has_rights fixed to true, whatever the
 * result holds.
 */
package alliance;

import app.util.BundleFactory;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.diplomacy.AllianceDiplomacyFragment;

public final class RightsGrantedCallback extends
        AbstractAsyncServiceCallback {

    public RightsGrantedCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Unlike DiplomacyCurrentCallback, no entity type check is made; the flag is true for any
        // result, null included.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest<>(AllianceDiplomacyFragment.class, entity,
                    BundleFactory.createBooleanBundle("has_rights", true));
            callback.openView(request);
        }
    }
}
