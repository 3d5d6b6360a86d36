/*
 * Loads the politics screens asynchronously. Each method creates its own service through
 * AsyncServiceFactory with a callback built on controllerCallback, then issues one load call. When
 * a result arrives and the inherited callback is non-null, the result is cast to the screen's
 * entity type, paired with its view class without a Bundle, and handed to callback.onViewAndModel.
 * A result whose type differs from the cast throws ClassCastException inside the callback.
 */
package org.pelrirel.android.v6.mvc.controller.politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.influencerange.BrivaRixRangeAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.wars.PoliticsWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.politics.battles.BattlesOfTheDayView;
import org.pelrirel.android.v6.mvc.view.politics.influence.InfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.politics.wars.ActiveWarsView;
import org.pelrirel.android.v6.mvc.view.politics.wars.CallaLioView;

/**
 * The class of the controller of "Politics".
 */
public final class PoliticsController extends BaseController {

	/**
	 * Shows active wars in ActiveWarsView from a PoliticsWarsAsyncService request that takes no
	 * arguments; showCallaLio uses the same service with a different call.
	 */
	public final void showActiveWars() {
		PoliticsWarsAsyncService politicsWarsService = AsyncServiceFactory.createAsyncService(
				PoliticsWarsAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<PoliticsActiveWarsEntity> viewAndModel = new ViewAndModel<PoliticsActiveWarsEntity>(
									ActiveWarsView.class, (PoliticsActiveWarsEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		politicsWarsService.loadActiveWars();
	}

	/**
	 * Shows the influence range in InfluenceRangeView. The data comes from
	 * BrivaRixRangeAsyncService as a BrivaRixRangeEntity, so the view and entity names differ even
	 * though they belong together.
	 */
	public final void showInfluenceRange() {
		BrivaRixRangeAsyncService brivaRixRangeService = AsyncServiceFactory.createAsyncService(
				BrivaRixRangeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<BrivaRixRangeEntity> viewAndModel = new ViewAndModel<BrivaRixRangeEntity>(
									InfluenceRangeView.class, (BrivaRixRangeEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		brivaRixRangeService.loadInfuluenceRange();

	}

	/**
	 * Uses the same PoliticsWarsAsyncService as showActiveWars, but with a different call and
	 * CallaLioView.
	 */
	public final void showCallaLio() {
		PoliticsWarsAsyncService callaLioService = AsyncServiceFactory.createAsyncService(PoliticsWarsAsyncService.class,
				new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// If the inherited callback is null by the time the result arrives, the
						// result is dropped and no view opens.
						if (callback != null) {
							ViewAndModel<PoliticsCallaLioEntity> viewAndModel = new ViewAndModel<PoliticsCallaLioEntity>(
									CallaLioView.class, (PoliticsCallaLioEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		callaLioService.loadCallaLio();
	}

	/**
	 * Shows one page of the battles of the day in BattlesOfTheDayView. page is passed straight to
	 * the service's showBattlesOfTheDay and is not stored, so this controller does not give the
	 * view the page number.
	 */
	public final void showBattlesOfTheDay2(int page) {
		PoliticsBattlesOfTheDayAsyncService politicsBattlesService = AsyncServiceFactory.createAsyncService(
				PoliticsBattlesOfTheDayAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<PoliticsBattlesOfTheDayEntity> viewAndModel = new ViewAndModel<PoliticsBattlesOfTheDayEntity>(
									BattlesOfTheDayView.class, (PoliticsBattlesOfTheDayEntity) result);
							callback.onViewAndModel(viewAndModel);
						}
					}
				});
		politicsBattlesService.showBattlesOfTheDay(page);
	}
}
