/*
 * Converts a diamond treasury actions result into a navigation request for AllianceTreasuryView.
 * The request carries the entity together with a Bundle recording the entity's hasRights flag.
 */
package app.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceTreasuryView;

public final class AllianceTreasuryCallback extends AbstractAsyncServiceCallback {
    public AllianceTreasuryCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no listener supplied, the result is ignored.
        if (callback != null) {
            Bundle bundle = new Bundle();
            // The flag is stored under the key hasRights in the request arguments. A result of any
            // other type fails on this cast before a request exists.
            bundle.putBoolean("hasRights", ((AllianceDiamondTreasuryActionsTabEntity) result).hasRights());
            NavigationRequest request = new NavigationRequest<>(AllianceTreasuryView.class, result, bundle);
            callback.onResult(request);
        }
    }
}
