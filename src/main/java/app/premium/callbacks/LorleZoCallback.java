/*
 * Builds the navigation request for LorleZoGeneralView from any service result and adds an
 * IS_IN_ALLIANCE boolean bundle built by BundleFactory.
 */
package app.premium.callbacks;

import app.util.BundleFactory;
import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoGeneralTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.lorlezo.LorleZoGeneralView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens LorleZoGeneralView, passing whether the player is in an alliance.
 */
public final class LorleZoCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The instanceof test means a null or other-typed result never throws here; it just
            // yields false. For example, a null entity opens the request with IS_IN_ALLIANCE
            // false, and the entity is passed on uncast.
            boolean isInAlliance = entity instanceof LorleZoGeneralTabEntity && ((LorleZoGeneralTabEntity) entity).isInAlliance();
            NavigationRequest newNav = new NavigationRequest(LorleZoGeneralView.class, entity, BundleFactory.withBoolean("IS_IN_ALLIANCE", isInAlliance));
            callback.onResult(newNav);
        }
    }

    public LorleZoCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
