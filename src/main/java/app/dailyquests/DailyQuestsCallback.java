/*
 * Forwards each finished daily-quests load to the listener as a request to show
 * DailyQuestsFragment with the result and no argument bundle. DailyQuestsController.load2 pairs it
 * with the load service.
 */
package app.dailyquests;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsCallback extends AbstractAsyncServiceCallback {
    public DailyQuestsCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Only a null listener stops the forward; a null result is passed on as is.
        if (callback != null) {
            callback.onResult(new NavigationRequest<>(DailyQuestsFragment.class, result, null));
        }
    }
}
