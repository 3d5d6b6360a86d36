/*
 * Async service callback that opens AllianceDiplomacyTabsView with the received entity and a
 * bundle whose "has_rights" flag is derived from that entity. The request goes to the inherited
 * callback, and nothing happens when that callback is unset.
 */
package app.alliance.diplomacy;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;
import app.util.BundleFactory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CurrentEntityCallback extends AbstractAsyncServiceCallback {
    public CurrentEntityCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Null or any entity that is not an AllianceDiplomacyCurrentEntity yields false, and
            // the instanceof test also guards the cast. For example, a current entity whose
            // hasRights() returns true yields true.
            boolean hasRights = entity instanceof AllianceDiplomacyCurrentEntity && ((AllianceDiplomacyCurrentEntity) entity).hasRights();
            Bundle args = BundleFactory.createBooleanBundle("has_rights", hasRights);
            NavigationRequest request = new NavigationRequest(AllianceDiplomacyTabsView.class, entity, args);
            callback.onResult(request);
        }
    }
}
