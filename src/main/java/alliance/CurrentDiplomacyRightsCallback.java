/*
 * Opens AllianceDiplomacyFragment with the result of an async request, adding a has_rights flag
 * built by BundleFactory.
 */
package alliance;

import app.util.BundleFactory;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.diplomacy.AllianceDiplomacyFragment;

public final class CurrentDiplomacyRightsCallback extends
        AbstractAsyncServiceCallback {

    public CurrentDiplomacyRightsCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The flag is read only when the entity is an AllianceDiplomacyCurrentEntity; any
            // other type, and null, give false instead of a cast failure, and the entity is passed
            // to the request unchanged either way.
            boolean hasRights = entity instanceof AllianceDiplomacyCurrentEntity &&
                    ((AllianceDiplomacyCurrentEntity) entity).hasRights;
            NavigationRequest request = new NavigationRequest<>(AllianceDiplomacyFragment.class, entity,
                    BundleFactory.createBooleanBundle("has_rights", hasRights));
            callback.openView(request);
        }
    }
}
