/*
 * Turns an asynchronous service result into a navigation request: onServiceResult wraps the result
 * as a WheelOfFortuneEntity and sends it, with WheelOfFortuneFragment as the target screen, to the
 * inherited callback.
 */
package app.dailyquests;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.wheel.WheelOfFortuneFragment;

public final class WheelOfFortuneCallback extends AbstractAsyncServiceCallback {
    public WheelOfFortuneCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <T extends Serializable> void onServiceResult(T result) {
        // The result must be a WheelOfFortuneEntity. With no listener attached, the result is
        // dropped.
        if (callback != null) {
            // Any other result type throws ClassCastException here, while a null result passes the
            // cast and is sent as a null entity.
            callback.onResult(new NavigationRequest<>(WheelOfFortuneFragment.class, (WheelOfFortuneEntity) result, null));
        }
    }
}
