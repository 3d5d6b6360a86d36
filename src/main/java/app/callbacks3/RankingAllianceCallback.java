/*
 * Forwards an async service result to the ranking page controller's update listener, along with
 * the alliance id this callback was built with.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingAllianceCallback extends AbstractAsyncServiceCallback {

    public final RankingPageController screen;
    public final int allianceId;

    public RankingAllianceCallback(RankingPageController screen, ScreenNavigator.AsyncCallListener listener, int allianceId) {
        super(listener);
        this.screen = screen;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Each result gets a new Bundle holding the id under "allianceId", the key the other
        // alliance callbacks use. The result passes through unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        screen.updateListener.onResult(bundle, result);
    }
}
