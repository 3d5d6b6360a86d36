package app.help.view;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.util.ConnectionUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.map.holdings.HoldingsController;
import app.controller.NavigationRequest;
import com.badlogic.gdx.backends.android.SupportSdkHelpers;
import help.AskPlayerQuestionsCallback;
import help.ContactUsShiftCallback;
import help.HelpTicketController;
import help.HelpTicketsCallback;
import logging.Logger;
import sdk.core.AppComponents;
import sdk.init.HelpshiftListener;
import sdk.init.HelpshiftSdk;
import sdk.init.HelpCenterLauncher;
import sdk.init.UnreadCountTask;
import app.selvovio.CydaRioHomeView;

/**
 * Help home menu. Each row's rewardId picks the action in onItemClicked: 1 contact us, 2 how to
 * play, 3 own tickets, 4 CM tickets, 5 tech tree, 6 FAQ.
 */
public class HelpHomeView extends LockedListFragment implements HoldingsController.HoldingsResultListener, HelpshiftListener {

    public final ArrayList<ListItem> menuItems = new ArrayList<>();

    /**
     * Set once this screen has sent the player to the support chat or the FAQs.
     */
    public boolean helpshiftOpened;

    @Override
    public final String getTitle() {
        return getStringRes(R.string.menu_item_help);
    }

