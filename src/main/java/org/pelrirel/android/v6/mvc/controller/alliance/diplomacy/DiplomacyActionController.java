/*
 * Handles diplomacy actions taken on a single alliance: changing relations, changing relations to
 * war, and opening the alliance page. changeRelations reopens AllianceDiplomacyTabsView through
 * callback with a has_rights flag taken from the result. openAlliance and changeRelationsToWar
 * hand the raw result to updateListener instead.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabsView;

public final class DiplomacyActionController extends BaseController {

	public final void changeRelations(int allianceId, int relationId) {
		AllianceDiplomacyCurrentAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AllianceDiplomacyCurrentAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// has_rights starts false and becomes the entity's hasRights only when
							// the result is an AllianceDiplomacyCurrentEntity, so any other result
							// type opens the tabs with has_rights false.
							boolean canEdit = false;
							if (result instanceof AllianceDiplomacyCurrentEntity) {
								AllianceDiplomacyCurrentEntity entity = (AllianceDiplomacyCurrentEntity) result;
								canEdit = entity.hasRights;
							}
							Bundle args = new Bundle();
							args.putBoolean("has_rights", canEdit);
							ViewAndModel viewAndModel = new ViewAndModel<E>(AllianceDiplomacyTabsView.class, result,
									args);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		asyncService.changeRelations(allianceId, relationId);
	}

	public final void openAlliance(final int allianceId) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// The captured allianceId travels with the result, so the listener can
						// tell which alliance page was loaded.
						Bundle bundle = new Bundle();
						bundle.putInt("allianceId", allianceId);
						updateListener.onViewResult(result, bundle);
					}
				});
		asyncService.openAlliance(allianceId);
	}
	
	public final void changeRelationsToWar(int allianceId) {
		SetStandingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				SetStandingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Delivery requires callback to be non-null, and it then passes the result
						// to updateListener with a null Bundle rather than opening a view.
						if (callback != null) {
							updateListener.onViewResult(result, null);
						}						
					}
				});
		asyncService.changeRelationsToWar(allianceId);
	}
	
}
