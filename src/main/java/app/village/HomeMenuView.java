/*
 * Builds the entries of a home menu list and turns a tap on an entry into an action. loadItems
 * picks a short fixed list or the full list from the fragment's params. onItemClicked switches on
 * the tapped item's code. Most codes start an async service whose callback opens a target screen;
 * others open an external app page, log out, or do nothing. The layout is disabled before each
 * action, and only the cases that stay on this screen re-enable it. A one-time tutorial hook in
 * onChildLayoutReady arms profileTabSelected so that the next profile tap opens a specific tab.
 */
package app.village;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.LinkedList;
import java.util.Map;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.help.view.HelpHomeView;
import app.profile.ProfileTabsFragment;
import app.screens.DefaultScreen;
import app.screens.FriendInviteCallback;
import app.screens.ResultForwardCallback;
import app.settings2.SettingsScreen;
import app.zendazo.ZendaZoFragment;
import zenvolio.FirebaseHelper;
import app.launcher.ExternalAppLauncher;
import app.politics.PoliticsHomeView;
import session.VillageSessionState;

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
import org.pelrirel.android.v6.mvc.view.LockedListFragment;

public class HomeMenuView extends LockedListFragment {

    /**
     * Static, so it is shared by every instance for the life of the process: the tutorial scroll
     * in onChildLayoutReady happens at most once per process, not once per menu.
     */
    public static boolean tutorialShown;

    /**
     * One-shot flag. It is set by the tutorial hook and cleared by the next profile tap, which
     * then passes arg_selected_tab 1 to the profile screen.
     */
    public boolean profileTabSelected;

    @Override
    public final String getTitle() {
        return getStringRes(R.string.settings_other);
    }