    @Override
    public final void onItemClicked(View linearLayout, int position, ListItem item) {
        super.onItemClicked(linearLayout, position, item);
        // rewardId values come from loadItems. An unknown id does nothing.
        switch (item.rewardId) {
            case 1:
                // Contact us online: fetch user info with the flag set to true. The FAQ row passes
                // false. Offline, the contact form loads without user info.
                if (ConnectionUtils.isConnected()) {
                    HelpTicketController helpController = (HelpTicketController) controller;
                    ContactUsShiftCallback callback = new ContactUsShiftCallback(helpController, helpController.navigationListener, true);
                    ContactUsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, callback);
                    asyncService.getUserInfo();
                } else {
                    ContactUsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, new AsyncServiceCallbackForView(((HelpTicketController) controller).navigationListener, ContactUsFragment.class, null));
                    asyncService.load();
                }
                break;
            case 2: {
                // The URL is passed under "actionUrl", the key HowToPlayView reads in bindViews.
                String actionUrl = ((HelpHomeEntity) model).getHowToPlayUrl();
                HelpTicketController helpController = (HelpTicketController) controller;
                Bundle bundle = new Bundle();
                bundle.putString("actionUrl", actionUrl);
                NavigationRequest request = new NavigationRequest<>(HowToPlayView.class, null, bundle);
                helpController.navigationListener.onResult(request);
                break;
            }
            case 3: {
                HelpTicketsCallback callback = new HelpTicketsCallback(((HelpTicketController) controller).navigationListener);
                HelpAsyncService asyncService = AsyncServiceFactory.createAsyncService(HelpAsyncService.class, callback);
                asyncService.loadOwnTickets();
                break;
            }
            case 4: {
                AskPlayerQuestionsCallback callback = new AskPlayerQuestionsCallback(((HelpTicketController) controller).navigationListener);
                HelpAsyncService asyncService = AsyncServiceFactory.createAsyncService(HelpAsyncService.class, callback);
                asyncService.loadCMTickets();
                break;
            }
            case 5: {
                CydaRioAsyncService asyncService = AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class, new AsyncServiceCallbackForView(((HelpTicketController) controller).navigationListener, CydaRioHomeView.class, null));
                asyncService.home();
                break;
            }
            case 6:
                // FAQ offline: skip user info and load the in-app FAQ list instead of Helpshift.
                if (ConnectionUtils.isConnected()) {
                    HelpTicketController helpController = (HelpTicketController) controller;
                    ContactUsShiftCallback callback = new ContactUsShiftCallback(helpController, helpController.navigationListener, false);
                    ContactUsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, callback);
                    asyncService.getUserInfo();
                } else {
                    HelpAsyncService asyncService = AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new AsyncServiceCallbackForView(((HelpTicketController) controller).navigationListener, FaqFragment.class));
                    asyncService.loadFAQ();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResult(Bundle nextScreenParams, Object result) {
        if (result != null && result instanceof ContactUsHelpShiftEntity) {
            // Missing params or a missing flag mean the FAQ path, not the chat.
            boolean shouldOpenChat = nextScreenParams != null && nextScreenParams.getBoolean("shouldOpenChat", false);
            boolean enabled = SupportSdkHelpers.isSupportSdkReady((ContactUsHelpShiftEntity) result);
            if (shouldOpenChat) {
                if (enabled) {
                    // Initialization runs only while SupportSdkHelpers.supportSdkInitialized is false, and the flag is set first. Repeated
                    // opens never initialize again. bindViews uses the same guard.
                    if (!SupportSdkHelpers.supportSdkInitialized) {
                        SupportSdkHelpers.supportSdkInitialized = true;
                        HelpshiftSdk.initialize(this);
                    }
                    // The contact row's badge reads this key in loadItems. Removing it and
                    // refreshing resets the badge to 0 before the chat opens.
                    PreferenceHelper.removePreference("helpshift_unread_message_count");
                    refreshData2();
                    HelpshiftSdk.show(getActivity());
                    helpshiftOpened = true;
                } else {
                    ContactUsAsyncService service = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, new AsyncServiceCallbackForView(((HelpTicketController) controller).navigationListener, ContactUsFragment.class, null));
                    service.load();
                }
            } else {
                if (enabled) {
                    FragmentActivity activity = getActivity();
                    HashMap map = new HashMap<>();
                    // FAQs are shown with contact-us set to "NEVER".
                    map.put("enableContactUs", "NEVER");
                    // The FAQ task is only posted once AppComponents is ready.
                    if (AppComponents.isReady()) {
                        Logger.log(null, "Helpshift", "showFAQs is called with config: " + map + " \n Is proactive? false");
                        AppComponents.instance.taskQueue.post(new HelpCenterLauncher(map, activity));
                    }
                    helpshiftOpened = true;
                } else {
                    HelpAsyncService service = AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new AsyncServiceCallbackForView(((HelpTicketController) controller).navigationListener, FaqFragment.class));
                    service.loadFAQ();
                }
            }
        }
    }

    @Override
    public final void closeView() {
        // Back pops the screen only when it was opened with "from_others". Otherwise the empty
        // state is shown.
        if (params != null && params.containsKey("from_others")) {
            super.closeView();
        } else {
            showEmpty();
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        ((HelpTicketController) controller).setUpdateListener(this);
        // The unread count is requested only when online and once the
        // "helpshift_conversation_start" preference is true.
        boolean askFriend = ConnectionUtils.isConnected() && PreferenceHelper.getBoolean("helpshift_conversation_start", false);
        if (askFriend) {
            if (!SupportSdkHelpers.supportSdkInitialized) {
                SupportSdkHelpers.supportSdkInitialized = true;
                HelpshiftSdk.initialize(this);
            }
            if (AppComponents.isReady()) {
                Logger.log(null, "Helpshift", "requestUnreadMessageCount is called with shouldFetchFromServer = true");
                AppComponents components = AppComponents.instance;
                components.taskQueue.submit(new UnreadCountTask(components));
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        // Cleared first, so that refreshItems and repeated loads do not duplicate rows.
        menuItems.clear();

        //How to play
        menuItems.add(new ListItem(R.string.help_how_to_play, R.drawable.img_how_to_play, 0, 2));

        //Contact Us
        PelriRelV6App app = PelriRelV6App.instance;
        // The badge shows the stored unread count, or 0 while no app instance exists.
        menuItems.add(new ListItem(R.string.help_contact_us, R.drawable.img_contact_us, app != null ? PreferenceManager.getDefaultSharedPreferences(app).getInt("helpshift_unread_message_count", 0) : 0, 1));

        // Until the home entity arrives (model null), only the fixed rows are listed.
        if (model != null && ((HelpHomeEntity) model).isHasAskPlayer()) {
            menuItems.add(new ListItem(R.string.help_ask_friend, R.drawable.img_ask_player, 0, 3));
        }

        if (model != null && ((HelpHomeEntity) model).isHasAskCM()) {
            menuItems.add(new ListItem(R.string.help_ask_cm, R.drawable.img_ask_cm, 0, 4));
        }

        //Tech tree
        menuItems.add(new ListItem(R.string.tech_tree, R.drawable.img_home_tech_tree, 0, 5));

        //FAQ
        menuItems.add(new ListItem(R.string.faq_title, R.drawable.img_faq, 0, 6));

        // Row order is how to play, contact us, the optional ask friend and ask CM rows, tech
        // tree, then FAQ.
        return menuItems.toArray(new ListItem[menuItems.size()]);
    }
}
