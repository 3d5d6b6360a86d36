package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public class PoliticsBattlesOfTheDayController extends AbstractController {

	/**
	 * Opens one report from the battles-of-the-day list in RalleNexView. The bundle
	 * is filled before the request starts so the callback can add the generals-tab flag to the
	 * same bundle that reaches the view.
	 */
	public void openRalleNex(final int reportId, int battleOfTheDay) {
		Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		bundle.putBoolean("battle_of_the_day", true);
		RalleNexResultAsyncService service = AsyncServiceFactory.createAsyncService(
				RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings({ "unchecked" })
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A reply that arrives after callback has been cleared is dropped, and no
						// view is opened.
						if (PoliticsBattlesOfTheDayController.this.callback != null) {
							// Only a RalleNexResultEntity carries the generals-tab setting.
							// For any other result, has_generals_tab is left out of the bundle.
							if (result instanceof RalleNexResultEntity) {
								boolean hasGeneralTab = ((RalleNexResultEntity) result).getShowGeneralsTab();
								bundle.putBoolean("has_generals_tab", hasGeneralTab);
							}
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(RalleNexView.class, result,
									bundle);
							PoliticsBattlesOfTheDayController.this.callback.onResult(viewAndModel);
						}

					}
				});
		service.loadBattleOfTheDayReport(reportId, battleOfTheDay);
	}

	/**
	 * Loads one page of the list. The reply goes to updateListener with no ViewAndModel, but it is
	 * only passed on while callback is still set.
	 */
	public void loadPage(int page) {
		PoliticsBattlesOfTheDayAsyncService service = AsyncServiceFactory.createAsyncService(
				PoliticsBattlesOfTheDayAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					public void onServiceResult(Serializable result) {
						if (PoliticsBattlesOfTheDayController.this.callback != null) {
							PoliticsBattlesOfTheDayController.this.updateListener.updateReceived(result, null);
						}
					}
				});
		service.showBattlesOfTheDay(page);
	}
}
