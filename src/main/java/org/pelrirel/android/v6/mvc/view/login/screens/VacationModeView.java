/*
 * Shows the vacation-mode screen for a village: it fills text, the news icon, the message badge,
 * diamonds and the footer menu from a VillageEntity model, and it forwards user actions to
 * MainViewController. setupViews and setupFooter bind the widgets and build menu items whose
 * integer ids come back through onMenuItemSelected. onRefreshUi reapplies the model state on each
 * refresh and relies on the fields those two methods assign. refreshTexts restores the localized
 * labels and then reruns updateVacationControls, so the stop-vacation layout is kept after a text
 * refresh.
 */
package org.pelrirel.android.v6.mvc.view.login.screens;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.controller.login.MainViewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import app.login.BaseVillageView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.village.entity.VillageModel;

public class VacationModeView extends BaseVillageView<VillageEntity, MainViewController> {

	private Button vacationButton;
	private TextView vacationEndDateText;
	private ImageButton newsButton;
	private RelativeLayout otherMenuItem;
	private RelativeLayout helpMenuItem;
	private RelativeLayout logoutMenuItem;


	/**
	 * Dispatches a tapped footer item by the id it was given in setupFooter. Id 1, the invisible
	 * global item on tablets, and any other unlisted id fall to default, which only calls
	 * enableLayout.
	 */
	@Override
	protected void onMenuItemSelected(int id) {
		// Item ids as passed to createMenuItem in setupFooter
		final int mailId = 0;
		final int settings = 4;
		final int realmId = 2;
		final int premiumId = 5;
		final int othersId = 3;
		final int helpId = 7;
		final int logoutId = 8;
		
		switch (id) {
		case mailId:
			((MainViewController) controller).showMessages();
			break;
		// Change-realm item: scanObbFiles runs before the controller is asked to show the next
		// view with the current params and supportedViews.
		case realmId:
			scanObbFiles();
			((MainViewController) controller).showZendaZo(params, supportedViews);
			break;
		case premiumId:
			// The premium screen receives the model's second-purchase-bonus flag under the key
			// "has_promotion_bonus".
			Bundle extras = new Bundle();
			extras.putBoolean("has_promotion_bonus", ((VillageEntity) model).getHasSecondPurchaseBonus());
			((MainViewController) controller).showPremiumHome(extras);
			break;
		case othersId:
			((MainViewController) controller).openOther();
			break;
		case logoutId:
			logout();
			break;
		case helpId:
			((MainViewController) controller).showHelp();
			break;
		case settings:
			((MainViewController) controller).loadSettings();
			break;
		default:
			enableLayout();
			break;
		}
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.vacation_mode);
	}

	@Override
	public void setupViews(View rootView) {
		vacationEndDateText = (TextView) rootView.findViewById(R.id.vacation_mode_end_date);
		vacationButton = (Button) rootView.findViewById(R.id.vacation_mode_button);
		// The leave button disables the layout before it asks the controller to leave vacation
		// mode.
		vacationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playSoundFx();
				disableLayout();
				((MainViewController) controller).leaveVacationMode();
			}
		});
		newsButton = (ImageButton) rootView.findViewById(R.id.inactive_village_news);
	}

	@Override
	public int getViewId() {
		return R.layout.vacation_mode_view;
	}

	@Override
	protected void onReload() {
		controller.reload();
	}

	@Override
	protected Map<String, String> getAvailableChats() {
		return model.getAvailableChats();
	}

	@Override
	public void onRefreshUi() {

		// Copies the model's user id into the shared UserSingleton before the base refresh runs.
		UserSingleton.getInstance().userId = model.getUserId();
		super.onRefreshUi();

		if (villageView != null) {
			// Rebuilds the village preview from the model's rules id and village type, with an
			// empty list and a fixed image path. This is skipped when villageView is null.
			VillageModel villageModel = new VillageModel(model.getRulesId(), model.getVillageType(), new LinkedList<>(), "/stage_3/b_1.jpg", false);
			villageView.applyModel(villageModel);
		}

		// On success only handleSuccess is called, and none of the widget updates below run.
		if (model.getSuccess()) {
			controller.handleSuccess();
		} else {
			ImageButton inactiveVillageNews = newsButton;
			if (model.getHasNews()) {
				inactiveVillageNews.setImageResource(R.drawable.img_news_glow);
			} else {
				inactiveVillageNews.setImageResource(R.drawable.img_news);
			}

			updateVacationControls();

			// The end date is replaced only when the model has one, so a null date keeps whatever
			// text was shown before.
			if (model.getVacationModeEndDate() != null) {
				String vacationEndDateString = model.getVacationModeEndDate();
				vacationEndDateText.setText(vacationEndDateString);
			}

			int messages = model.getUnreadMessagesCount();
			// The badge shows only for a positive count. For zero or less it is made INVISIBLE,
			// which keeps its space in the layout.
			if (messages > 0) {
				messagesBadge.setText(String.valueOf(messages));
				messagesBadge.setVisibility(View.VISIBLE);
			} else {
				messagesBadge.setVisibility(View.INVISIBLE);
			}

			VillageEntity.Resources resources = model.getResources();
			if (resources != null) {
				int diamonds = resources.getAvailableDiamonds();
				updateDiamonds(diamonds);
			}

			if (!DisplayUtils.isTablet(getActivity())) {
				if (model.getHasChangeRealm()) {
					// With realm change enabled, the help and logout items are taken out, leaving
					// messages, premium, change realm and other.
					bottomBarItemsContainer.removeView(helpMenuItem);
					bottomBarItemsContainer.removeView(logoutMenuItem);
					changeRealmButton.setVisibility(View.VISIBLE);
				} else {
					// removeView comes before addView because Android's addView throws if the
					// child already has a parent. Removing first also re-appends help and logout
					// at the end on every refresh, so the order stays messages, premium, change
					// realm, other (gone), help, logout.
					changeRealmButton.setVisibility(View.GONE);
					otherMenuItem.setVisibility(View.GONE);
					bottomBarItemsContainer.removeView(helpMenuItem);
					bottomBarItemsContainer.removeView(logoutMenuItem);
					bottomBarItemsContainer.addView(helpMenuItem);
					bottomBarItemsContainer.addView(logoutMenuItem);
				}

			} else {
				if (model.getHasChangeRealm()) {
					changeRealmButton.setVisibility(View.VISIBLE);
				} else {
					changeRealmButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows the leave button only when the model allows stopping vacation mode. In that case it
	 * hides the message and end date and swaps the notification text. When stopping is not
	 * allowed, the texts are left as they are.
	 */
	private void updateVacationControls() {
		boolean canStopVacationMode = model.getCanStopVacationMode();
		int buttonVisibility = canStopVacationMode ? View.VISIBLE : View.GONE;
		vacationButton.setVisibility(buttonVisibility);
		if (canStopVacationMode) {
			((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setVisibility(View.GONE);
			vacationEndDateText.setVisibility(View.GONE);
			((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_end_description);
		}
	}
	/**
	 * Clears the global-map footer slot and puts the settings item there. The ids below must match
	 * the constants in onMenuItemSelected.
	 */
	@Override
	protected void setupFooter(final View rootView) {
		final int premiumId = 5;
		final int changeRealmId = 2;
		final int othersId = 3;
		final int helpId = 7;
		final int logoutId = 8;
		final int settings = 4;

		RelativeLayout galaxyView = (RelativeLayout) rootView.findViewById(R.id.footer_global_map_layout);
		galaxyView.removeAllViews();

		RelativeLayout item = createMenuItem(R.drawable.img_menu_settings, R.string.menu_item_settings, settings);
		galaxyView.addView(item);

		if (DisplayUtils.isTablet(getActivity())) {
	
			LinearLayout bottomView = (LinearLayout) rootView.findViewById(R.id.bottom_bar_container);

			// The global item is added but INVISIBLE, so it keeps its slot in the row without
			// showing. Its layout params are not replaced.
			item = createMenuItem(R.drawable.img_menu_global, R.string.menu_item_global, 1);
			bottomView.addView(item);
			item.setVisibility(View.INVISIBLE);

			// Width 0 with weight 1 makes each item below take an equal share of the bar width.
			// The same params object is reused for all of them.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

			item = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
			item.setLayoutParams(params);
			bottomView.addView(item);

			item = createMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium, premiumId);
			item.setLayoutParams(params);
			bottomView.addView(item);

			item = createMenuItem(R.drawable.img_menu_help, R.string.menu_item_help, helpId);
			item.setLayoutParams(params);
			bottomView.addView(item);

			item = createMenuItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, changeRealmId);
			item.setLayoutParams(params);
			bottomView.addView(item);

			item = createMenuItem(R.drawable.img_logout, R.string.menu_item_logout, logoutId);
			item.setLayoutParams(params);
			bottomView.addView(item);

		} else {
			// Assigns the inherited bottomBarItemsContainer, which onRefreshUi later edits on
			// phones.
			bottomBarItemsContainer = (LinearLayout) rootView.findViewById(R.id.bottom_bar_items_container);

			item = createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 0);
			bottomBarItemsContainer.addView(item);

			item = createMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium, premiumId);
			bottomBarItemsContainer.addView(item);

			RelativeLayout changeRealmItem = createMenuItem(R.drawable.img_switch_realm, R.string.menu_item_change_realm, changeRealmId);
			bottomBarItemsContainer.addView(changeRealmItem);

			int iconId = R.drawable.img_menu_other;
			int textId = R.string.menu_item_other;
			otherMenuItem = createMenuItem(iconId, textId, othersId);
			bottomBarItemsContainer.addView(otherMenuItem);

			// Help and logout are created but not added here. onRefreshUi decides whether they go
			// into the bar.
			helpMenuItem = createMenuItem(R.drawable.img_menu_help, R.string.menu_item_help, helpId);
			logoutMenuItem = createMenuItem(R.drawable.img_logout, R.string.menu_item_logout, logoutId);
		}
	}

	@Override
	protected void refreshTexts() {
		super.refreshTexts();
		premiumMenuText.setText(getStringRes(R.string.menu_item_premium));
		if (changeRealmText != null) {
			changeRealmText.setText(getStringRes(R.string.menu_item_change_realm));
		}
		if (otherMenuText != null) {
			otherMenuText.setText(getStringRes(R.string.menu_item_other));
		}
		if (helpMenuText != null) {
			helpMenuText.setText(getStringRes(R.string.menu_item_help));
		}
		if (logoutMenuText != null) {
			logoutMenuText.setText(getStringRes(R.string.menu_item_logout));
		}
		if (settingsMenuText != null) {
			settingsMenuText.setText(getStringRes(R.string.menu_item_settings));
		}
		((TextView) viewRoot.findViewById(R.id.vacation_mode_text)).setText(R.string.vacation_mode_message);
		((TextView) viewRoot.findViewById(R.id.vacation_mode_notification)).setText(R.string.vacation_mode_notification);
		((Button) viewRoot.findViewById(R.id.vacation_mode_button)).setText(R.string.vacation_mode_leave);
		// Runs after the default notification text is restored above, so a model that allows
		// stopping still gets the end-description text.
		updateVacationControls();
	}

}
