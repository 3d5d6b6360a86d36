package app.service.callbacks2;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecSimpleView;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the alliance members screen WeldaTecSimpleView with the result, as the mvc
 * AllianceHomeController does. The result must be an WeldaTecEntity or null, or the cast throws
 * ClassCastException.
 */
public final class WeldaTecCallback extends AbstractAsyncServiceCallback {
    public WeldaTecCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.onResult(new NavigationRequest(WeldaTecSimpleView.class, (WeldaTecEntity) e, null));
        }
    }
}
