/*
 * Shows an end-of-realm screen: a ranked list of alliances with each one's influence share and
 * castle count, an end message, the diamond count and an unread-messages badge. applyParams asks
 * the controller to load data for the current realm id, and onRefreshUi copies the loaded
 * ZalbeTecEntity model into views that setupViews and the panel and menu setup methods created.
 * Footer icons and bottom-menu items carry integer tags, and onSideButtonClicked turns each tag
 * into a controller call. Tapping an alliance row disables the layout and opens that alliance.
 * onResult handles loaded results: it re-enables the layout on error and shows a rankings dialog
 * for ranking data.
 */
package app.login;

import app.ui.adapter.ViewHolderArrayAdapter;
import nomads.RankingController;
import app.dialogs.BaseLoadingDialog;
import app.flow.NavigationPresenter;
import app.flow.ProfileCallback;
import app.util.BundleFactory;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.push.PushTokenManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.LinkedList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.IOListView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.village.entity.VillageModel;
import ranking.RankingAlliancesDialog;

/**
 * A village-style view whose model is a ZalbeTecEntity and whose controller is a
 * NavigationPresenter; it also receives list item clicks and holdings results.
 */
@ViewForked(ZalbeTecFragment.class)
public class ZalbeTecFragment2 extends BaseVillageView<ZalbeTecEntity, NavigationPresenter>
	implements AdapterView.OnItemClickListener, HoldingsController.HoldingsResultListener {

	/**
	 * The messages icon and its badge come from setupRightPanel; onRefreshUi shows or hides the
	 * badge.
	 */
	public ImageView messagesIcon;
	public TextView messagesBadge;
	public IOListView lvZalbeTec;
	public TextView tvEndMessage;
	/**
	 * Views returned by addMenuItem in setupBottomMenu, so onRefreshUi can hide or show the
	 * castles and change-realm entries.
	 */
	public View castlesItem;
	public View changeRealmItem;
	/**
	 * Column titles in the list header that setupViews inflates.
	 */
	public TextView tvN;
	public TextView tvAlly;
	public TextView tvControlled;
	public TextView tvCastles;

	/**
	 * Created in setupViews and refilled from the model on each onRefreshUi.
	 */
	public AllianceAdapter allianceAdapter;

	@Override
	public final void onResult(Bundle params, Object result) {
		// Hidden first so the loading indicator clears on both the error path and the success
		// path.
		hideLoading();

		BaseEntity entity = (BaseEntity) result;
		showModelMessages(entity);
		// On error the layout is re-enabled, undoing disableLayout from onItemClick, and nothing
		// else runs.
		if (AbstractView.hasErrorMessage(entity)) {
			enableLayout();
			return;
		}

		// Only ranking alliance results open a dialog; other successful results need no further
		// handling here.
		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity rankingEntity = (RankingAlliancesDialogEntity) result;
			BasePresenter rankingAlliancesController = (RankingController) PresenterAndIsometricHelpers.newPresenter(
				RankingAlliancesDialog.class);
			// The cast requires the hosting activity to implement Presenter.PresenterCallback; any
			// other activity throws ClassCastException here.
			rankingAlliancesController.callback = (Presenter.PresenterCallback) getActivity();
			BaseLoadingDialog playerDialog = DialogFactory.createDialog(RankingAlliancesDialog.class, rankingEntity, rankingAlliancesController, params, null);
			playerDialog.addDismissListener(new ScreenDismissListener(this));
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}

	@Override
	public final void onRefreshUi() {
		// Stores the user status from the model in the shared UserSingleton on every refresh.
		UserSingleton.getInstance().userStatus = model.getUserStatus();
		if (villageView != null) {
			// The village model is built from fixed constants each time, not from the loaded
			// entity.
			VillageModel villageModel = new VillageModel(101, 1, new LinkedList<>(), "/stage_3/b_1.jpg", false);
			villageView.applyModel(villageModel);
		}
		String message = model.getMessage();
		tvEndMessage.setText(message);

		// GONE removes the castles entry from the menu layout entirely, not just from sight.
		boolean showMenu = model.canShowCastles();
		if (showMenu) {
			castlesItem.setVisibility(View.VISIBLE);
		} else {
			castlesItem.setVisibility(View.GONE);
		}

		showMenu = model.isHasChangeRealm();
		if (showMenu) {
			changeRealmItem.setVisibility(View.VISIBLE);
		} else {
			changeRealmItem.setVisibility(View.GONE);
		}

		int diamonds = model.getAvailableDiamonds();
		diamondText.setText(String.valueOf(diamonds));

		int newMessages = model.getUnreadMessagesCount();
		// A count of 3 shows "3"; zero or less hides the badge with INVISIBLE, which keeps its
		// space in the layout.
		if (newMessages > 0) {
			messagesBadge.setText(String.valueOf(newMessages));
			messagesBadge.setVisibility(View.VISIBLE);
		} else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}

		// Hands the model's alliance list to the adapter, which renders it in the same order.
		allianceAdapter.setItems(model.getAlliances());
	}

	@Override
	public final int getLayoutId3() {
		return R.layout.end_realm_view;
	}

	@Override
	public final void setupViews(View view) {
		tvEndMessage = (TextView) view.findViewById(R.id.end_realm_message);

		// Inflated with no parent and then attached through addHeaderView, so the header scrolls
		// with the rows.
		View headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.end_realm_listview_header, null);
		tvN = (TextView) headerView.findViewById(R.id.tab_n);
		tvAlly = (TextView) headerView.findViewById(R.id.tab_ally);
		tvControlled = (TextView) headerView.findViewById(R.id.tab_control);
		tvCastles = (TextView) headerView.findViewById(R.id.tab_castles);
		tvN.setText(R.string.end_realm_n);
		tvAlly.setText(R.string.alliance);
		tvControlled.setText(R.string.end_realm_controlled);
		tvCastles.setText(R.string.end_realm_castles);

		lvZalbeTec = (IOListView) view.findViewById(R.id.end_realm_list_view);
		// Clicks are routed to onItemClick, which works from the row id rather than the position,
		// so the header row does not shift the result.
		lvZalbeTec.setOnItemClickListener(this);
		lvZalbeTec.addHeaderView(headerView);
		allianceAdapter = new AllianceAdapter(getActivity());
		lvZalbeTec.setAdapter(allianceAdapter);
		lvZalbeTec.setDivider(null);

		// Registers this view as the controller's update listener.
		controller.updateListener = this;

		// The push check runs only when params carry the send_register_and_device key and the push
		// preference is on; an unset preference counts as on.
		if (params != null && params.containsKey("send_register_and_device") && PreferenceHelper.getBoolean("is_push_Notification_enabled", true)) {
			PushTokenManager.checkPlayServices(getActivity());
		}
	}

	@Override
	public final void setupLeftPanel(View footerRoot, final SideButtonClickListener listener) {
		TextView leftPanel = (TextView) footerRoot.findViewById(R.id.label_panel_left);
		leftPanel.setText(R.string.menu_item_settings);
		leftPanel.setVisibility(View.VISIBLE);
		ImageView settings = (ImageView) footerRoot.findViewById(R.id.footer_left_icon);
		settings.setVisibility(View.VISIBLE);
		settings.setImageResource(R.drawable.img_menu_settings);
		// Tag 4 is routed to loadSettings in onSideButtonClicked.
		settings.setTag(4);
		settings.setOnClickListener(listener);
		settings.setOnTouchListener(new PressHighlightTouchListener(this));
	}

	@Override
	public final void setupBottomMenu(HorizontalScrollMenu scrollMenu, final SideButtonClickListener listener) {
		// Each menu item's tag (1, 2, 3, 8, 5, 7, 6) matches a case in onSideButtonClicked; items
		// are added in this order, which differs from tag order.
		castlesItem = scrollMenu.addMenuItem(R.string.menu_item_castles,
			R.drawable.img_menu_castles, 1,
			listener);
		scrollMenu.addMenuItem(R.string.menu_item_profile, R.drawable.img_menu_profile,
			2, listener);
		scrollMenu.addMenuItem(R.string.menu_item_rankings, R.drawable.img_menu_ranking,
			3, listener);
		scrollMenu.addMenuItem(R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar,
			8, listener);
		changeRealmItem = scrollMenu.addMenuItem(R.string.menu_item_change_realm,
			R.drawable.img_switch_realm, 5,
			listener);
		scrollMenu.addMenuItem(R.string.menu_item_help, R.drawable.img_menu_help,
			7, listener);
		scrollMenu.addMenuItem(R.string.menu_item_logout, R.drawable.img_logout,
			6, listener);
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// Loads data for the realm held in the static PelriRelV6App.realmId after the base class
		// has applied the params.
		controller.loadZalbeTec(PelriRelV6App.realmId);
	}

	@Override
	public final void setupRightPanel(View view, SideButtonClickListener listener) {
		messagesIcon = (ImageView) view.findViewById(R.id.footer_right_icon_msg);
		// Tag 0 is routed to loadMessages.
		messagesIcon.setTag(0);
		messagesIcon.setOnClickListener(listener);
		messagesIcon.setOnTouchListener(new PressHighlightTouchListener(this));
		messagesBadge = (TextView) view.findViewById(R.id.messages_badge);
	}

	@Override
	public final void onSideButtonClicked(int horizontalMenuButtonTag) {
		// Tags are the ones given to the footer icons and the bottom menu items
		switch (horizontalMenuButtonTag) {
			case 0:
				controller.loadMessages();
				break;
			case 2:
				// The profile is loaded through a separate async service whose callback wraps the
				// controller's callback, not through the controller itself.
				ProfileAsyncService profileService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ProfileCallback(controller.callback));
				profileService.loadMyProfile();
				break;
			case 3:
				controller.openRankingHome();
				break;
			case 5:
				// Scans OBB files before the change-realm load.
				scanObbFiles();
				controller.loadZendaZo(params, supportedViews);
				break;
			case 8:
				controller.loadCalendar();
				break;
			case 7:
				controller.loadHelp();
				break;
			case 4:
				controller.loadSettings();
				break;
			case 6:
				logoutAndRestart(false);
				break;
			case 1:
				// The flag tells the castles screen it was opened from this view.
				Bundle bundle = BundleFactory.withBoolean("from_end_realm_view", true);
				controller.loadInfluenceCastles(bundle);
				break;
			// Any other tag loads nothing and only re-enables the layout.
			default:
				enableLayout();
				break;
		}
	}

	@Override
	public final void setFooterLabels(HorizontalScrollMenu scrollMenu) {
		// Sets the labels again by tag, matching the items added in setupBottomMenu.
		super.setFooterLabels(scrollMenu);
		scrollMenu.setItemText(R.string.menu_item_castles, 1);
		scrollMenu.setItemText(R.string.menu_item_profile, 2);
		scrollMenu.setItemText(R.string.menu_item_rankings, 3);
		scrollMenu.setItemText(R.string.menu_item_realm_info, 8);
		scrollMenu.setItemText(R.string.menu_item_change_realm, 5);
		scrollMenu.setItemText(R.string.menu_item_logout, 6);
		scrollMenu.setItemText(R.string.menu_item_help, 7);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id comes from AllianceAdapter.getItemId; only positive ids open an alliance, and the
		// layout stays disabled until a result arrives.
		int allianceId = (int) id;
		if (allianceId > 0) {
			disableLayout();
			controller.openAlliance(allianceId);
		}
	}

	/**
	 * Renders ZalbeTecEntity.AllianceItem rows in model order. The row number shown is the rank.
	 */
	public final class AllianceAdapter extends ViewHolderArrayAdapter {

		/**
		 * Starts with no items; onRefreshUi supplies them through setItems.
		 */
		public AllianceAdapter(FragmentActivity context) {
			super(context, null);
		}

		@Override
		public final int getItemLayout(int position) {
			return R.layout.end_realm_list_item;
		}

		@Override
		public final void bindView(View view, Object object, int type, int position, ViewGroup parent) {
			ZalbeTecEntity.AllianceItem item = (ZalbeTecEntity.AllianceItem) object;
			View zalbeTecItemRoot = ViewUtils2.findChildCached(R.id.end_realm_item_root, view);
			// Even positions get the gold background; odd ones reset it to 0, so a recycled row
			// does not keep the gold.
			if (position % 2 == 0) {
				zalbeTecItemRoot.setBackgroundResource(R.color.BackgroundTransparentGold);
			} else {
				zalbeTecItemRoot.setBackgroundResource(0);
			}
			TextView tvN = (TextView) ViewUtils2.findChildCached(R.id.end_realm_n, view);
			// Rank is the zero-based position plus one, so the first row shows "1".
			tvN.setText(String.valueOf(position + 1));
			String allyName = item.name;
			TextView tvAlly = (TextView) ViewUtils2.findChildCached(R.id.end_realm_ally, view);
			tvAlly.setText(allyName);
			tvAlly.setTextColor(ZalbeTecFragment2.this.getResources().getColor(R.color.ClickableAllianceColor));
			String controlled = item.getInfluence();
			TextView tvControlled = (TextView) ViewUtils2.findChildCached(R.id.end_realm_control, view);
			// The influence string is shown with "%" appended, so "42" becomes "42%".
			tvControlled.setText(controlled + "%");
			Integer castles = item.getCastleCount();
			// The castle count is formatted with the shared wholeFormat number format.
			String castlesCount = NumberUtils.wholeFormat.format(castles);
			TextView tvCastles = (TextView) ViewUtils2.findChildCached(R.id.end_realm_castles, view);
			tvCastles.setText(castlesCount);
		}

		@Override
		public final long getItemId(int position) {
			// Returns the alliance's id, which onItemClick passes to openAlliance.
			ZalbeTecEntity.AllianceItem itemAt = (ZalbeTecEntity.AllianceItem) getItem(position);
			return Long.valueOf(itemAt.id);
		}

	}

	@Override
	public final String getTitle() {
		// Title text comes from the end_realm string resource.
		return getStringRes(R.string.end_realm);
	}
}
