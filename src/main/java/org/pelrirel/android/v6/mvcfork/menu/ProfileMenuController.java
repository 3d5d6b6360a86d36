/*
 * Opens the screens behind the profile menu. Most methods fill a Bundle with flags and create a
 * service bound to AsyncServiceCallbackForView, which carries the target screen class and those
 * arguments. They then start the load, so the screen opens with its data and flags once the
 * service answers. openEmptyView skips the service and shows PoliticsMenuView at once, with no
 * model and null arguments.
 */
package org.pelrirel.android.v6.mvcfork.menu;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView;
import app.help.screens.HelpHomeFragment;
import org.pelrirel.android.v6.mvc.view.misc.SettingsFragment;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsMenuView;
import app.profile.ProfileTabsFragment;

public final class ProfileMenuController extends BaseController {

	public final void loadMyProfile() {
		Bundle arguments = new Bundle();
		// Both flags are set to true, so the profile screen treats this as the player's own
		// profile opened from the menu.
		arguments.putBoolean("is_own_profile", true);
        arguments.putBoolean("from_others", true);
		ProfileAsyncService profileAsyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, ProfileTabsFragment.class, arguments));
		profileAsyncService.loadMyProfile();
	}

	public final void openEmptyView() {
		// A null model: PoliticsMenuView must render without server data.
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(PoliticsMenuView.class, null);
		// Clears any arguments kept for this view class before it is shown.
		controllerCallback.setViewArguments(PoliticsMenuView.class.getCanonicalName(), null);
		controllerCallback.onViewAndModel(viewAndModel);
	}

	public final void loadHelp() {
		Bundle params = new Bundle();
        // Help and settings get the same from_others flag as the own profile, and no other
        // arguments.
        params.putBoolean("from_others", true);
		HelpAsyncService helpAsyncService = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, HelpHomeFragment.class, params));
		helpAsyncService.load();
	}

	public final void loadSettings() {
		Bundle params = new Bundle();
        params.putBoolean("from_others", true);
		SettingsAsyncService settingsAsyncService = AsyncServiceFactory.createAsyncService(
				SettingsAsyncService.class, new AsyncServiceCallbackForView(controllerCallback, SettingsFragment.class, params));
		settingsAsyncService.load();
	}

	/**
	 * The nested header map is passed to the service as given; this method neither reads it nor
	 * checks it for null.
	 */
	public final void loadZendaZo(Map<String, Map<String, String>> headers) {
		ZendaZoAsyncService asyncService = AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
				new AsyncServiceCallbackForView(controllerCallback, ZendaZoView.class));
		asyncService.load(headers);
	}
}
