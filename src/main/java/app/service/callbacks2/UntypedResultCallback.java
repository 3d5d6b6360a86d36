/*
 * Wraps any service result, uncast, in a NavigationRequest for RealmInfoFragment with no Bundle.
 * It hands that request to the inherited callback, if one is set.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.realm2.RealmInfoFragment;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UntypedResultCallback extends AbstractAsyncServiceCallback {
    public UntypedResultCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // No cast is done, so any Serializable, including null, goes into the request.
            this.callback.onResult(new NavigationRequest(RealmInfoFragment.class, e, null));
        }
    }
}
