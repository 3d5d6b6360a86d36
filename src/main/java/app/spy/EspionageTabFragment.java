/*
 * Lists espionage targets (users, alliances and independent cities) with paging, a history-log
 * mode, retreat-all, search and per-row actions. applyParams starts the first load, either the
 * history log or page 0 of the tab. onRefreshUi resets the paging state and the footer buttons.
 * loadItems joins the model arrays with pendingItems, the rows that came from later pages.
 * onScroll asks for the next page when the last loaded row comes into view, and onResult appends
 * that page and handles ranking, retreat and infiltrate results. bindItemView fills each row and
 * routes its buttons back into onClick.
 */
package app.spy;

import android.os.Bundle;
import app.chat.ui.RankingPlayersDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.LinkedList;

import app.dialogs.BaseLoadingDialog;
import app.spy.callback.EspionageController;
import app.espionage.AllianceIdCallback;
import app.espionage.EspionageHistoryCallback;
import app.espionage.PlayerIdCallback;
import app.espionage.ResultForwardCallback;
import app.espionage.ScoutingTabCallback;
import app.espionage.ScoutingTabResultCallback;
import app.espionage.ZennoVoBundleCallback;
import app.espionage.SpyResultForwardCallback;
import app.map.holdings.HoldingsController;
import app.map.search.PlayerSearchFragment;
import app.mvc.view.BaseTabChild;
import app.ranking.callbacks.RankingSubcontroller;
import app.ranking.callbacks.RankingBase;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import ranking.RankingAlliancesDialog;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.ZennoVoAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ViewUtils;

