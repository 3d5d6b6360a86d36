package app.help.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import sdk.init.HelpCenterLauncher;
import app.help.controller.CmTicketsCallback;
import app.help.controller.ContactUsUserInfoCallback;
import app.help.controller.HelpHomeController;
import help.HelpTicketsCallback;
import app.helpshift.HelpshiftFacade;
import app.helpshift.HelpshiftUnreadListener;
import app.map.holdings.HoldingsController;
import app.mvc.model.NavigationRequest;
import sdk.core.AppComponents;
import sdk.init.UnreadCountTask;
import app.selvovio.CydaRioHomeView;
import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2.ListItem;
import org.pelrirel.android.v6.util.AndroidVersion;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Root help menu. Each row carries a type code (1 contact, 2 how to play, 3 ask friend, 4 ask CM,
 * 5 tech tree, 6 FAQ) that onItemClicked switches on.
 */
public class HelpHomeFragment extends BaseListFragment2 implements HoldingsController.HoldingsResultListener,
		HelpshiftUnreadListener {

	/**
	 * Reused across loads; loadItems clears it each time so refreshes never duplicate rows.
	 */
	private final ArrayList menuItems = new ArrayList<>();

	/**
	 * Set once this screen has sent the player to the support chat or the FAQs.
	 */
	public boolean helpshiftOpened;

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		((HelpHomeController) controller).updateListener = this;
		// Runs only on supported versions and once a conversation has been started. The shared
		// flag is checked and set before registering, so a later pass skips registration.
		if (AndroidVersion.isNougatOrLater() && PreferenceHelper.getBoolean("helpshift_conversation_start", false)) {
			if (!com.badlogic.gdx.backends.android.SupportSdkHelpers.supportSdkInitialized) {
				com.badlogic.gdx.backends.android.SupportSdkHelpers.supportSdkInitialized = true;
				HelpshiftFacade.registerListener(this);
			}
			// The unread-count request is posted only when AppComponents is ready.
			if (AppComponents.isReady()) {
				LogAndTimeFormat.logDebug(null, "Helpshift", "requestUnreadMessageCount is called with shouldFetchFromServer = true");
				AppComponents appState = AppComponents.instance;
				appState.taskQueue.submit(new UnreadCountTask(appState));
			}
		}
	}

	@Override
	public Object[] loadItems() {
		ArrayList adapterItems = menuItems;
		adapterItems.clear();
		adapterItems.add(new ListItem(R.string.help_how_to_play, R.drawable.img_how_to_play, 0, 2));
		// Read from default preferences and passed as the contact row's count; falls back to 0
		// when the app instance is null.
		int helpshiftUnreadMessageCount;
		PelriRelV6App app = PelriRelV6App.instance;
		if (app != null) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
			helpshiftUnreadMessageCount = settings.getInt("helpshift_unread_message_count", 0);
		} else {
			helpshiftUnreadMessageCount = 0;
		}
		adapterItems
				.add(new ListItem(R.string.help_contact_us, R.drawable.img_contact_us, helpshiftUnreadMessageCount, 1));
		// The ask-friend and ask-CM rows need a model that enables them; the other four rows are
		// always present, so the menu has 4 to 6 rows.
		if (model != null && ((HelpHomeEntity) model).isHasAskPlayer()) {
			ListItem listItem = new ListItem(R.string.help_ask_friend, R.drawable.img_ask_player, 0, 3);
			adapterItems.add(listItem);
		}
		if (model != null && ((HelpHomeEntity) model).isHasAskCM()) {
			ListItem listItem = new ListItem(R.string.help_ask_cm, R.drawable.img_ask_cm, 0, 4);
			adapterItems.add(listItem);
		}
		adapterItems.add(new ListItem(R.string.tech_tree, R.drawable.img_home_tech_tree, 0, 5));
		adapterItems.add(new ListItem(R.string.faq_title, R.drawable.img_faq, 0, 6));
		return (ListItem[]) adapterItems.toArray(new ListItem[adapterItems.size()]);
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.menu_item_help);
	}

	@Override
	public void onResult(Bundle bundle, Object result) {
		if (result != null && result instanceof ContactUsHelpShiftEntity) {
			ContactUsHelpShiftEntity entity = (ContactUsHelpShiftEntity) result;
			// A missing bundle counts as no chat request, so the FAQ branch runs.
			boolean openHelpshiftChat = bundle != null && bundle.getBoolean("shouldOpenChat", false);
			boolean hasUnreadMessages = com.badlogic.gdx.backends.android.SupportSdkHelpers.isSupportSdkReady(entity);
			HelpHomeController helpController = (HelpHomeController) controller;
			if (openHelpshiftChat) {
				if (hasUnreadMessages) {
					if (!com.badlogic.gdx.backends.android.SupportSdkHelpers.supportSdkInitialized) {
						com.badlogic.gdx.backends.android.SupportSdkHelpers.supportSdkInitialized = true;
						HelpshiftFacade.registerListener(this);
					}
					// The stored count is removed before the refresh, so the next loadItems reads
					// the default of 0 for the contact row.
					PreferenceHelper.removePreference("helpshift_unread_message_count");
					refreshData2();
					HelpshiftFacade.openChat(getActivity());
					helpshiftOpened = true;
				} else {
					((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
							new AsyncServiceCallbackForView(helpController.callback, ContactUsFragment.class, null))).load();
				}
			} else {
				if (hasUnreadMessages) {
					FragmentActivity activity = getActivity();
					HashMap map = new HashMap<>();
					// FAQs open with contact disabled. They open only when AppComponents is
					// ready, yet helpshiftOpened is set either way.
					map.put("enableContactUs", "NEVER");
					if (AppComponents.isReady()) {
						LogAndTimeFormat.logDebug(null, "Helpshift", "showFAQs is called with config: " + map + " \n Is proactive? false");
						AppComponents.instance.taskQueue.post(new HelpCenterLauncher(map, activity));
					}
					helpshiftOpened = true;
				} else {
					((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
							new AsyncServiceCallbackForView(helpController.callback, FaqCategoryListFragment.class)))
							.loadFAQ();
				}
			}
		}
	}

	/**
	 * The support chat reports unread messages: the count is stored where loadItems reads it and
	 * the menu is rebuilt, so the contact row shows it.
	 */
	@Override
	public void onUnreadCountChanged(int count) {
		PreferenceHelper.putInt("helpshift_unread_message_count", count);
		refreshData2();
	}

	@Override
    public void closeView() {
		// Screens opened with "from_others" close normally; otherwise closing returns to the
		// dispatcher.
		if (params != null && params.containsKey("from_others")) {
			super.closeView();
		} else {
			returnToDispatcher();
		}
	}

	@Override
	public void onItemClicked(View view, int position, ListItem listItem) {
		super.onItemClicked(view, position, listItem);
		HelpHomeController helpController = (HelpHomeController) controller;
		// Codes match those assigned in loadItems.
		switch (listItem.rewardIndex) {
			case 1: // contact us
				// Contact and FAQ differ only in the flag given to the callback and in the
				// fallback screen on unsupported versions.
				if (AndroidVersion.isNougatOrLater()) {
					((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
							new ContactUsUserInfoCallback(helpController, helpController.callback, true))).getUserInfo();
				} else {
					((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
							new AsyncServiceCallbackForView(helpController.callback, ContactUsFragment.class, null)))
							.load();
				}
				break;
			case 6: // FAQ
				if (AndroidVersion.isNougatOrLater()) {
					((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
							new ContactUsUserInfoCallback(helpController, helpController.callback, false))).getUserInfo();
				} else {
					((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
							new AsyncServiceCallbackForView(helpController.callback, FaqCategoryListFragment.class)))
							.loadFAQ();
				}
				break;
			case 4: // ask a community manager
				((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
						new CmTicketsCallback(helpController.callback))).loadCMTickets();
				break;
			case 3: // ask a friend
				((HelpAsyncService) AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
						new HelpTicketsCallback(ServiceCallbackTarget.of(helpController.callback)))).loadOwnTickets();
				break;
			case 2: // how to play
				// Needs a model; a null model throws here. The URL travels under "actionUrl", the
				// key HowToPlayFragment reads.
				String actionUrl = ((HelpHomeEntity) model).getHowToPlayUrl();
				Bundle bundle = new Bundle();
				bundle.putString("actionUrl", actionUrl);
				NavigationRequest request = new NavigationRequest<>(HowToPlayFragment.class, null, bundle);
				helpController.callback.openView(request);
				break;
			case 5: // tech tree
				((CydaRioAsyncService) AsyncServiceFactory.createAsyncService(CydaRioAsyncService.class,
						new AsyncServiceCallbackForView(helpController.callback, CydaRioHomeView.class, null))).home();
				break;
			default:
				break;
		}
	}

}