    /**
     * disableLayout runs before any action so that repeated taps are ignored. Cases that navigate
     * leave it disabled. Cases 7, 8 and any unknown code call enableLayout themselves because this
     * screen stays in front.
     */
    public final void onItemClicked(View view, int position, LockedListFragment.ListItem item) {
        super.onItemClicked(view, position, item);
        disableLayout();
        // The codes match the fourth ListItem argument used when building the list; for example,
        // logout is 5 in both places. Code 9 has no case and falls to default.
        switch (item.rewardId) {
            case 0: {
                // profile
                BaseScreenController screenController = (DefaultScreen) controller;
                boolean selectTab = profileTabSelected;
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_own_profile", true);
                bundle.putBoolean("from_others", true);
                // The tab is only requested while the flag is armed. Clearing it here means later
                // profile taps open the default tab.
                if (selectTab) {
                    bundle.putInt("arg_selected_tab", 1);
                    profileTabSelected = false;
                }
                // The service loads the player's own profile first. The callback is given the
                // navigation listener, the target fragment class and the bundle, so the screen
                // opens only after the load completes.
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new AsyncServiceCallbackForView(screenController.navigationListener, ProfileTabsFragment.class, bundle))
                        .loadMyProfile();
                break;
            }
            case 1: {
                // politics
                BaseScreenController screenController = (DefaultScreen) controller;
                NavigationRequest request = new NavigationRequest(PoliticsHomeView.class, null, null);
                // removeScreen is called with the politics view's canonical name before the
                // request is sent, so any removal happens ahead of the new navigation.
                screenController.navigationListener.removeScreen(null, PoliticsHomeView.class.getCanonicalName());
                screenController.navigationListener.onResult(request);
                break;
            }
            case 2: {
                // help
                BaseScreenController screenController = (DefaultScreen) controller;
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_others", true);
                AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                        new AsyncServiceCallbackForView(screenController.navigationListener, HelpHomeView.class, bundle))
                        .load();
                break;
            }
            case 3: {
                // settings
                BaseScreenController screenController = (DefaultScreen) controller;
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_others", true);
                AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
                        new AsyncServiceCallbackForView(screenController.navigationListener, SettingsScreen.class, bundle))
                        .load();
                break;
            }
            case 4: {
                // choose realm
                scanObbFiles();
                BaseScreenController screenController = (DefaultScreen) controller;
                Map<String, Map<String, String>> supportedViews = this.supportedViews;
                AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class,
                        new AsyncServiceCallbackForView(screenController.navigationListener, ZendaZoFragment.class))
                        .load(supportedViews);
                break;
            }
            case 5: {
                // log out
                Graphics graphics = Gdx.graphics;
                // Gdx.graphics can be null when no libGDX application is running. Continuous
                // rendering is switched back on before logout only when it exists.
                if (graphics != null) {
                    graphics.setContinuousRendering(true);
                }
                logout();
                break;
            }
            case 6: {
                BaseScreenController screenController = (DefaultScreen) controller;
                AsyncServiceFactory.createAsyncService(CalendarService.class,
                        new ResultForwardCallback(screenController.navigationListener)).loadRealmInfo();
                break;
            }
            case 7:
                // Tries the app package with its deep link first and falls back to the web URI.
                // The layout is re-enabled because no in-app screen replaces this menu.
                FirebaseHelper.enablePersistence();
                ExternalAppLauncher.openAppOrFallback(PelriRelV6App.instance, "com.facebook.katana", Uri.parse("fb://page/100000000000001"), Uri.parse("https://www.facebook.com/100000000000001"));
                enableLayout();
                break;
            case 8:
                FirebaseHelper.enablePersistence();
                ExternalAppLauncher.openAppOrFallback(PelriRelV6App.instance, "com.twitter.android", Uri.parse("twitter://user?user_id=100000000000002"), Uri.parse("https://twitter.com/ExampleStudioGame"));
                enableLayout();
                break;
            // This entry only exists when params carry show_invite_friends set to true.
            case 10: {
                BaseScreenController screenController = (DefaultScreen) controller;
                AsyncServiceFactory.createAsyncService(InviteFriendAsyncService.class,
                        new FriendInviteCallback(screenController.navigationListener)).loadFriendInvite();
                break;
            }
            default:
                enableLayout();
                break;
        }
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        // Generic overload used by the list. A non-ListItem element throws ClassCastException
        // here.
        onItemClicked(view, position, (LockedListFragment.ListItem) item);
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // Re-enabled every time the view is shown, so taps work again after returning from a
        // screen opened with the layout disabled.
        itemsEnabled = true;
        FirebaseHelper.runRepoTask();
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        refreshData2();
        VillageSessionState vsf = VillageSessionState.getInstance();
        // Fires only at tutorial step 375 and only while the static flag is unset. It scrolls to
        // position 0, which is the profile entry in the full list but help in the from_view 1
        // list.
        if(vsf.tutorialStep == 375 && !tutorialShown) {
            scrollToItem(0);
            tutorialShown = true;
            profileTabSelected = true;
        }
    }

    @Override
    public final Object[] loadItems() {
        LinkedList<LockedListFragment.ListItem> items = new LinkedList<>();
        // Without params or a from_view key, the full list is used. from_view 1 gives three
        // entries (help, realm info, logout), 2 gives five, and any other value falls back to the
        // full list.
        if (params != null && params.containsKey("from_view")) {
            switch (params.getInt("from_view", 0)) {
                case 1: {
                    items.add(new ListItem(R.string.menu_item_help, R.drawable.home_help, 0, 2));
                    items.add(new ListItem(R.string.menu_item_realm_info, R.drawable.calendar_home_menu, 0, 6));
                    items.add(new ListItem(R.string.menu_item_logout, R.drawable.home_logout, 0, 5));
                    break;
                }
                case 2: {
                    items.add(new ListItem(R.string.menu_item_profile, R.drawable.home_profile, 0, 0));
                    items.add(new ListItem(R.string.menu_item_help, R.drawable.home_help, 0, 2));
                    items.add(new ListItem(R.string.menu_item_realm_info, R.drawable.calendar_home_menu, 0, 6));
                    items.add(new ListItem(R.string.menu_item_change_realm, R.drawable.home_switch_realm, 0, 4));
                    items.add(new ListItem(R.string.menu_item_logout, R.drawable.home_logout, 0, 5));
                    break;
                }
                default: {
                    addMenuItems(items);
                    break;
                }
            }
        } else {
            addMenuItems(items);
        }

        // The typed array passed to toArray has the exact size, so it is filled and returned as
        // the Object[] the list expects.
        ListItem[] result = new ListItem[items.size()];
        result = items.toArray(result);
        return result;
    }

    /**
     * Profile is always first and logout always last. Invite, realm info, change realm and the two
     * external page entries depend on params, NomadFlags.nomad and the store constants. With null
     * params and nomad false, this yields profile, politics, help, settings, realm info, plus the
     * external pages when those store constants are equal, then logout.
     */
    public final void addMenuItems(LinkedList<ListItem> items) {
        items.add(new ListItem(R.string.menu_item_profile, R.drawable.home_profile, 0, 0));
        // The null check keeps a missing params bundle from throwing; in that case the optional
        // entry is simply left out.
        if(params != null && params.getBoolean("show_invite_friends")) {
            items.add(new ListItem(R.string.title_invite_friend, R.drawable.img_home_invite_friend, 0, 10));
        }
        items.add(new ListItem(R.string.menu_item_politics, R.drawable.home_politics, 0, 1));
        items.add(new ListItem(R.string.menu_item_help, R.drawable.home_help, 0, 2));
        items.add(new ListItem(R.string.menu_item_settings, R.drawable.home_settings, 0, 3));
        if (!NomadFlags.nomad) {
            items.add(new ListItem(R.string.menu_item_realm_info, R.drawable.calendar_home_menu, 0, 6));
        }
        if(params != null && params.getBoolean("show_change_realm")) {
            items.add(new ListItem(R.string.menu_item_change_realm, R.drawable.home_switch_realm, 0, 4));
        }
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            items.add(new ListItem(R.string.menu_item_fb_page, R.drawable.home_facebook_d, 0, 7));
            items.add(new ListItem(R.string.menu_item_tw_page, R.drawable.home_twitter_d, 0, 8));
        }
        items.add(new ListItem(R.string.menu_item_logout, R.drawable.home_logout, 0, 5));
    }
}
