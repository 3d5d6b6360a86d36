/*
 * Wraps a free war start result in a NavigationRequest for StartFreeWarView with no Bundle. It
 * hands that request to the inherited callback, if one is set.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.messages.system.StartFreeWarView;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class StartFreeWarCallback extends AbstractAsyncServiceCallback {
    public StartFreeWarCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The cast throws ClassCastException for a non-null result that is not a
            // StartFreeWarEntity; a null result passes through unchanged.
            this.callback.onResult(new NavigationRequest(StartFreeWarView.class, (StartFreeWarEntity) e, null));
        }
    }
}
