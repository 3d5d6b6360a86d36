/*
 * Routes a governors service result to GovernorsFragment, cast to GovernorsEntity and with no
 * extras, through the listener passed to the constructor.
 */
package app.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.GovernorsFragment;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A null listener skips both the cast and the call. A non-null result of another type
            // throws ClassCastException.
            callback.onResult(new NavigationRequest<>(GovernorsFragment.class, (GovernorsEntity) result, null));
        }
    }

    public GovernorsCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}
