/*
 * Opens WheelOfFortuneFragment with the result and the construction bundle, then reports the same
 * entity to the stored listener with a null bundle.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.wheel.WheelOfFortuneFragment;
import app.village.ReloadOnErrorListener;
import app.map.holdings.HoldingsController;

public final class WheelOfFortuneCallback extends AbstractAsyncServiceCallback {
    /**
     * Declared as HoldingsResultListener; the constructor fills it with a ReloadOnErrorListener.
     */
    public final HoldingsController.HoldingsResultListener listener;
    public final Bundle bundle;

    public WheelOfFortuneCallback(ScreenNavigator.AsyncCallListener asyncCallListener, Bundle bundle,
            ReloadOnErrorListener listener) {
        super(asyncCallListener);
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The request goes out before the listener is told. Neither the inherited callback nor the
        // listener is checked for null, so both must be set.
        NavigationRequest request = new NavigationRequest<>(WheelOfFortuneFragment.class, (WheelOfFortuneEntity) entity,
                bundle);
        callback.onResult(request);
        listener.onResult(null, entity);
    }
}
