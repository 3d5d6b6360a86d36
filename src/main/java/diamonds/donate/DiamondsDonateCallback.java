/*
 * Turns a finished diamonds-donate service call into a navigation request for the donate view and
 * hands that request to the listener given at construction.
 */
package diamonds.donate;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;
import app.controller.NavigationRequest;
import org.pelrirel.android.v6.mvc.view.premium.donate.DiamondsDonateView;

public final class DiamondsDonateCallback extends AbstractAsyncServiceCallback {
    public DiamondsDonateCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The cast assumes the result is a DiamondsDonateEntity; any other Serializable throws
            // ClassCastException here. With a null listener the result is dropped.
            NavigationRequest request = new NavigationRequest(DiamondsDonateView.class, (DiamondsDonateEntity) result, null);
            this.callback.onResult(request);
        }
    }
}
