/*
 * Wraps an online reward result in a request to open OnlineRewardV6Fragment without arguments, and
 * passes it to the inherited callback.
 */
package app.obviria;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.obviRia.OnlineRewardV6Fragment;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class OnlineRewardOpenCallbackAlt extends AbstractAsyncServiceCallback {
    public OnlineRewardOpenCallbackAlt(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The positive guard behaves like an early return: a null callback means nothing happens.
        if (callback != null) {
            // The cast throws ClassCastException for any other type. A null result passes through
            // as null.
            OnlineRewardV6Entity resultEntity = (OnlineRewardV6Entity) entity;
            NavigationRequest<OnlineRewardV6Entity> request = new NavigationRequest<>
                    (OnlineRewardV6Fragment.class, resultEntity, null);
            callback.onResult(request);
        }
    }
}
