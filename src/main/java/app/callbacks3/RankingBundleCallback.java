/*
 * Returns an async ranking result to the ranking page controller's update listener. It is paired
 * with the bundle that loadRankingPage supplied.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingBundleCallback extends AbstractAsyncServiceCallback {

    public final RankingPageController screen;
    public final Bundle bundle;

    public RankingBundleCallback(RankingPageController screen, ScreenNavigator.AsyncCallListener listener, Bundle bundle) {
        super(listener);
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The stored bundle goes with every result this callback receives, so the listener sees
        // the caller's arguments next to the data.
        screen.updateListener.onResult(bundle, e);
    }

}
