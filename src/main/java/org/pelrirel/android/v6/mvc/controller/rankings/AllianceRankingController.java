/*
 * Shared base for the ranking list controllers. Both methods request one entity by id and push the
 * answer to updateListener with that id in a Bundle, so the view on screen can show the alliance
 * or player without a screen change. The id is a final parameter because the anonymous callback
 * runs later, after the asynchronous call returns.
 */
package org.pelrirel.android.v6.mvc.controller.rankings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public abstract class AllianceRankingController extends BaseController {
    public final void showAlliance(final int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(
                RankingAsyncService.class, new AbstractAsyncServiceCallback(
                        controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        Bundle arguments = new Bundle();
                        // The key here is "allianceId", while WeldaTecController uses
                        // "alliance_id"; a listener must read the key that matches its sender.
                        arguments.putInt("allianceId", allianceId);
                        updateListener.onViewResult(result, arguments);
                    }
                });
        service.openAlliance(allianceId);
    }

	/**
	 * Loads the tapped player's profile; the answer goes to updateListener with the id under
	 * "userId", where the list opens the player dialog.
	 */
	public void showPlayer(final int userId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle arguments = new Bundle();
						arguments.putInt("userId", userId);
						updateListener.onViewResult(result, arguments);
					}
				});
		service.openPlayer(userId);
	}
}
