/*
 * Sends each service result, unchanged, to RealmInfoFragment as a NavigationRequest through the
 * listener given at construction.
 */
package app.screens;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.realm2.RealmInfoFragment;

public final class ResultForwardCallback extends AbstractAsyncServiceCallback {

    public ResultForwardCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With a null listener the result is dropped silently instead of throwing.
        if (callback != null) {
            NavigationRequest<E> navigationRequest = new NavigationRequest(RealmInfoFragment.class, e, null);
            callback.onResult(navigationRequest);
        }
    }
}
