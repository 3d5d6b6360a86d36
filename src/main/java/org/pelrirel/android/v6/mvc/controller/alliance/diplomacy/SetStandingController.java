/*
 * Sends alliance diplomacy requests and routes each answer back to the screen. Each method builds
 * an async service through AsyncServiceFactory with an anonymous callback, then issues the
 * request; the answer arrives later in onServiceResult. changeRelations wraps its answer, with a
 * has_rights flag, into a ViewAndModel for AllianceDiplomacyTabsView and passes it to the
 * inherited callback. The other two methods pass the raw answer to the inherited updateListener.
 * No request state is kept between calls, so requests are independent.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

public class SetStandingController extends AbstractController {

    public void changeRelations(int allianceId, int relationId) {
        // The service is created with its result handler attached, and only then is the request
        // sent below, so a handler is in place before any answer can be delivered.
        AllianceDiplomacyCurrentAsyncService service = AsyncServiceFactory
                .createAsyncService(
                        AllianceDiplomacyCurrentAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    // Defaults to false, so any answer that is not an
                                    // AllianceDiplomacyCurrentEntity, including null (instanceof
                                    // is false for null), opens the tabs with has_rights false.
                                    boolean hasRights = false;
                                    if (result instanceof AllianceDiplomacyCurrentEntity) {
                                        hasRights = ((AllianceDiplomacyCurrentEntity) result)
                                                .getHasRights();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("has_rights",
                                            hasRights);
                                    // The tabs view is chosen whatever the answer type, and the
                                    // raw result is passed as its model unchanged.
                                    ViewAndModel<Serializable> vmResult = new ViewAndModel<Serializable>(
                                            AllianceDiplomacyTabsView.class,
                                            result,bundle);
                                    callback.onResult(vmResult);
                                }
                            }
                        });
        // The relation id is forwarded as given; this method does not check it.
        service.changeRelations(allianceId, relationId);
    }

    /**
     * Sends the war request for one alliance; the answer goes to updateListener with no extras
     * bundle, so the screen gets only the result.
     */
    public void changeRelationsToWar(int allianceId) {
        SetStandingAsyncService service = AsyncServiceFactory
                .createAsyncService(SetStandingAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
									updateListener.updateReceived(result, null);
                                }
                            }
                        });
        service.changeRelationsToWar(allianceId);

    }

	/**
	 * allianceId is final so the anonymous callback can capture it and report it with the answer.
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle bundle = new Bundle();
						// Tags the answer with the requested alliance, e.g. openAllianceInfo(42)
						// delivers a bundle holding allianceId 42 alongside the ranking result.
						bundle.putInt("allianceId", allianceId);
						updateListener.updateReceived(result, bundle);
					}
				});
		service.openAlliance(allianceId);
	}
}
