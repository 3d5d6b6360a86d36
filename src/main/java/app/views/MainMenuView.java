/*
 * Builds the main menu list and turns a tapped entry into navigation, a service load, an external
 * link or logout. loadItems picks the entry set from the params bundle, and addMenuItems assembles
 * the full set. The last argument given for each entry uses the same numbers that onItemClicked
 * switches on through item.rewardIndex, for example 5 for logout. onItemClicked disables the
 * layout first and re-enables it only for the two social-page cases and the unmatched default;
 * every other case leaves it disabled here. onChildLayoutReady refreshes the list and may
 * highlight the first entry once for the tutorial.
 */
package app.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.LinkedList;

import org.pelrirel.android.v6.distribution.Analytics;
import app.zendazo.ZendaZoFragment;
import app.help.screens.HelpHomeFragment;
import app.launcher.ExternalAppLauncher;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.politics.PoliticsHomeView;
import app.profile.ProfileTabsFragment;
import app.services.ServiceAdapter;
import app.settings2.SettingsScreen;
import app.social.DefaultSocialScreen;
import app.social.ForwardEntityCallback;
import app.social.FriendInviteCallback;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.invite.InviteFriendAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import tutorial.QuestData;

public class MainMenuView extends BaseListFragment2 {


    /**
     * Set by the tutorial branch in onChildLayoutReady; the next profile tap consumes it, opening
     * the profile on tab 1 and clearing the flag.
     */
    public boolean fromOwnProfile;
	
	/**
	 * Static, so the tutorial highlight happens at most once across all instances while the class
	 * stays loaded.
	 */
	public static boolean menuIntroShown;

