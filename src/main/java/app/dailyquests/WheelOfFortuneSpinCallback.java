/*
 * Applies a finished spin directly to the wheel view through the owning presenter's fragment host.
 * No navigation request is sent, and nothing runs at call start.
 */
package app.dailyquests;

import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WheelOfFortuneSpinCallback extends AbstractAsyncServiceCallback {
    /**
     * Its fragmentHost is read on each result, so a host that is attached or cleared after
     * construction is seen.
     */
    public final WheelOfFortunePresenter owner;

    public WheelOfFortuneSpinCallback(WheelOfFortunePresenter owner, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final void onServiceCallStart() {

    }

    @Override
    public final <T extends Serializable> void onServiceResult(T result) {
        WheelOfFortuneSpinEntity spinEntity = (WheelOfFortuneSpinEntity) result;
        // Without an attached host the spin result is dropped; when a host exists, null is passed
        // as the first argument to updateView.
        if (owner.fragmentHost != null) {
            owner.fragmentHost.updateView(null, spinEntity);
        }
    }
}
