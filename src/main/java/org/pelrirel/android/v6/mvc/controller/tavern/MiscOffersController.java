/*
 * Opens several tavern-side offer screens. Each method asks AsyncServiceFactory for one async
 * service, hands it an AsyncServiceCallbackForView built from the inherited controllerCallback and
 * a target view class, and then fires a single load request. The result goes to that callback and
 * is not returned. The class holds no fields of its own, so the methods share no state and can be
 * called in any order.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import android.content.Context;

import org.pelrirel.android.v6.ads.AdsManager;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import app.wheel.WheelOfFortuneFragment;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;
import org.pelrirel.android.v6.util.AppVersionInfo;

/**
 * Each method here pairs one service load with one view callback. Every callback except Fyber's is
 * given setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN).
 */
public final class MiscOffersController extends BaseController {

	/**
	 * This sends the same request as TavernController.showBuyTickets, but through the generic view
	 * callback with setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN).
	 */
	public final void showTavernBuyTickets() {
		TavernAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						TavernAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								TavernTicketsView.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		// The literal 2 is forwarded to the service as-is, and it is the same value that
		// TavernController.showBuyTickets sends.
		asyncService.loadBuyTickets(2);
	}

	public final void showWheelOfFortune() {
		WheelOfFortuneAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						WheelOfFortuneAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								WheelOfFortuneFragment.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		// The load takes no arguments, so each call makes the same request and the result goes to
		// WheelOfFortuneFragment through the callback.
		asyncService.load();
	}

	public final void showDailyQuests() {
		DailyQuestsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						DailyQuestsAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								DailyQuestsFragment.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));

		asyncService.load();
	}

	public final void showPremiumIncome() {
		PreniumIncomeAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						PreniumIncomeAsyncService.class,
						new AsyncServiceCallbackForView(controllerCallback,
								TenHoursIncomeView.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));

		// Only the ten-hours income load is requested here, and its result is bound to
		// TenHoursIncomeView.
		asyncService.loadTenHoursIncome();
	}

	/**
	 * Of all the methods here, only this one needs a Context, and it uses it only to read the app
	 * version name that goes with the request.
	 */
	public final void loadFyberOffers(Context context) {
		String versionName = AppVersionInfo.getVersionName(context);
		// This callback uses the three-argument constructor with null as its last argument.
		FyberAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				FyberAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback,
						FyberView.class, null));
		// The two leading 1 values are passed unchanged. The version name and
		// AdsManager.getActivePlatformId() are read on every call, so a later call sends the
		// platform that is active at that moment.
		asyncService.loadFyberData(1, 1, versionName, AdsManager.getActivePlatformId());
	}
}
