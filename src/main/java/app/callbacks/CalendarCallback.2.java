/*
 * Turns a calendar service result into navigation: the result, passed without a cast, becomes the
 * data of a RealmInfoFragment request handed to the inherited callback listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.realm2.RealmInfoFragment;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CalendarCallback extends AbstractAsyncServiceCallback {
    public CalendarCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no listener the result is dropped silently.
        if(callback != null){
            NavigationRequest request = new NavigationRequest<>(
                    RealmInfoFragment.class,
                    result, null);
            callback.onResult(request);
        }
    }
} // calendar result
