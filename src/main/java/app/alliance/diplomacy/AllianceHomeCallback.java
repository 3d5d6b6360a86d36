/*
 * Async service callback that casts the received entity to AllianceHomeEntity, wraps it in a
 * NavigationRequest for AllianceHomeView with no arguments, and passes it to the inherited
 * callback.
 */
package app.alliance.diplomacy;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceHomeCallback extends AbstractAsyncServiceCallback {
    public AllianceHomeCallback(ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is sent when no callback is set. A non-null entity of another type makes the
        // cast throw ClassCastException.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(AllianceHomeView.class, (AllianceHomeEntity) entity, null);
            callback.onResult(request);
        }
    }
}