public class EspionageTabFragment extends BaseTabChild implements View.OnClickListener, AbsListView.OnScrollListener,
		HoldingsController.HoldingsResultListener {

	/**
	 * onScroll assumes every loaded page holds exactly this many rows when it works out where the
	 * next page boundary is.
	 */
	private static final int ITEMS_PER_PAGE = 20;

	/**
	 * This flag is true when params carry "in_espionage_history_log". It switches the empty text,
	 * the retreat-all visibility, the history button label and which list applyParams and the
	 * history button load.
	 */
	public boolean isHistoryLog;
	/**
	 * Its notifyTabHost is called at the start of every onResult, before the result type is
	 * checked.
	 */
	public EspionageTabsFragment adapter;
	public Button retreatAllButton;
	public Button historyButton;
	/**
	 * The index of the last page requested; it is set back to 0 on each full refresh and moved
	 * forward by loadNextPage.
	 */
	public int currentPage;
	public boolean isLastPage;
	public boolean isScrolling;
	/**
	 * A raw list of IEspionageTabItem rows from pages after the first. It is created lazily in
	 * onResult, cleared in onRefreshUi and appended after the model rows in loadItems.
	 */
	public LinkedList pendingItems;
	public LinearLayout footerLayout;
	/**
	 * This mission id is written into the report params and passed to loadZennoVo when an
	 * InfiltrateSpiesEntity arrives.
	 */
	public int missionId;

	@Override
	public final void onResult(Bundle bundle, Object result) {
		adapter.notifyTabHost();
		onLanguageChanged();
		stopLoader();
		if (result instanceof BaseEntity && AbstractView.hasErrorMessage((BaseEntity) result)) {
			showModelMessages((BaseEntity) result);
			return;
		}

		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			// The new presenter takes the activity as its callback, so the activity must implement
			// Presenter.PresenterCallback or the cast throws ClassCastException.
			RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
			controller.callback = (Presenter.PresenterCallback) getActivity();
			BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class, entity,
					controller, bundle, null);

			// The dismiss and invite listeners are attached before show so that no dialog event is
			// missed.
			dialog.addDismissListener(new EspionageDismissListener(this));
			dialog.listener = new InviteDialogCallback(this);

			dialog.show(getFragmentManager(), "playerDialog"); //$NON-NLS-1$

		}

		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
			RankingBase controller = (RankingBase) PresenterAndIsometricHelpers
					.newPresenter(RankingAlliancesDialog.class);
			controller.callback = (Presenter.PresenterCallback) getActivity();
			// The alliance dialog is shown under the same "playerDialog" tag as the player dialog.
			DialogFactory.createDialog(RankingAlliancesDialog.class, entity, controller, bundle, null)
					.show(getFragmentManager(), "playerDialog"); //$NON-NLS-1$
		}

		if (result instanceof RetreatAllSpiesEntity) {
			// Only a successful retreat produces a message; an unsuccessful one without an error
			// message shows nothing.
			if (((RetreatAllSpiesEntity) result).getSuccess()) {
				showErrorResDialog(R.string.command_center_successful_retreat_all_spies);
			}
		}

		if (result instanceof InfiltrateSpiesEntity) {
			// params may still be null here, so it is created before the report keys are stored
			// and handed to ZennoVoBundleCallback.
			if (params == null) {
				params = new Bundle();
			}
			EspionageController espionageController = (EspionageController) controller;
			int reportMissionId = missionId;
			params.putInt("spy_mission_id", reportMissionId);
			params.putBoolean("is_last_report", false);
			params.putInt("spy_report_type", 2);
			((ZennoVoAsyncService) AsyncServiceFactory.createAsyncService(ZennoVoAsyncService.class,
					new ZennoVoBundleCallback(params, espionageController.navigationListener)))
					.loadZennoVo(reportMissionId, false);
		}

		if (result instanceof EspionageAllTabEntity) {
			// A page result keeps the order that loadItems uses (users, then alliances, then
			// independent cities), so rows from the new page follow the same grouping.
			if (pendingItems == null) {
				pendingItems = new LinkedList();
			}
			final EspionageAllTabEntity tabEntity = (EspionageAllTabEntity) result;
			// The latest page decides isLastPage, and once it is true onScroll stops asking for
			// more pages.
			isLastPage = tabEntity.isLastPage();
			if (tabEntity.getUsers() != null) {
				addItemsTo(tabEntity.getUsers(), pendingItems);
			}
			if (tabEntity.getAlliances() != null) {
				addItemsTo(tabEntity.getAlliances(), pendingItems);
			}
			if (tabEntity.getIndependentCities() != null) {
				addItemsTo(tabEntity.getIndependentCities(), pendingItems);
			}
			refreshData2();
		}
	}

	/**
	 * The primary button of the retreat-all confirmation sends the request and hides the button at
	 * once, so it cannot be pressed twice.
	 */
	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		((EspionageTabAsyncService) AsyncServiceFactory
				.createAsyncService(EspionageTabAsyncService.class,
						new ResultForwardCallback(((EspionageController) controller),
								((EspionageController) controller).navigationListener))).retreatAllSpies();
		retreatAllButton.setVisibility(View.GONE);
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
		super.inflateFooter(inflater, container);
		// The buttons are looked up after the base class inflates the footer. onRefreshUi uses
		// retreatAllButton and historyButton, so this method must run before it.
		final Button searchButton = (Button) container.findViewById(R.id.espionage_search_button);
		searchButton.setOnClickListener(this);
		retreatAllButton = (Button) container.findViewById(R.id.espionage_retreat_all_btn);
		retreatAllButton.setOnClickListener(this);
		historyButton = (Button) container.findViewById(R.id.espionage_history_button);
		historyButton.setOnClickListener(this);
	}

	@Override
	public final void onChildLayoutReady(final View view) {
		super.onChildLayoutReady(view);
		// Scroll events drive the paging in onScroll, and the controller is given this fragment as
		// its update listener.
		listView.setOnScrollListener(this);
		((EspionageController) controller).updateListener = this;
		footerLayout = (LinearLayout) view.findViewById(R.id.espionage_tabs_footer_ll);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// History mode is read from params again on each refresh, so it follows whatever params
		// were applied last.
		if (params != null && params.containsKey("in_espionage_history_log")) {
			isHistoryLog = true;
		} else {
			isHistoryLog = false;
		}
		updateEmptyView();
		// Paging is reset: page 0, isLastPage taken from the model, and pending rows dropped, so
		// loadItems returns only the model's own rows until more pages arrive.
		currentPage = 0;
		isLastPage = ((EspionageAllTabEntity) model).isLastPage();
		if (pendingItems != null) {
			pendingItems.clear();
		}

		int villageType = PelriRelV6App.currentVillageType;
		if (villageType == 22 || villageType == 21) {
			hideFooter();
		}

		// Retreat-all is offered only when the model allows it and the list is not the history
		// log.
		if (((EspionageAllTabEntity) model).getCanRecallAllSpies() && !isHistoryLog) {
			retreatAllButton.setVisibility(View.VISIBLE);
		} else {
			retreatAllButton.setVisibility(View.GONE);
		}

		// Inside the history log the button stays visible even without history, because it is the
		// way back to the main list.
		if(((EspionageAllTabEntity) model).hasHistory()) {
			historyButton.setVisibility(View.VISIBLE);
		} else if (isHistoryLog) {
			historyButton.setVisibility(View.VISIBLE);
		} else {
			historyButton.setVisibility(View.GONE);
		}
		// The label names the other view: "history" on the main list, and "espionage" inside the
		// log.
		final String label = !isHistoryLog ? getStringRes(R.string.espionage_history) : getStringRes(R.string.espionage);
		historyButton.setText(label);


		// If either button is hidden the weight sum is 2, otherwise 3. For example, search plus
		// both visible buttons share a weight of 3.
		if (historyButton.getVisibility() == View.GONE || retreatAllButton.getVisibility() == View.GONE) {
			footerLayout.setWeightSum(2);
		} else {
			footerLayout.setWeightSum(3);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		String message = getStringRes(R.string.command_center_espionage_tab_empty_list_msg);
		if (isHistoryLog) {
			message = getStringRes(R.string.espionage_no_spy_missions);
		}
		return message;
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		if (isHistoryLog) {
			((EspionageTabAsyncService) AsyncServiceFactory
					.createAsyncService(EspionageTabAsyncService.class,
							new EspionageHistoryCallback(((EspionageController) controller)
									.navigationListener))).loadEspionageLog(true);
		} else {
			((EspionageTabAsyncService) AsyncServiceFactory
					.createAsyncService(EspionageTabAsyncService.class,
							new ScoutingTabResultCallback(((EspionageController) controller)
									.navigationListener))).loadEspionageTab(0);
		}
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.component_espionage_tab_footer;
	}

	@Override
	public final Object[] loadItems() {
		// Model rows come first, then rows from later pages. For example, a 20-row first page plus
		// one further page of 20 gives 40 items; null model arrays add nothing.
		final LinkedList all = new LinkedList();
		addItemsTo(((EspionageAllTabEntity) model).getUsers(), all);
		addItemsTo(((EspionageAllTabEntity) model).getAlliances(), all);
		addItemsTo(((EspionageAllTabEntity) model).getIndependentCities(), all);
		// Add items loaded from further pages
		if (pendingItems != null) {
			all.addAll(pendingItems);
		}
		return (IEspionageTabItem[]) all.toArray(new IEspionageTabItem[all.size()]);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.component_espionage_tab_list_item;
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// The spy button passes the item's level only for placeholder items and 0 for all others,
		// together with the current history mode.
		if (v.getId() == R.id.espionage_spy_btn) {
			final IEspionageTabItem item = (IEspionageTabItem) v.getTag();
			if (item != null) {
				final int targetId = item.getId();
				final int targetType = item.getType();
				if (item.isPlaceholder()) {
					((EspionageController) controller)
							.loadEspionage(targetId, targetType, item.getLevel(), isHistoryLog,
									params);
				} else {
					((EspionageController) controller).loadEspionage(targetId, targetType, 0,
							isHistoryLog, params);
				}
			}
		} else if (v.getId() == R.id.espionage_search_button) {
			// Search opens PlayerSearchFragment with "arg_from" set to 5 in its arguments.
			Bundle bundle = new Bundle();
			bundle.putInt("arg_from", 5);
			NavigationRequest request = new NavigationRequest<>(PlayerSearchFragment.class, null, bundle);
			((EspionageController) controller).navigationListener.openView(request);
		} else if (v.getId() == R.id.espionage_retreat_all_btn) {
			// The confirmation dialog's primary button leads to onDialogPrimary.
			showConfirmDialog(getStringRes(R.string.command_center_retreat_all_spies_confirm_msg), null);
		} else if (v.getId() == R.id.espionage_name_txt_v) {
			// Only names tagged in bindItemView reach this branch: type 1 opens the alliance by
			// id, and any other type opens the player.
			final IEspionageTabItem item = (IEspionageTabItem) v.getTag();
			final int targetId = item.getId();
			final int targetType = item.getType();
			if (targetType == 1) {
				((RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new AllianceIdCallback(((EspionageController) controller),
								((EspionageController) controller).navigationListener, targetId))).openAlliance(targetId);
			} else {
				((RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new PlayerIdCallback(((EspionageController) controller),
								((EspionageController) controller).navigationListener, targetId))).openPlayer(targetId);
			}
		} else if (v.getId() == R.id.espionage_history_button) {
			// The button toggles views: from the main list it loads the history log, and from the
			// log it loads page 0 of the tab through ScoutingTabCallback.
			if (!isHistoryLog) {
				((EspionageTabAsyncService) AsyncServiceFactory
						.createAsyncService(EspionageTabAsyncService.class,
								new EspionageHistoryCallback(((EspionageController) controller)
										.navigationListener))).loadEspionageLog(true);
			} else {
				((EspionageTabAsyncService) AsyncServiceFactory
						.createAsyncService(EspionageTabAsyncService.class,
								new ScoutingTabCallback(((EspionageController) controller)
										.navigationListener))).loadEspionageTab(0);
			}
		} else if (v.getId() == R.id.show_on_map) {

			disableLayout();
			disableLayout();

			// The item's map coordinates come from the button's tag, which bindItemView sets only
			// when the button is visible.
			final IEspionageTabItem item = (IEspionageTabItem) v.getTag();
			if (item != null) {
				int x = item.getX();
				int y = item.getY();
				((EspionageController) controller).openPositionScreen(x, y);
			}
		}

	}

	@Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
									int totalItemCount) {
		// Paging runs only while the user is actively scrolling and more pages exist, so layout
		// passes alone never trigger a load.
		if (isLastPage || !isScrolling) {
			return;
		}
		final int nextPage = currentPage + 1;
		// If we scroll and we are on the last visible item
		if ((firstVisibleItem + (visibleItemCount - 1)) == (nextPage * ITEMS_PER_PAGE) - 1) {
			loadNextPage(nextPage);
		}
	}

	private void loadNextPage(int nextPage) {
		// currentPage moves forward before the request goes out, so later scroll events wait for
		// the next boundary (index 39) and do not ask for the same page again.
		currentPage = nextPage;
		((EspionageTabAsyncService) AsyncServiceFactory
				.createAsyncService(EspionageTabAsyncService.class,
						new SpyResultForwardCallback(((EspionageController) controller),
								((EspionageController) controller).navigationListener)))
				.loadEspionageTab(currentPage);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state counts as not scrolling; touch scrolling and fling both enable
		// paging.
		if (scrollState == SCROLL_STATE_IDLE) {
			isScrolling = false;
		} else {
			isScrolling = true;
		}
	}

	@Override
	public final void bindItemView(View view, int index, Object data) {
		final IEspionageTabItem item = (IEspionageTabItem) data;

		final String name = item.getName();
		final int type = item.getType();
		// Icon that resemble player state
		int stateIconRes = -1;
		switch (type) {
			// alliance icon
			case 1:
				stateIconRes = R.drawable.img_player_state_9;
				break;
			// player icon
			case 2:
				if (item.isActive()) {
					stateIconRes = R.drawable.img_player_state_7;
				} else {
					stateIconRes = R.drawable.img_player_state_10;
				}
				break;
			default:
				break;
		}

		// Name & state
		final ImageView icon = (ImageView) view.findViewById(R.id.espionage_icon_name_img_v);
		// Placeholders never show the state icon, even for type 1 or 2.
		if (stateIconRes != -1 && ! item.isPlaceholder()) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(stateIconRes);
		} else {
			icon.setVisibility(View.GONE);
		}

		TextView tv = (TextView) view.findViewById(R.id.espionage_name_txt_v);
		tv.setText(name);
		// Names of non-placeholder type 2 items and of all type 1 items become clickable and carry
		// the item as their tag. Any other name has its tag cleared, its link style removed and
		// the default color set back.
		if (item.getType() == 2 && !item.isPlaceholder()) {
			tv.setTag(item);
			ViewUtils.setClickableStyle(getActivity(), tv, this,
					true);
		} else if (item.getType() == 1) {
			tv.setTag(item);
			ViewUtils.setClickableStyle(getActivity(), tv, this,
					false);
		} else {
			tv.setTag(null);
			ViewUtils.removeLinkStyle(tv);
			tv.setTextColor(ContextCompat.getColor(tv.getContext(),
					R.color.TextColorInDefaultBackground));
		}

		// Points
		final ColonTextView pointsLabel = (ColonTextView) view
				.findViewById(R.id.espionage_points_lbl_txt_v);
		tv = (TextView) view.findViewById(R.id.espionage_points_txt_v);
		// The second column is hidden for placeholders and type 1, shows the level for type 3, and
		// shows points for every other type.
		if (item.isPlaceholder()) {
			pointsLabel.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
		} else if (item.getType() == 3) {
			pointsLabel.setText(getStringRes(R.string.command_center_espionage_tab_level_lbl));
			tv.setText(String.valueOf(item.getLevel()));
			pointsLabel.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
		} else if (item.getType() == 1) {
			pointsLabel.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
		} else {
			pointsLabel.setText(getStringRes(R.string.command_center_espionage_tab_points_lbl));
			pointsLabel.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
			ViewUtils.setNumberText(item.getPoints(), tv);
		}
		// Distance
		tv = (TextView) view.findViewById(R.id.espionage_distance_txt_v);
		ViewUtils.setNumberText(item.getDistance(), tv);
		// Already sent spies
		tv = (TextView) view.findViewById(R.id.espionage_sent_spies_txt_v);
		ViewUtils.setNumberText(item.getSpyCount(), tv);

		// Show on map button
		final IOButton showButton = (IOButton) view.findViewById(R.id.show_on_map);

		// The map button appears for types 3, 4 and 8 and for any placeholder, and carries the
		// item as its tag for onClick.
		if (item.getType() == 3
				|| item.getType() == 4
				|| item.getType() == 8 || item.isPlaceholder() ) {
			showButton.setVisibility(View.VISIBLE);
			showButton.setTag(item);
			showButton.setOnClickListener(this);
		} else {
			showButton.setVisibility(View.GONE);
		}

		// Spy button
		final Button spyBtn = (Button) view.findViewById(R.id.espionage_spy_btn);
		// Type 3 rows get the single-mission label; all other types get the all-missions label.
		if (item.getType() == 3) {
			spyBtn.setText(getStringRes(R.string.command_center_espionage_spy_mission_button));
		} else {
			spyBtn.setText(getStringRes(R.string.command_center_espionage_all_spy_missions_button));
		}
		spyBtn.setTag(item);
		spyBtn.setOnClickListener(this);

		final RelativeLayout infiltrateLayout = (RelativeLayout) view
				.findViewById(R.id.espionage_infiltrate_layout);
		final Button infiltrateButton = (Button) view
				.findViewById(R.id.espionage_infiltrate_btn);
		// Infiltration is offered when the item allows it and is not type 8. Each bind makes a new
		// listener that holds this row's item.
		if (item.canInfiltrate() && item.getType() != 8) {
			infiltrateLayout.setVisibility(View.VISIBLE);
			infiltrateButton.setOnClickListener(new InfiltrateClickListener(this, item));
		} else {
			infiltrateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Null or empty arrays add nothing, and items keep their array order. The method is static so
	 * that loadItems and onResult share the same appending.
	 */
	public static void addItemsTo(final IEspionageTabItem[] items, final LinkedList all) {
		if (items != null && items.length != 0) {
			for (IEspionageTabItem item : items) {
				all.add(item);
			}
		}
	}
}
