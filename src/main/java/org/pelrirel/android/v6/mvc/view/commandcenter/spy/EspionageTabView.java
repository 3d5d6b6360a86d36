/*
 * Shows a paged list of espionage targets (players, independent cities and alliances) with per-row
 * spy and infiltrate actions, plus footer buttons for map search, retreating all spies and
 * toggling history mode. The first page comes from the bound EspionageAllTabEntity model. Further
 * pages are requested from onScroll through the EspionageController and come back in onViewResult,
 * which appends them to allItems before refreshData2 rebuilds the rows through loadItems. The same
 * callback handles player dialogs, retreat and infiltrate results. onRefreshUi must run before
 * paging, because it resets currentPage, lastPageReached and allItems for the freshly loaded
 * model.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class EspionageTabView extends TabContentFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, MapController.ViewResultListener {

	private Button searchButton;
	private Button recallAllButton;
	private Button historyButton;
	private LinearLayout footerLayout;
	/**
	 * Rows from pages after the first, kept across page loads; loadItems appends them after the
	 * model's own rows, and onRefreshUi empties the list.
	 */
	private List<IEspionageTabItem> allItems;
	/**
	 * True when params carry the "in_espionage_history_log" key. It changes the history button
	 * text, the empty message, what onRefresh reloads, and it is passed to the controller when a
	 * mission is opened.
	 */
	private boolean historyMode;
	TabHostFragment viewRefresher;
	/**
	 * Zero-based index of the last page requested; the first page, from the model, is page 0.
	 */
	private int currentPage;
	/**
	 * Set only by onScrollStateChanged; while it is false, onScroll requests nothing.
	 */
	private boolean scrolling;
	private boolean lastPageReached;

	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		final IEspionageTabItem espionageItem = (IEspionageTabItem) item;
		final String name = espionageItem.getName();
		final int icon = getEspionageIcon(espionageItem);
		ImageView iconNameImgView = (ImageView) convertView
				.findViewById(R.id.espionage_icon_name_img_v);
		// An icon of -1 means getEspionageIcon had no mapping for this type; barbarian camps never
		// get an icon.
		if (icon != -1 && !espionageItem.isBarbarianCamp()) {
			iconNameImgView.setVisibility(View.VISIBLE);
			iconNameImgView.setImageResource(icon);
		} else {
			iconNameImgView.setVisibility(View.GONE);
		}
		TextView nameTxtView = (TextView) convertView
				.findViewById(R.id.espionage_name_txt_v);
		nameTxtView.setText(name);
		// Only type 2 names that are not barbarian camps become clickable, with the item id in the
		// tag for onClick to open the player.
		if (espionageItem.getType() == 2
				&& !espionageItem.isBarbarianCamp()) {
			nameTxtView.setTag(espionageItem.getId());
			ViewUtils.setClickableStyle(getActivity(), nameTxtView, this, true);
		} else {
			// Row views are reused, so the tag and listener are cleared explicitly; otherwise a
			// recycled row would keep the previous item's click target.
			nameTxtView.setTag(null);
			nameTxtView.setOnClickListener(null);
			nameTxtView.setClickable(false);
		}
		ColonTextView pointsLblTxtView = (ColonTextView) convertView
				.findViewById(R.id.espionage_points_lbl_txt_v);
		TextView pointsTxtView = (TextView) convertView
				.findViewById(R.id.espionage_points_txt_v);
		if (espionageItem.isBarbarianCamp()) {
			pointsLblTxtView.setVisibility(View.GONE);
			pointsTxtView.setVisibility(View.GONE);
		} else {
			// Barbarian camps were handled above; here type 3 shows its level, type 1 hides the
			// column and every other type shows points.
			if (espionageItem.getType() == 3) {
				final String level = getStringRes(R.string.command_center_espionage_tab_level_lbl);
				pointsLblTxtView.setText(level);
				String levelStr = String.valueOf(espionageItem.getLevel());
				pointsTxtView.setText(levelStr);
				pointsLblTxtView.setVisibility(View.VISIBLE);
				pointsTxtView.setVisibility(View.VISIBLE);
			} else if (espionageItem.getType() != 1) {
				final String level = getStringRes(R.string.command_center_espionage_tab_points_lbl);
				pointsLblTxtView.setText(level);
				pointsLblTxtView.setVisibility(View.VISIBLE);
				pointsTxtView.setVisibility(View.VISIBLE);
				ViewUtils.setNumberText(espionageItem.getPoints(),
						pointsTxtView);
			} else {
				pointsLblTxtView.setVisibility(View.GONE);
				pointsTxtView.setVisibility(View.GONE);
			}
		}
		TextView distanceTxtView = (TextView) convertView
				.findViewById(R.id.espionage_distance_txt_v);
		NumberFormatter.setFormattedText(distanceTxtView, espionageItem.getDistance());
		TextView sentSpiesTxtView = (TextView) convertView
				.findViewById(R.id.espionage_sent_spies_txt_v);
		ViewUtils.setNumberText(espionageItem.getSpyCount(),
				sentSpiesTxtView);
		Button spyBtn = (Button) convertView
				.findViewById(R.id.espionage_spy_btn);
		if (espionageItem.getType() == 3) {
			spyBtn.setText(getStringRes(R.string.command_center_espionage_spy_mission_button));
		} else {
			spyBtn.setText(getStringRes(R.string.command_center_espionage_all_spy_missions_button));
		}
		// onClick reads this tag back to choose the target, id and type of the mission.
		spyBtn.setTag(espionageItem);
		spyBtn.setOnClickListener(this);
		RelativeLayout infiltrateLayout = (RelativeLayout) convertView
				.findViewById(R.id.espionage_infiltrate_layout);
		Button infiltrateBtn = (Button) convertView
				.findViewById(R.id.espionage_infiltrate_btn);

		// INVISIBLE rather than GONE keeps the infiltrate area's space in the row while hiding it.
		if (espionageItem.canSpyCapital()
				&& espionageItem.getType() != 8) {
			infiltrateLayout.setVisibility(View.VISIBLE);
			infiltrateBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onUserAction();
					// Stored in the field so that, once the InfiltrateSpiesEntity result arrives,
					// onViewResult opens ZennoVo for the same target.
					selectedTargetId = espionageItem.getSpyCapitalMissionId();
					((EspionageController)controller).infiltrateSpies(selectedTargetId, params);				
				}
			});
		} else {
			infiltrateLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final Object[] loadItems() {
		// Order is users, independent cities, alliances, then the appended pages; e.g. a 20-row
		// model plus one 20-row page yields 40 rows.
		List<IEspionageTabItem> items = new LinkedList<IEspionageTabItem>();
		addAllItems(((EspionageAllTabEntity) model).getUsers(), items);
		addAllItems(((EspionageAllTabEntity) model).getIndependentCities(), items);
		addAllItems(((EspionageAllTabEntity) model).getAlliances(), items);
		if (allItems != null) {
			items.addAll(allItems);
		}
		return items.toArray(new IEspionageTabItem[items.size()]);
	}

	@Override
	public final void onChildLayoutReady(View layout) {
		super.onChildLayoutReady(layout);
		// Registers this view for scroll paging and for controller results delivered to
		// onViewResult.
		listView.setOnScrollListener(this);
		((EspionageController) controller).setUpdateListener(this);
		footerLayout = (LinearLayout) layout
				.findViewById(R.id.espionage_tabs_footer_ll);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		if (params != null && params.containsKey("in_espionage_history_log")) {
			historyMode = true;
		} else {
			historyMode = false;
		}
		resetContent();
		// Paging restarts from the model's page: currentPage 0, the last-page flag taken from this
		// model, and the appended rows discarded.
		currentPage = 0;
		updateLastPageFlag((EspionageAllTabEntity) model);

		if (allItems != null) {
			allItems.clear();
		}
		// Hide the footer for settlement types 22 and 21
		if (PelriRelV6App.getCurrentSettlementType() == 22
				|| PelriRelV6App.getCurrentSettlementType() == 21) {
			hideFooter();
		}
		// Retreat all spies is offered outside history mode only
		if (((EspionageAllTabEntity) model).getCanRecallAllSpies() && !historyMode) {
			recallAllButton.setVisibility(View.VISIBLE);
		} else {
			recallAllButton.setVisibility(View.GONE);
		}
		// Show History Button only when there are History Items.
		// If we are in History mode always shows the History Button
		if (((EspionageAllTabEntity) model).getHasHistory()) {
			historyButton.setVisibility(View.VISIBLE);
		} else if (historyMode) {
			historyButton.setVisibility(View.VISIBLE);
		} else {
			historyButton.setVisibility(View.GONE);
		}
		String title = null;
		if (!historyMode) {
			title = getStringRes(R.string.espionage_history);
		} else {
			title = getStringRes(R.string.espionage);
		}
		historyButton.setText(title);
		// The footer weight is 2 when either the history or the recall button is hidden and 3 when
		// both are shown.
		if (historyButton.getVisibility() == View.GONE
				|| recallAllButton.getVisibility() == View.GONE) {
			footerLayout.setWeightSum(2f);
		} else {
			footerLayout.setWeightSum(3f);
		}
	}

	/**
	 * Appends in array order; a null or empty array adds nothing.
	 */
	private static void addAllItems(IEspionageTabItem[] addItems,
			List<IEspionageTabItem> allItems) {
		if (addItems != null && addItems.length != 0) {
			for (IEspionageTabItem item : addItems) {
				allItems.add(item);
			}
		}
	}

	@Override
	public final String getEmptyMessage() {
		String message = getStringRes(R.string.command_center_espionage_tab_empty_list_msg);
		if (historyMode) {
			message = getStringRes(R.string.espionage_no_spy_missions);
		}
		return message;
	}

	/**
	 * Type 1 maps to state 9, type 2 to state 7 if abandoned or 10 otherwise; any other type gives
	 * -1.
	 */
	private int getEspionageIcon(IEspionageTabItem item) {
		int icon = -1;
		switch (item.getType()) {
		case 1:
			icon = R.drawable.img_player_state_9;
			break;
		case 2:
			if (item.isAbandonedEmpire()) {
				icon = R.drawable.img_player_state_7;
			} else {
				icon = R.drawable.img_player_state_10;
			}
			break;
		}
		return icon;
	}

	@Override
	public final int getLayoutResForViewType(int type) {
		return R.layout.component_espionage_tab_list_item;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// This local cast shadows the controller field; onUserAction runs before every branch,
		// including unmatched ids.
		EspionageController controller = (EspionageController) this.controller;
		onUserAction();
		switch (v.getId()) {
		case R.id.espionage_search_button:
			controller.openMapSearch();
			break;
		case R.id.espionage_retreat_all_btn:
			String message = getStringRes(R.string.command_center_retreat_all_spies_confirm_msg);
			showConfirmationMessage(message);
			break;
		case R.id.espionage_history_button:
			// The same button toggles between the log and the normal tab, depending on the current
			// mode.
			if (!historyMode) {
				((EspionageController) controller).openEspionageLog();
			} else {
				((EspionageController) controller).openEspionageTab();
			}
			break;
		case R.id.espionage_name_txt_v:
			// The tag was set in bindItemView for clickable type 2 names only.
			Integer id = (Integer) v.getTag();
			((EspionageController) controller).viewPlayer(id);
			break;
		case R.id.espionage_spy_btn:
			IEspionageTabItem item = (IEspionageTabItem) v.getTag();
			if (item != null) {
				int targetId = item.getId();
				int type = item.getType();
				// Barbarian camps open by holding id; all other targets open by target id and
				// type.
				if (item.isBarbarianCamp()) {
					controller.openEspionageHolding(targetId, type,
							item.getHoldingId(), historyMode, params);
				} else {
					controller.openEspionage(targetId, type, historyMode,
							params);
				}
			} else {
				// Every spy button gets its item as tag in bindItemView, so a null tag ends in
				// this exception.
				throw new IllegalArgumentException("Tag not set");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		super.onDialogPrimary(dialog);
		((EspionageController) controller).retreatAllSpies();
		recallAllButton.setVisibility(View.GONE);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.component_espionage_tab_footer;
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater,
			ViewGroup footer) {
		super.inflateFooter(inflater, footer);
		searchButton = (Button) footer.findViewById(R.id.espionage_search_button);
		searchButton.setOnClickListener(this);

		recallAllButton = (Button) footer.findViewById(R.id.espionage_retreat_all_btn);
		recallAllButton.setOnClickListener(this);

		historyButton = (Button) footer.findViewById(R.id.espionage_history_button);
		historyButton.setOnClickListener(this);

	}

	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);
		// Reloads the log or the normal tab, matching the mode set in onRefreshUi.
		if (historyMode) {
			((EspionageController) controller).openEspionageLog();
		} else {
			((EspionageController) controller).showEspionageTab();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is AbsListView.SCROLL_STATE_IDLE; touch scrolling and fling both count as scrolling.
		if (scrollState == 0) {
			this.scrolling = false;
		} else {
			this.scrolling = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!lastPageReached) {
			if (scrolling) {
				// Request the next page once the last row of the current 20-item page is visible
				final int itemsCount = (currentPage + 1) * 20;
				// Example: currentPage 0 gives itemsCount 20; firstVisibleItem 12 with 8 visible
				// gives visibleItem 19, equal to 19, so page 1 is requested and the next trigger
				// becomes index 39. The exact equality only fires when that last row is the bottom
				// visible one.
				final int visibleItem = firstVisibleItem
						+ (visibleItemCount - 1);
				if (visibleItem == itemsCount - 1) {

					currentPage++;
					EspionageController espionageController = (EspionageController) controller;
					espionageController.loadEspionageTab2(currentPage);
				}
			}
		}
	}

	/**
	 * Target id set by the infiltrate button and read when the infiltrate result comes back.
	 */
	int selectedTargetId;

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle param) {
		// Loaders stop and the tab listener is notified before any type check, so even an error
		// result ends the loading state.
		this.viewRefresher.stopLoader();
		stopLoader();
		notifyTabListener();
		if (update instanceof BaseEntity) {
			BaseEntity error = (BaseEntity) update;

			// An entity carrying an error message only shows its messages, and the remaining
			// result branches are skipped.
			if (hasErrorMessage(error)) {
				showModelMessages(error);
				return;
			}
		}
		// A player profile result opens PlayerDialog with its own PlayerProfileController, using
		// the hosting activity as callback.
		if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity dialogModel = (RankingPlayersDialogEntity) update;
			PlayerProfileController profileController = (PlayerProfileController) ControllerFactory
					.createController(PlayerDialog.class);
			profileController
					.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog dialog = DialogFactory
					.createModelControllerDialog(PlayerDialog.class,
							dialogModel, profileController, param, null);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

				@Override
				public void onClose() {
					// Closing the dialog restarts this tab.
					EspionageTabView.this.onTabStarted();
				}
			});

			dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

				@Override
				public void onButtonClick(ConfigurableDialog resultDialog,
						Bundle args, int id) {
					// Button id 2 invites the player whose id the dialog passes under "userId",
					// then dismisses the dialog.
					if (id == 2) {
						int userId = args.getInt("userId");
						((EspionageController) controller).invitePlayer(userId);
						resultDialog.dismiss();
					}
				}
			});

			dialog.show(getFragmentManager(), "playerDialog");
		}
		if (update instanceof RetreatAllSpiesEntity) {
			RetreatAllSpiesEntity model = (RetreatAllSpiesEntity) update;
			// Only a successful retreat shows a toast; a failed one shows nothing here.
			if (model.success) {
				showToastRes(R.string.command_center_successful_retreat_all_spies);
			}
		}

		if (update instanceof InfiltrateSpiesEntity) {
			// openZennoVo is given params, so an empty Bundle is created when none exists.
			if (params == null) {
				params = new Bundle();
			}
			EspionageController espionageController = (EspionageController) controller;
			espionageController.openZennoVo(selectedTargetId, false, params);
		}

		// A page result updates the last-page flag, appends its users, cities and alliances in
		// that order, and then refreshData2 redraws the list.
		if (update instanceof EspionageAllTabEntity) {
			if (allItems == null) {
				allItems = new LinkedList<IEspionageTabItem>();
			}
			EspionageAllTabEntity modelToAdd = (EspionageAllTabEntity) update;
			updateLastPageFlag(modelToAdd);
			
			if (modelToAdd.getUsers() != null) {
				addAllItems(modelToAdd.getUsers(), allItems);
			}
			if (modelToAdd.getIndependentCities() != null) {
				addAllItems(modelToAdd.getIndependentCities(), allItems);
			}
			if (modelToAdd.getAlliances() != null) {
				addAllItems(modelToAdd.getAlliances(), allItems);
			}
			refreshData2();
		}
	}

	private void updateLastPageFlag(EspionageAllTabEntity modelToAdd) {
		// Once this is true, onScroll stops requesting pages until a refresh or a later page
		// resets it.
		this.lastPageReached = modelToAdd.isLastPage();
	}
}