	@Override
	public final void onItemClicked(View view, int position, BaseListFragment2.ListItem item) {
		super.onItemClicked(view, position, item);
		disableLayout();

        // Value 9 and any number not listed fall to default, which only re-enables the layout.
        switch (item.rewardIndex) {
            case 0: {
                // The controller is cast to DefaultSocialScreen in each service case, so a
                // controller of another type throws ClassCastException here.
                BasePresenter presenter = (DefaultSocialScreen) controller;
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_own_profile", true);
                bundle.putBoolean("from_others", true);
                if (fromOwnProfile) {
                    bundle.putInt("arg_selected_tab", 1);
                    fromOwnProfile = false;
                }
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new AsyncServiceCallbackForView(presenter.callback, ProfileTabsFragment.class, bundle))
                        .loadMyProfile();
                break;
            }
            case 1: {
                BasePresenter presenter = (DefaultSocialScreen) controller;
                NavigationRequest request = new NavigationRequest(PoliticsHomeView.class, null, null);
                // The screen registered under the politics view's canonical name is removed before
                // the new request is opened.
                presenter.callback.removeScreen(null, PoliticsHomeView.class.getCanonicalName());
                presenter.callback.openView(request);
                break;
            }
            case 2: {
                BasePresenter presenter = (DefaultSocialScreen) controller;
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_others", true);
                AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                        new AsyncServiceCallbackForView(presenter.callback, HelpHomeFragment.class, bundle)).load();
                break;
            }
            case 3: {
                BasePresenter presenter = (DefaultSocialScreen) controller;
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_others", true);
                AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                        new AsyncServiceCallbackForView(presenter.callback, SettingsScreen.class, bundle)).load();
                break;
            }
            case 4: {
                // scanObbFiles runs before the change-realm load, and that load is given
                // supportedViews.
                scanObbFiles();
                BasePresenter presenter = (DefaultSocialScreen) controller;
                AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                        new AsyncServiceCallbackForView(presenter.callback, ZendaZoFragment.class))
                        .load(supportedViews);
                break;
            }
            case 5:
                // Gdx.graphics is null when libGDX hasn't been initialised, so the call is
                // guarded.
                if (Gdx.graphics != null) {
                    Gdx.graphics.setContinuousRendering(true);
                }
                logout();
                break;
            case 6: {
                BasePresenter presenter = (DefaultSocialScreen) controller;
                ((CalendarService) AsyncServiceFactory.createAsyncService(CalendarService.class,
                        new ForwardEntityCallback(presenter.callback))).loadRealmInfo();
                break;
            }
            case 7:
                // Facebook
                Analytics.endSession(PelriRelV6App.instance);
                ExternalAppLauncher.openAppOrFallback(PelriRelV6App.instance, "com.facebook.katana",
                        Uri.parse("fb://page/100000000000001"),
                        Uri.parse("https://www.facebook.com/100000000000001"));
                // Unlike the navigation cases, the layout is re-enabled straight away here.
                enableLayout();
                break;
            case 8:
                // Twitter
                Analytics.endSession(PelriRelV6App.instance);
                ExternalAppLauncher.openAppOrFallback(PelriRelV6App.instance, "com.twitter.android",
                        Uri.parse("twitter://user?user_id=100000000000002"),
                        Uri.parse("https://twitter.com/ExampleGamePage"));
                enableLayout();
                break;
            case 10: {
                BasePresenter presenter = (DefaultSocialScreen) controller;
                ((InviteFriendAsyncService) AsyncServiceFactory.createAsyncService(InviteFriendAsyncService.class,
                        new FriendInviteCallback(presenter.callback))).loadFriendInvite();
                break;
            }
            default:
                enableLayout();
                break;
        }
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// The untyped overload casts and delegates, so an item that is not a ListItem throws
		// ClassCastException.
		onItemClicked(view, position, (BaseListFragment2.ListItem) item);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		refreshData2();
		// The tutorial branch highlights position 0, which in the full menu is the profile entry
		// (with from_view 1 it is help), and sets fromOwnProfile so the following profile tap
		// opens tab 1.
		if (QuestData.getInstance().method == 375 && !menuIntroShown) {
			highlightItemAt(0);
			menuIntroShown = true;
			fromOwnProfile = true;
		}
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// An analytics session starts each time the view is shown, pairing with endSession in the
		// social-page cases.
		isVisible = true;
		Analytics.startSession(PelriRelV6App.instance);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.settings_other);
	}

	@Override
	public final Object[] loadItems() {
		LinkedList<BaseListFragment2.ListItem> menuItems = new LinkedList<>();
		// A bundle without from_view gets the full menu, and so does a from_view value other than
		// 1 or 2.
		if (params != null && params.containsKey("from_view")) {
			int fromView;
			fromView = params.getInt("from_view", 0);
			switch (fromView) {
				// from_view 1 gives help, realm info and logout; from_view 2 gives profile, help,
				// realm info, change realm and logout, in that order.
				case 1:
					menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_help, R.drawable.home_help, 0, 2));
					menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_realm_info, R.drawable.calendar_home_menu, 0, 6));
					ServiceAdapter.addEntry(R.string.menu_item_logout, R.drawable.home_logout, 0, 5, menuItems);
					break;
				case 2:
					menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_profile, R.drawable.home_profile, 0, 0));
					menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_help, R.drawable.home_help, 0, 2));
					menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_realm_info, R.drawable.calendar_home_menu, 0, 6));
					menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_change_realm, R.drawable.home_switch_realm, 0, 4));
					ServiceAdapter.addEntry(R.string.menu_item_logout, R.drawable.home_logout, 0, 5, menuItems);
					break;
				default:
					addMenuItems(menuItems);
					break;
			}
		} else {
			addMenuItems(menuItems);
		}
		// The zero-length ListItem array lets toArray allocate a result of that type with the
		// right size.
		return menuItems.toArray(new ListItem[0]);
	}

	public final void addMenuItems(LinkedList<BaseListFragment2.ListItem> menuItems) {
		// Full order: profile, invite, politics, help, settings, realm info, change realm, the two
		// social pages, then logout, which is always last.
		ServiceAdapter.addEntry(R.string.menu_item_profile, R.drawable.home_profile, 0, 0, menuItems);
		// Bundle.getBoolean returns false for a missing key, so each optional entry is left out
		// unless its flag is present and true.
		if (params != null && params.getBoolean("show_invite_friends")) {
			ServiceAdapter.addEntry(R.string.title_invite_friend, R.drawable.img_home_invite_friend, 0, 10, menuItems);
		}
		menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_politics, R.drawable.home_politics, 0, 1));
		menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_help, R.drawable.home_help, 0, 2));
		ServiceAdapter.addEntry(R.string.menu_item_settings, R.drawable.home_settings, 0, 3, menuItems);
		// Realm info is left out whenever NomadFlags.nomad is set.
		if (!NomadFlags.nomad) {
			ServiceAdapter.addEntry(R.string.menu_item_realm_info, R.drawable.calendar_home_menu, 0, 6, menuItems);
		}
		if (params != null && params.getBoolean("show_change_realm")) {
			ServiceAdapter.addEntry(R.string.menu_item_change_realm, R.drawable.home_switch_realm, 0, 4, menuItems);
		}
		// The Facebook and Twitter entries are added only when these two store constants are
		// equal.
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			menuItems.add(new BaseListFragment2.ListItem(R.string.menu_item_fb_page, R.drawable.home_facebook_d, 0, 7));
			ServiceAdapter.addEntry(R.string.menu_item_tw_page, R.drawable.home_twitter_d, 0, 8, menuItems);
		}
		ServiceAdapter.addEntry(R.string.menu_item_logout, R.drawable.home_logout, 0, 5, menuItems);
	}
}
