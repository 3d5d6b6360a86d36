package org.pelrirel.android.v6.mvc.controller.battlesoftheday;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

/**
 * Controller for the battles-of-the-day list and for opening a single battle-of-the-day report.
 */
public final class BattlesOfTheDayController extends BaseController {
	
	/**
	 * Retrieves battles of the day.
	 * @param page	page to load.
	 */
	public final void showBattlesOfTheDay(final int page) {
		// The list result goes to updateListener with no arguments bundle, so the current view is
		// refreshed rather than a new view opened.
		PoliticsBattlesOfTheDayAsyncService battlesOfTheDayAsyncService = AsyncServiceFactory
				.createAsyncService(
						PoliticsBattlesOfTheDayAsyncService.class,
						new AbstractAsyncServiceCallback(controllerCallback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// Nothing is delivered while the controller callback is null.
								if (callback != null) {
									updateListener.onViewResult(result, null);
								}
							}
						});
		battlesOfTheDayAsyncService.showBattlesOfTheDay(page);
	}
	
	/**
	 * Retrieves a battle of the day report.
	 * @param reportId			report ID.
	 * @param battleOfTheDay	not used; the report is always requested as a battle of the day.
	 */
	public final void showBattleOfTheDayReport(final int reportId, final int battleOfTheDay) {
		// The bundle is created before the request and completed in the callback, so the view
		// receives the report ID, the battle-of-the-day flag and any generals-tab flag together.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		bundle.putBoolean("battle_of_the_day", true);
		
		RalleNexResultAsyncService service = AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {

					// Only a RalleNexResultEntity carries the generals-tab flag; for any
					// other result "has_generals_tab" is left out of the bundle.
					if(result instanceof RalleNexResultEntity) {
						boolean showGeneralsTab = ((RalleNexResultEntity) result).showGeneralsTab;
						bundle.putBoolean("has_generals_tab", showGeneralsTab);
					}

					// Unlike the list request, this opens a new RalleNexView instead of
					// updating the current one.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(RalleNexView.class, result, bundle);
					callback.onViewAndModel(viewAndModel);
				}
			}
		});
		service.loadBattleOfTheDayReport(reportId, 1);
	}
}
