/*
 * Wraps any service result, uncast, in a navigation request for HelpTabsFragment and hands it to
 * the inherited callback.
 */
package help;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.help.view.HelpTabsFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpTicketsCallback extends AbstractAsyncServiceCallback {
    public HelpTicketsCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // While callback is null the result is dropped and no request is built.
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest<>(HelpTabsFragment.class, entity, null);
            this.callback.onResult(request);
        }
    }
}
