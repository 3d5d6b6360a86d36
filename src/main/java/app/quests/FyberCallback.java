/*
 * Opens the reward fragment with the service result and the construction bundle, then notifies the
 * stored listener with a null bundle and the same entity.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.fyber.FyberRewardFragment;
import app.village.ReloadOnSuccessListener;
import app.map.holdings.HoldingsController;

public final class FyberCallback extends AbstractAsyncServiceCallback {
    /**
     * Typed as HoldingsResultListener; the constructor stores a ReloadOnSuccessListener here.
     */
    public final HoldingsController.HoldingsResultListener listener;
    public final Bundle bundle;

    public FyberCallback(ScreenNavigator.AsyncCallListener asyncCallListener, Bundle bundle,
            ReloadOnSuccessListener listener) {
        super(asyncCallListener);
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The result is cast to FyberEntity, so any other non-null type throws before either
        // listener runs.
        NavigationRequest request = new NavigationRequest<>(FyberRewardFragment.class, (FyberEntity) entity,
                bundle);
        callback.onResult(request);
        listener.onResult(null, entity);
    }
}
