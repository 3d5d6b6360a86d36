/*
 * Passes an async service result unchanged to the ranking page controller's update listener, with
 * no argument bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingPassCallback extends AbstractAsyncServiceCallback {

    public final RankingPageController screen;

    public RankingPassCallback(RankingPageController screen, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The bundle is null because this callback holds only the screen, not an id.
        screen.updateListener.onResult(null, result);
    }
}
