/*
 * Casts the loaded result to MassEspionageAllianceEntity and opens MassEspionageAllianceView with
 * it and no extras, through the inherited callback.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MassEspionageAllianceCallback2 extends AbstractAsyncServiceCallback {

    public MassEspionageAllianceCallback2(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast runs only when a callback is attached. There, a non-null result of another
            // type throws ClassCastException, while a null result passes through as null.
            MassEspionageAllianceEntity entity = (MassEspionageAllianceEntity) result;
            Class<MassEspionageAllianceView> viewClass = MassEspionageAllianceView.class;
            NavigationRequest nr = new NavigationRequest(viewClass, entity, null);
            callback.onResult(nr);
        }
    }
}
