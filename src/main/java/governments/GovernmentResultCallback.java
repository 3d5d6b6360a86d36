package governments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.government.GovernmentsFragment2;

/**
 * Turns a finished service call into a request to open GovernmentsFragment2, passing the result on
 * without a cast.
 */
public final class GovernmentResultCallback extends AbstractAsyncServiceCallback {
    public GovernmentResultCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no listener attached, the result is dropped and nothing navigates.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest<>(GovernmentsFragment2.class,
                    result, null);
            callback.onResult(request);
        }
    }
}
