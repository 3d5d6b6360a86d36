/*
 * Sends any finished service result to GovernmentsFragment2 through the inherited callback. The
 * result keeps its own type in the request.
 */
package governments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.government.GovernmentsFragment2;

/**
 * Same routing as GovernmentResultCallback: any result goes to GovernmentsFragment2 without a cast or
 * arguments.
 */
public final class ServiceResultCallback extends AbstractAsyncServiceCallback {
    public ServiceResultCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null callback makes this a no-op for that result.
        if (callback != null) {
            // Because nothing is cast, any Serializable result, including null, is placed in the
            // request, and no ClassCastException can arise here.
            NavigationRequest request = new NavigationRequest<>(GovernmentsFragment2.class,
                    result, null);
            callback.onResult(request);
        }
    }

}
