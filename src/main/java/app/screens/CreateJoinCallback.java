/*
 * Forwards the create-join response to navigation. Each result, of any type, is wrapped in a
 * NavigationRequest for CreateAllianceFragment, whatever class the constructor received, and
 * passed to the callback without a null check.
 */
package app.screens;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.alliance7.CreateAllianceFragment;

public final class CreateJoinCallback extends AsyncServiceCallbackForView {

    public CreateJoinCallback(ScreenNavigator.AsyncCallListener asyncCallListener, Class<?> cls) {
        super(asyncCallListener, cls);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        NavigationRequest<E> navigationRequest = new NavigationRequest(CreateAllianceFragment.class, e, null);
        callback.onResult(navigationRequest);
    }
}
