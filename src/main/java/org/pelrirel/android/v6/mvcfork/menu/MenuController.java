/*
 * Opens menu screens, either by starting an async service whose result opens a view or by opening
 * a view directly through the controller callback. Service-backed actions get a service from the
 * factory with a callback bound to the target view class, then start the request. Direct actions
 * set the view's arguments on the callback before handing it the ViewAndModel.
 */
package org.pelrirel.android.v6.mvcfork.menu;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import app.chat.ui.ChatTabFragment;
import app.chat.ui.ChatTabConfig;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuFragment;
import org.pelrirel.android.v6.mvcfork.alliance.create.CreateJoinAllianceTabs;

public final class MenuController extends HomeController {

	public final void loadCreateJoinData() {
		// The anonymous callback wraps any service result as the model for CreateJoinAllianceTabs
		// and forwards it through callback.
		CreateAllianceAsyncService asyncService = AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, CreateJoinAllianceTabs.class) {

					@SuppressWarnings("unchecked")
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(CreateJoinAllianceTabs.class,
								result);
						callback.onViewAndModel(viewAndModel);
					}
				});
		// Starts the request once the callback is attached.
		asyncService.getCreateJoinData();
	}

	public final void openChat() {
		int tabIndex = ChatTabConfig.getActiveChatType();
		Bundle args = null;
		// When the active chat type is 0, args stays null, so no tab is preselected. For example,
		// a type of 2 is stored as 2 under "arg_selected_tab".
		if (tabIndex != 0) {
			args = new Bundle();
			args.putInt("arg_selected_tab", tabIndex);
		}
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(ChatTabFragment.class, null);
		// Arguments are registered under the view's class name before the view is opened.
		controllerCallback.setViewArguments(viewAndModel.viewClassName, args);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void loadPremiumIncome() {
		// Uses the callback's default result handling for TenHoursIncomeView instead of an
		// override.
		PreniumIncomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, TenHoursIncomeView.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		asyncService.loadTenHoursIncome();
	}

	public final void loadDailyQuests() {
		DailyQuestsAsyncService asyncService = AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, DailyQuestsFragment.class).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
		asyncService.load();
	}

	public final void openChangeRealm(boolean isFromNotification) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_change_realm", isFromNotification);
		// The flag travels in the ViewAndModel's own bundle, while the view arguments registered
		// below are null.
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(VillageMenuFragment.class, null, bundle);
		controllerCallback.setViewArguments(VillageMenuFragment.class.getCanonicalName(), null);
		controllerCallback.onViewAndModel(viewAndModel);
	}
}
