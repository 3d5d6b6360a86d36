/*
 * Routes the help service answer to HelpHomeView by casting it to HelpHomeEntity and wrapping it
 * as the data of a NavigationRequest for the inherited listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.help.view.HelpHomeView;

import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpCallback extends AbstractAsyncServiceCallback {
    public HelpCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Skipped entirely when no listener was given, so no cast is attempted either.
        if(callback != null){
            NavigationRequest request = new NavigationRequest<>(
                    HelpHomeView.class,
                    (HelpHomeEntity)result, null);
            callback.onResult(request);
        }
    }
} // help result
