/*
 * Keeps the caller's war id until the battles load completes, then packs it into a fresh bundle
 * that goes with the navigation request.
 */
package alliance4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.tortetix.BattlesView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

/**
 * Opens BattlesView with the loaded entity. The war id is passed under "war_id" in the
 * arguments bundle.
 */
public final class WarBattlesCallback extends AbstractAsyncServiceCallback {
    public final int warId;

    public WarBattlesCallback(int warId, PresenterCallback callback) {
        super(callback);
        this.warId = warId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E importantValue) {
        // The bundle is built before the null check. When the callback is null it is discarded and
        // no view opens.
        Bundle savedInstanceState = new Bundle();
        savedInstanceState.putInt("war_id", warId);
        if (callback != null) {
            // The cast throws ClassCastException if the service returns a different Serializable
            // type; a null result passes through.
            NavigationRequest<WarBattlesEntity> request = new NavigationRequest(
                    BattlesView.class, (WarBattlesEntity) importantValue, savedInstanceState);
            callback.openView(request);
        }
    }
}
