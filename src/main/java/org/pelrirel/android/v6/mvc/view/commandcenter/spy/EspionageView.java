/*
 * Shows the espionage screen for one target: its holdings in a five-column selectable grid, the
 * spy missions of the selected holdings below it, and a footer with mass infiltrate, retreat and
 * last-report buttons. onChildLayoutReady builds the widgets once, and onRefreshUi fills them from
 * the model. Clicks go through onClick, which disables the layout and starts an async service;
 * that service's callback reports back through onDataReceived, which re-enables the layout or
 * reloads with loadEspionageData. Selection lives in the holdings adapter's SparseBooleanArray,
 * keyed by holding id, and is read by updateMissionList, getSelectedHoldingIds and the mass
 * actions. A countdown timer shared with the mission adapter triggers a reload when it finishes,
 * and isDataPending guards that reload.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.spy.callback.AllianceIdCallback;
import app.spy.callback.EspionageCallback;
import app.spy.callback.EspionageController;
import app.spy.callback.InfiltrateSpiesRequest;
import app.spy.callback.MassEspionageAllianceCallback;
import app.spy.callback.MassEspionagePlayerCallback;
import app.spy.callback.RetreatAllCallback;
import app.spy.callback.RetreatSpiesRequest;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import app.spy.callback.UserIdCallback;

import app.ranking.AlliancesDialogScreen;
import app.ranking.RankingPlayerDialog;

import app.callbacks3.RankingScreenBase;
import app.ranking.controller.RankingPlayerDialogController;

import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;

import app.factory.ControllerFactory;

import app.ui3.PlayerDialog;

import app.view.espionage.EspionageDismissListener;
import app.view.espionage.EspionageInviteListener;
import app.spy.SpyMissionAdapter;

import timer.CountdownTimer;

import ads.DestroyBundleFactory;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyAlliance;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Serves as the click listener for its own footer buttons, the holding cells and the mission rows,
 * and as the countdown listener for the timer handed to the mission adapter.
 */
public class EspionageView extends AbstractView<IEspionageEntity, EspionageController>
		implements View.OnClickListener, DestroyBundleFactory.AdFragmentHost, CountdownTimer.CountdownListener {

	public RecyclerView holdingsRecycler;
	public HoldingAdapter holdingsAdapter;
	public View missionsHeader;
	public RecyclerView missionsRecycler;
	public SpyMissionAdapter missionsAdapter;
	/**
	 * Created with this view as its listener and passed to SpyMissionAdapter; it is cancelled on
	 * back and cancelled and nulled in onDestroyView.
	 */
	public CountdownTimer actionModeHelper;

	public SpyHeaderView headerView;
	public SpyFooterLevelsView footerLevelsView;
	public IOButton infiltrateMassButton;
	public IOButton retreatMassButton;
	public IOButton lastReportMassButton;
	public TextView missionsHeaderLabel;

	/**
	 * Read once from params; it switches every load to its log variant and keeps the mass buttons
	 * hidden in updateButtonVisibility.
	 */
	public boolean inEspionageHistoryLog;
	/**
	 * Set when a finished countdown starts a reload, so further finishes start no extra load until
	 * onDataReceived or onRefreshUi clears it.
	 */
	public boolean isDataPending;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center_espionage_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_espionage;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// onDataReceived is reached through controller.view in the fallback paths of onClick and
		// loadEspionageData, so the controller must point at this view before any click or load.
		controller.view = this;

		if (params != null) {
			inEspionageHistoryLog = params.getBoolean("in_espionage_history_log", false);
		}

		LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
		// Inflated without attaching, so the buttons can be looked up and wired before the footer
		// is added to baseViewFooter below.
		View footer = layoutInflater.inflate(R.layout.component_footer_mass_espionage, baseViewFooter, false);
		ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
		footerLevelsView = (SpyFooterLevelsView) footer.findViewById(R.id.spy_footer_levels);
		infiltrateMassButton = (IOButton) footer.findViewById(R.id.spy_infiltrate_mass);
		infiltrateMassButton.setOnClickListener(this);
		retreatMassButton = (IOButton) footer.findViewById(R.id.retreat_mass);
		retreatMassButton.setOnClickListener(this);
		lastReportMassButton = (IOButton) footer.findViewById(R.id.last_report_mass);
		lastReportMassButton.setOnClickListener(this);
		missionsHeaderLabel = (TextView)footer.findViewById(R.id.mass_espionage_lbl);
		baseViewFooter.addView(footer);
		showFooter();

		holdingsRecycler = (RecyclerView) view.findViewById(R.id.holdings_recycler);
		holdingsRecycler.setNestedScrollingEnabled(false);
		GridLayoutManager holdingsLayoutManager = new GridLayoutManager(view.getContext(), 5);
		holdingsRecycler.setLayoutManager(holdingsLayoutManager);
		holdingsAdapter = new HoldingAdapter();
		// setHoldingItems and onBindViewHolder write into this array without a null check, so it
		// must exist before the first refresh.
		holdingsAdapter.selectedItems = new SparseBooleanArray();
		holdingsAdapter.itemClickListener = this;
		holdingsRecycler.setAdapter(holdingsAdapter);
		// Change animations are off so that toggling a selection with notifyItemChanged redraws
		// the cell at once instead of crossfading.
		holdingsRecycler.getItemAnimator().setChangeDuration(0);
		((DefaultItemAnimator) holdingsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

		// Pre-selects the holding passed in. The key is removed from params so that later
		// createRequestBundle copies, which copy all of params, no longer carry it.
		if (this.params != null && this.params.containsKey("initial_selected_holding_id")) {
			int selectedHoldingId = this.params.getInt("initial_selected_holding_id");
			this.params.remove("initial_selected_holding_id");
			holdingsAdapter.selectedItems.put(selectedHoldingId, true);
		}

		missionsHeader = view.findViewById(R.id.missions_list_header);
		missionsRecycler = (RecyclerView) view.findViewById(R.id.missions_recycler);
		missionsRecycler.setNestedScrollingEnabled(false);
		WrapContentLinearLayoutManager missionsLayoutManager = new WrapContentLinearLayoutManager(view.getContext(),
				LinearLayoutManager.VERTICAL, false);
		missionsRecycler.setLayoutManager(missionsLayoutManager);
		// onClick expects the mission row buttons to carry their SpyMission as tag, and casts it
		// for the infiltrate, retreat, last report, send and map branches.
		actionModeHelper = new CountdownTimer(this);
		missionsAdapter = new SpyMissionAdapter(actionModeHelper, this, true);
		missionsRecycler.setAdapter(missionsAdapter);

		headerView = (SpyHeaderView) view.findViewById(R.id.spy_header);
	}

	@Override
	public final void onRefreshUi() {
		// Closing here on a missing or empty holdings array lets every later step rely on at least
		// one holding, which getHoldingType reads at index 0.
		if (model == null || model.getHoldings() == null || model.getHoldings().length == 0) {
			closeView();
			return;
		}

		isDataPending = false;

		// The header owner is chosen in this order: the alliance, then the user unless the first
		// holding's type is 8, and otherwise a blank header with points -1 and no click listener.
		if (model.getSpyAlliance() != null) {
			SpyAlliance alliance = model.getSpyAlliance();
			headerView.setOwnerAndPoints(alliance.getName(), false, alliance.getPoints(), this);
		} else if (model.getUser() != null && getHoldingType() != 8) {
			SpyUser player = model.getUser();
			headerView.setOwnerAndPoints(player.getName(), true, player.getPoints(), this);
		} else {
			headerView.setOwnerAndPoints(null, true, -1, null);
		}

		// Must run before updateMissionList, which walks holdingsAdapter.items and the selection;
		// with a single holding, setHoldingItems also marks it selected.
		holdingsAdapter.setHoldingItems(model.getHoldings());

		updateMissionList();

		footerLevelsView.setLevels(model.getEspionageLevelOwn(), model.getEspionageLevelEmperor(), model.getEspionageLevelAlliance());

		updateButtonVisibility();
	}

	public final boolean shouldHaveOptionsMenu() {
		return false;
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// model is null until the first data arrives, and updateMissionList then only hides the
		// lists, so the call is skipped.
		if (model != null) {
			updateMissionList();
		}
	}

	@Override
	public final void onClick(View view) {
		// Every branch must later re-enable the layout, either directly with onTabStarted and
		// enableLayout or through the async callback that ends in onDataReceived.
		disableLayout();
		disableLayout();
		playSoundFx();
		// Passed as the third argument of spyAlliance and spyPlayer: false for mass infiltrate,
		// and true only in the last-report branch.
		boolean status = false;

		// A holding cell or the select-all cell was clicked. The adapter has already updated the
		// selection before forwarding the click, so only the mission list needs rebuilding.
		if (view.getId() == R.id.select_item || view.getId() == R.id.holding_image) {
			updateMissionList();
			onTabStarted();
			enableLayout();
		} else if (view.getId() == R.id.spy_infiltrate) {
			SpyMission mission = (SpyMission) view.getTag();
			// Spy state 0 sends an infiltrate request whose result arrives as
			// InfiltrateSpiesEntity. Any other state loads the report at once through loadZennoVo
			// with the mission id and false.
			if (mission.getSpyState() == 0) {
				EspionageAsyncService espionageAsyncService = AsyncServiceFactory
						.createAsyncService(EspionageAsyncService.class, new InfiltrateSpiesRequest(
								controller, controller.navigationListener, mission));
				espionageAsyncService.infiltrateSpies(mission.getMissionId());
			} else {
				Bundle requestBundle = createRequestBundle();
				controller.loadZennoVo(mission.getMissionId(), false, RealmArchiveEspionageHelpers.espionageTargetKind(mission.getHoldingType()), requestBundle);
			}
		} else if (view.getId() == R.id.retreat) {
			// RetreatSpiesRequest carries the mission, and onDataReceived later reads it back
			// under "SpyMission" to update the row in place.
			AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new RetreatSpiesRequest(controller,
					controller.navigationListener, (SpyMission) view.getTag())).retreatSpies(
					((SpyMission) view.getTag()).getMissionId());
		} else if (view.getId() == R.id.last_report) {
			SpyMission mission = (SpyMission) view.getTag();
			Bundle requestBundle = createRequestBundle();
			// Unlike the infiltrate branch, this uses the holding's last report id with the flag
			// true.
			controller.loadZennoVo(mission.getHoldingLastReport(), true, RealmArchiveEspionageHelpers.espionageTargetKind(mission.getHoldingType()), requestBundle);
		} else if (view.getId() == R.id.send) {
			// The request bundle carries the holding type, the owner name when known and the
			// global-map flag to the SendSpiesFragment opened by the callback.
			SpyMission mission = (SpyMission) view.getTag();
			int holdingType = mission.getHoldingType();
			int targetId = mission.getHoldingId();
			SpyUser user = model.getUser();
			int x = mission.getPosX();
			int y = mission.getPosY();
			Bundle requestBundle = new Bundle();
			requestBundle.putInt("holdingType", holdingType);
			if (user != null) {
				requestBundle.putString("userName", user.getName());
			}
			requestBundle.putBoolean("attack_from_global_map", true);
			SendSpiesAsyncService sendSpiesService = AsyncServiceFactory.createAsyncService(
					SendSpiesAsyncService.class, new AsyncServiceCallbackForView(controller.navigationListener, SendSpiesFragment.class, requestBundle));
			// The holding type picks the loader: 22 castle, 21 rally point, 7 NPC, 1 or 2 by user
			// id alone, 8 barbarian camp by target id, and otherwise by user and target. For
			// example, type 1 with no user skips all these and reaches the fallback, whose null
			// result re-enables the layout.
			if (holdingType == 22) {
				sendSpiesService.loadSendSpiesCastle(targetId, x, y);
			} else if (holdingType == 21) {
				sendSpiesService.loadSendSpiesRallyPoint(targetId, x, y);
			} else if (holdingType == 7) {
				sendSpiesService.loadSendSpiesNPC(targetId, x, y);
			} else if ((holdingType == 2 || holdingType == 1) && user != null) {
				sendSpiesService.loadSendSpies(user.getId());
			} else if (holdingType == 8) {
				sendSpiesService.loadSendSpiesBarbarianCamp(targetId);
			} else if (user != null) {
				sendSpiesService.loadSendSpies(user.getId(), targetId);
			} else {
				controller.view.onDataReceived(requestBundle, null);
			}
		} else if (view.getId() == R.id.show_on_map) {
			SpyMission mission = (SpyMission) view.getTag();
			controller.openMapPosition(mission.getPosX(), mission.getPosY());
		} else if (view.getId() == R.id.alliance_name) {
			if (model.getSpyAlliance() != null) {
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AllianceIdCallback(controller,
						controller.navigationListener, model.getSpyAlliance().getId())).openAlliance(model.getSpyAlliance().getId());
			} else if (model.getUser() != null) {
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new UserIdCallback(controller,
						controller.navigationListener, model.getUser().getId())).openPlayer(model.getUser().getId());
			}
		} else if (view.getId() == R.id.spy_infiltrate_mass) {
			// getSelectedProvinceId returns -1 unless the target kind matches, and
			// getSelectedHoldingIds returns null when nothing is selected. Each failure re-enables
			// the layout, and an empty selection also shows a toast.
			int provinceId = getSelectedProvinceId();
			if (provinceId > 0) {
				Bundle requestBundle = createRequestBundle();
				int[] holdingIds = getSelectedHoldingIds();
				if (null != holdingIds && holdingIds.length > 0) {
					// Target kind 1 goes to the alliance endpoint; every other kind goes to the
					// player endpoint.
					if (1 == RealmArchiveEspionageHelpers.espionageTargetKind(getHoldingType())) {
						AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
								new MassEspionageAllianceCallback(requestBundle, controller.navigationListener))
								.spyAlliance(provinceId, holdingIds, status);
					} else {
						AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
								new MassEspionagePlayerCallback(requestBundle, controller.navigationListener)).spyPlayer(
								provinceId, holdingIds, status);
					}
				} else {
					showImageToast(getString(R.string.espionage_not_selected_province), R.drawable.img_system_messages_negative, 0);
					onTabStarted();
					enableLayout();
				}
			} else {
				onTabStarted();
				enableLayout();
			}
		} else if (view.getId() == R.id.retreat_mass) {
			// Same checks as mass infiltrate, but one retreat request covers every selected
			// holding of the owner.
			int provinceId = getSelectedProvinceId();
			if (provinceId > 0) {
				int[] holdingIds = getSelectedHoldingIds();
				if (null != holdingIds && holdingIds.length > 0) {
					AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
							new RetreatAllCallback(controller, controller.navigationListener)).retreatAll(provinceId,
							holdingIds);
				} else {
					showImageToast(getString(R.string.espionage_not_selected_province), R.drawable.img_system_messages_negative, 0);
					onTabStarted();
					enableLayout();
				}
			} else {
				onTabStarted();
				enableLayout();
			}
		} else if (view.getId() == R.id.last_report_mass) {
			// Marks this mass request as a last-report request for spyAlliance and spyPlayer.
			status = true;
			int provinceId = getSelectedProvinceId();
			if (provinceId > 0) {
				Bundle requestBundle = createRequestBundle();
				int[] holdingIds = getSelectedHoldingIds();
				if (null != holdingIds && holdingIds.length > 0) {
					if (1 == RealmArchiveEspionageHelpers.espionageTargetKind(getHoldingType())) {
						AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
								new MassEspionageAllianceCallback(requestBundle, controller.navigationListener)).spyAlliance(
								provinceId, holdingIds, status);
					} else {
						AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
								new MassEspionagePlayerCallback(requestBundle, controller.navigationListener)).spyPlayer(
								provinceId, holdingIds, status);
					}
				} else {
					showImageToast(getString(R.string.espionage_not_selected_province), R.drawable.img_system_messages_negative, 0);
					onTabStarted();
					enableLayout();
				}
			} else {
				onTabStarted();
				enableLayout();
			}
		} else {
			// Any other clicked id only re-enables the layout, since nothing was started.
			onTabStarted();
			enableLayout();
		}
	}

	@Override
	public final void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// After a restore, the model is reloaded from the server instead of being trusted as
		// saved.
		disableLayout();
		disableLayout();
		loadEspionageData();
	}

	@Override
	public final boolean shouldHandleBack() {
		// Stops countdown callbacks before leaving, so a finish cannot start a reload on a view
		// being closed.
		if (actionModeHelper != null) {
			actionModeHelper.cancel();
		}
		return super.shouldHandleBack();
	}

	@Override
	public final void onDestroyView() {
		if (missionsAdapter != null) {
			// Drops the adapter's timer (whose listener is this view) before the view is torn down,
			// as SendSpiesView does.
			missionsAdapter.presenter = null;
		}
		// Nulled so that shouldHandleBack and any later destroy skip the cancel.
		if (actionModeHelper != null) {
			actionModeHelper.cancel();
			actionModeHelper = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onCountdownFinished(int days) {
		// Several mission countdowns can finish close together; the flag turns them into a single
		// reload.
		if (!isDataPending) {
			isDataPending = true;
			disableLayout();
			disableLayout();
			loadEspionageData();
		}
	}

	/**
	 * Receives the results of every async request started by this view. Non-null results show
	 * their messages and then reload on error or MessageEntity, open a ranking dialog, or update
	 * one mission in place. A null result only re-enables the layout.
	 */
	public final void onDataReceived(Bundle data, Object result) {
		isDataPending = false;
		stopLoader();
		if (result != null && model != null) {
			BaseEntity entity = (BaseEntity) result;
			showModelMessages(entity);
			if (!AbstractView.hasErrorMessage(entity)) {
				if (result instanceof MessageEntity) {
					loadEspionageData();
				} else {
					if (result instanceof RankingAlliancesDialogEntity) {
						RankingAlliancesDialogEntity ranking = (RankingAlliancesDialogEntity) result;
						RankingScreenBase dialogController = (RankingScreenBase) ControllerFactory
								.createViewController(AlliancesDialogScreen.class);
						// The dialog controller needs the host activity as its navigation
						// listener, so the activity must implement
						// ScreenNavigator.AsyncCallListener.
						dialogController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
						DialogFactory.createPlayerDialog(AlliancesDialogScreen.class,
								ranking, dialogController, data, null).show(getFragmentManager(), "playerDialog");
						onTabStarted();
						enableLayout();
					} else if (result instanceof RankingPlayersDialogEntity) {
						RankingPlayersDialogEntity ranking = (RankingPlayersDialogEntity) result;
						RankingPlayerDialogController dialogController = (RankingPlayerDialogController) ControllerFactory
								.createViewController(RankingPlayerDialog.class);
						dialogController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
						PlayerDialog dialog = DialogFactory.createPlayerDialog(
								RankingPlayerDialog.class, ranking, dialogController, data, null);
						// Dismiss and invite events from the player dialog are routed back to this
						// view.
						dialog.addDismissListener(new EspionageDismissListener(this));
						dialog.setListener(new EspionageInviteListener(this));
						dialog.show(getFragmentManager(), "playerDialog");
						onTabStarted();
						enableLayout();
					} else if (result instanceof RetreatSpiesEntity) {
						RetreatSpiesEntity finishEntity = (RetreatSpiesEntity) result;
						// The request bundle must hold the mission under "SpyMission". Its travel
						// time becomes returningIn and its state becomes 2, so the row updates
						// without a reload.
						SpyMission mission = (SpyMission) data.getSerializable("SpyMission");
						mission.setTravelTime(finishEntity.getReturningIn());
						mission.setSpyState(2);
						missionsAdapter.updateMission(mission);
						// State 2 no longer counts as an active mission, so the mass buttons may
						// need to hide.
						updateButtonVisibility();
						onTabStarted();
						enableLayout();
					} else if (result instanceof InfiltrateSpiesEntity) {
						InfiltrateSpiesEntity infiltrateEntity = (InfiltrateSpiesEntity) result;
						// On success the mission moves to state 1 and its report is loaded at
						// once. On failure the whole screen reloads to resynchronise.
						if (infiltrateEntity.isSuccessful()) {
							SpyMission mission = (SpyMission) data.getSerializable("SpyMission");
							mission.setSpyState(1);
							missionsAdapter.updateMission(mission);
							Bundle requestBundle = createRequestBundle();
							controller.loadZennoVo(mission.getMissionId(), false, RealmArchiveEspionageHelpers.espionageTargetKind(mission.getHoldingType()), requestBundle);
						} else {
							loadEspionageData();
						}
					}
				}
			} else {
				// Any server error reloads the data, so the lists match the server state again.
				loadEspionageData();
			}
		} else if (result == null) {
			onTabStarted();
			enableLayout();
		}
	}

	/**
	 * A marker item for the select-all cell. Its constructor is private, so only setHoldingItems
	 * creates it, always at position 0.
	 */
	public static class SelectHoldingItem extends HoldingItem {

		private SelectHoldingItem() {
		}
	}

	public static final class HoldingViewHolder extends RecyclerView.ViewHolder {

		public final HoldingImageView holdingImage;

		public HoldingViewHolder(View itemView) {
			super(itemView);
			holdingImage = (HoldingImageView) itemView.findViewById(R.id.holding_image);
		}
	}

	public static final class SelectViewHolder extends RecyclerView.ViewHolder {

		public final ImageButton selectButton;

		public SelectViewHolder(View itemView) {
			super(itemView);
			selectButton = (ImageButton) itemView.findViewById(R.id.select_item);
		}
	}

	/**
	 * Keys selection by holding id, not position, so a selection survives a new list from
	 * setHoldingItems as long as the ids repeat.
	 */
	public static final class HoldingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public SparseBooleanArray selectedItems;
		public ArrayList<HoldingItem> items;
		public View.OnClickListener itemClickListener;

		@Override
		public final int getItemViewType(int position) {
			HoldingItem item = items.get(position);
			if (item instanceof SelectHoldingItem) {
				return 1;
			}
			return 0;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder holder;
			if (viewType == 1) {
				View view = layoutInflater.inflate(R.layout.move_army_select_item, parent, false);
				holder = new SelectViewHolder(view);
			} else {
				View view = layoutInflater.inflate(R.layout.spy_holding_item, parent, false);
				holder = new HoldingViewHolder(view);
			}

			return holder;
		}

		/**
		 * With more than one holding, the marker is inserted at 0 and every holding shifts by one:
		 * 3 holdings give 4 items. A single holding gets no marker and is selected. Null or empty
		 * input clears both the items and the selection.
		 */
		private void setHoldingItems(HoldingItem[] holdingItems) {
			SparseBooleanArray selectedItemsLocal = this.selectedItems;
			if (holdingItems != null && holdingItems.length > 0) {
				items = new ArrayList<HoldingItem>();
				items.addAll(Arrays.asList(holdingItems));
				if (items.size() > 1) {
					items.add(0, new SelectHoldingItem());
				}
				if (holdingItems.length == 1) {
					selectedItemsLocal.put(holdingItems[0].getId(), true);
				}
			} else {
				items = null;
				selectedItemsLocal.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof SelectViewHolder) {
				SelectViewHolder selectHolder = (SelectViewHolder) holder;
				boolean selectAll = true;
				SparseBooleanArray selectedItemsLocal = this.selectedItems;
				// Select-all counts as true only when every holding is selected. For example, ids
				// 5, 6 and 7 with {5, 7} selected stop at 6, so the button shows select-all and a
				// click selects all three. An empty selection is never select-all.
				if (items != null && items.size() != 0 && selectedItemsLocal != null && selectedItemsLocal.size() != 0) {
					for (HoldingItem item : items) {
						if (item instanceof SelectHoldingItem) {
							continue;
						}
						if (!selectedItemsLocal.get(item.getId(), false)) {
							selectAll = false;
							break;
						}
					}
				} else {
					selectAll = false;
				}
				if (selectAll) {
					selectHolder.selectButton.setBackgroundResource(R.drawable.selector_deselect_all);
				} else {
					selectHolder.selectButton.setBackgroundResource(R.drawable.send_spies_all_selector);
				}
				// The listener captures the state at bind time, which is why every holding toggle
				// also rebinds position 0.
				selectHolder.selectButton.setOnClickListener(new SelectAllClickListener(selectAll));
			} else {
				HoldingViewHolder holdingViewHolder = (HoldingViewHolder) holder;
				HoldingItem item = items.get(position);
				final int id = item.getId();
				holdingViewHolder.holdingImage.setPositionByHoldingType(item.getType());
				holdingViewHolder.holdingImage.setText(item.getName());
				holdingViewHolder.holdingImage.setImageResource(IconResources.getHoldingIcon(item.getType()));
				// A lone holding is forced selected and made unclickable, so its missions stay
				// shown.
				if (items.size() > 1) {
					boolean isSelected = this.selectedItems.get(id, false);
					holdingViewHolder.holdingImage.setSelected(isSelected);
					// The position is captured at bind time and used by notifyItemChanged to
					// redraw this cell, along with the select-all cell.
					holdingViewHolder.holdingImage.setOnClickListener(new HoldingClickListener(id, position));
				} else {
					this.selectedItems.put(id, true);
					holdingViewHolder.holdingImage.setSelected(true);
					holdingViewHolder.holdingImage.setOnClickListener(null);
					holdingViewHolder.holdingImage.setClickable(false);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return items == null ? 0 : items.size();
		}

		/**
		 * Captures the holding id and the bound position; the id is used for the selection and the
		 * position for the redraw.
		 */
		private class HoldingClickListener implements View.OnClickListener {

			int holdingId;
			int position;

			public HoldingClickListener(int holdingId, int position) {
				this.holdingId = holdingId;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				SparseBooleanArray selectedItemsLocal = selectedItems;
				selectedItemsLocal.put(holdingId, !selectedItemsLocal.get(holdingId, false));
				notifyItemChanged(position);
				// The select-all cell is at position 0 whenever holdings are clickable.
				notifyItemChanged(0);
				// The forwarded view has id holding_image, so EspionageView.onClick rebuilds the
				// mission list.
				if (itemClickListener != null) {
					itemClickListener.onClick(v);
				}
			}
		}

		/**
		 * When every holding was selected, a click deselects all; otherwise it selects all. It
		 * then forwards the click with id select_item.
		 */
		private class SelectAllClickListener implements View.OnClickListener {
			boolean selectState;

			public SelectAllClickListener(boolean selectState) {
				this.selectState = selectState;
			}

			@Override
			public void onClick(View v) {
				SparseBooleanArray selectedItemsLocal = selectedItems;
				for (HoldingItem item : items) {
					if (item instanceof SelectHoldingItem) {
						continue;
					}
					selectedItemsLocal.put(item.getId(), !selectState);
				}
				// Every cell may change state, so the whole list is redrawn.
				notifyDataSetChanged();
				if (itemClickListener != null) {
					itemClickListener.onClick(v);
				}
			}
		}
	}

	/**
	 * The first holding's type stands for the whole screen's target type; it is 0 when there is no
	 * holding.
	 */
	public final int getHoldingType() {
		if (model != null && (model.getHoldings() != null) && model.getHoldings().length > 0 && model.getHoldings()[0] != null) {
			HoldingItem holding = model.getHoldings()[0];
			return holding.getType();
		}
		return 0;
	}

	@NonNull
	public final Bundle createRequestBundle() {
		Bundle requestBundle = new Bundle();
		if (params != null) {
			requestBundle.putAll(params);
		}
		return requestBundle;
	}

	/**
	 * The target kind from the first holding picks the endpoint: 1 by alliance id, 2 by user id, 3
	 * by holding id, and 4 by user and holding id. The history flag picks the log variants, passed
	 * true. An unmatched kind or a missing owner ends in a null result, which re-enables the
	 * layout.
	 */
	public final void loadEspionageData() {
		if (model != null) {
			disableLayout();
			disableLayout();
			Bundle requestBundle = createRequestBundle();
			int holdingType = 0;
			int holdingId = 0;
			if (model != null && (model.getHoldings() != null) && model.getHoldings().length > 0 && model.getHoldings()[0] != null) {
				HoldingItem holding = model.getHoldings()[0];
				holdingType = holding.getType();
				holdingId = holding.getId();
			}
			int type = RealmArchiveEspionageHelpers.espionageTargetKind(holdingType);
			SpyUser user = model.getUser();
			SpyAlliance alliance = model.getSpyAlliance();
			EspionageAsyncService espionageService = AsyncServiceFactory.createAsyncService(
					EspionageAsyncService.class, new EspionageCallback(requestBundle, controller.navigationListener));
			if (type == 1 && alliance != null) {
				if (inEspionageHistoryLog) {
					espionageService.loadEspionageAllianceLog(alliance.getId(), true);
				} else {
					espionageService.loadEspionageAlliance(alliance.getId());
				}
			} else if (type == 2 && user != null) {
				if (inEspionageHistoryLog) {
					espionageService.loadEspionagePlayerLog(user.getId(), true);
				} else {
					espionageService.loadEspionagePlayer(user.getId());
				}
			} else if (type == 3) {
				if (inEspionageHistoryLog) {
					espionageService.loadEspionageNPCLog(holdingId, true);
				} else {
					espionageService.loadEspionageNPC(holdingId);
				}
			} else if (type == 4 && user != null) {
				if (inEspionageHistoryLog) {
					espionageService.loadEspionageBarbarianCampLog(user.getId(), holdingId, true);
				} else {
					espionageService.loadEspionageBarbarianCamp(user.getId(), holdingId);
				}
			} else {
				controller.view.onDataReceived(requestBundle, null);
			}
		} else {
			onTabStarted();
			enableLayout();
		}
	}

	/**
	 * Returns the owner id sent with mass requests, or -1 when the model is missing or the kind
	 * matches none. Kind 3 requires the model to be an EspionageNPCEntity.
	 */
	public final int getSelectedProvinceId() {
		int type = RealmArchiveEspionageHelpers.espionageTargetKind(getHoldingType());
		int provinceId = -1;

		if (model != null) {
			if (type == 2) {
				provinceId = model.getUser().getId();
			} else if (type == 1) {
				provinceId = model.getSpyAlliance().getId();
			} else if (type == 3) {
				provinceId = ((EspionageNPCEntity) model).toOwnerId;
			} else if (type == 4) {
				provinceId = model.getUser().getId();
			}
		}
		return provinceId;
	}

	/**
	 * Returns the selected ids in model order, or null rather than an empty array when none are
	 * selected, so callers check both.
	 */
	public final int[] getSelectedHoldingIds() {
		ArrayList<Integer> selectedHoldingsArray = new ArrayList<Integer>();
		SparseBooleanArray selectedHoldingsIds = holdingsAdapter.selectedItems;

		for (HoldingItem holding : model.getHoldings()) {
			if (selectedHoldingsIds.get(holding.getId(), false)) {
				selectedHoldingsArray.add(holding.getId());
			}
		}

		int result[] = null;
		int selectedElementsCount = selectedHoldingsArray.size();
		if (selectedElementsCount > 0) {
			result = new int[selectedElementsCount];
			for (int i = 0; i < selectedElementsCount; i++) {
				result[i] = selectedHoldingsArray.get(i);
			}
		}

		return result;
	}

	public final void updateButtonVisibility() {
		boolean showActiveMissions = false, showInfiltrateButton = false, showLastReportButton = false;

		// Only the first holding that has a mission outside states 2 and 3 decides the buttons
		loop: for (HoldingItem holding : model.getHoldings()) {
			boolean hasActiveMission = false;
			if (holding.getMissions() != null) {
				for (SpyMission mission : holding.getMissions()) {
					if (mission.getSpyState() == 2 || mission.getSpyState() == 3) {
						continue;
					} else {
						hasActiveMission = true;
						break;
					}
				}
			}
			if (!hasActiveMission) {
				continue;
			}
			if (inEspionageHistoryLog) {
				break;
			}
			if (model != null && (model.getHoldings() != null)) {
				int missionsCount = 0;
				// The count covers missions of every state in all holdings and stops as soon as it
				// exceeds 1.
				for (HoldingItem holding2 : model.getHoldings()) {
					if (holding2.getMissions() != null) {
						missionsCount += holding2.getMissions().size();
						if (missionsCount > 1) {
							if (model.getHaveSpiesInfiltrated()) {
								infiltrateMassButton.setText(R.string.command_center_espionage_spy_btn);
							} else {
								infiltrateMassButton.setText(R.string.command_center_espionage_infiltrate_btn);
							}
							showActiveMissions = true;
							// Mass infiltrate and last report appear only when the server allows
							// mass infiltration; last report also needs isLastReportAvailable.
							if (model.getCanMassInfiltrate()) {
								showInfiltrateButton = true;
								showLastReportButton = model.isLastReportAvailable();
							}
							break loop;
						}
					}
				}
			}
			break;
		}

		infiltrateMassButton.setVisibility(showInfiltrateButton ? View.VISIBLE : View.GONE);
		retreatMassButton.setVisibility(showActiveMissions ? View.VISIBLE : View.GONE);
		lastReportMassButton.setVisibility(showLastReportButton ? View.VISIBLE : View.GONE);
		// The footer label is shown whenever any of the three buttons is.
		boolean showMissionsCenterButton = showInfiltrateButton || showActiveMissions || showLastReportButton;
		missionsHeaderLabel.setVisibility(showMissionsCenterButton ? View.VISIBLE : View.GONE);
	}

	/**
	 * Collects the missions of the selected holdings in model order. It stamps each mission with
	 * its holding's name, type, id and status colour, changing the model's mission objects, and
	 * hands the list to the adapter.
	 */
	public final void updateMissionList() {
		ArrayList<SpyMission> allMissions = new ArrayList<SpyMission>();
		HoldingItem activeHolding = null;

		if (model != null && (model.getHoldings() != null) && holdingsAdapter.items != null && holdingsAdapter.selectedItems != null
				&& holdingsAdapter.selectedItems.size() > 0) {

			// The selection can still hold ids of holdings no longer listed, so at least one
			// current item must match before missions are gathered.
			boolean hasSelectedHolding = false;
			for (HoldingItem holding : holdingsAdapter.items) {
				if (holding instanceof SelectHoldingItem) {
					continue;
				}
				if (holdingsAdapter.selectedItems.get(holding.getId(), false)) {
					hasSelectedHolding = true;
					break;
				}
			}

			if (hasSelectedHolding) {
				SparseBooleanArray selectedHoldingsIds = holdingsAdapter.selectedItems;
				// counter counts every selected holding, with missions or not. Selected A with
				// missions and B without leaves A as the active holding; A without and B with
				// gives null.
				int counter = 0;
				for (HoldingItem holding : model.getHoldings()) {
					if (selectedHoldingsIds.get(holding.getId(), false)) {
						ArrayList<SpyMission> missions = holding.getMissions();
						if (missions != null && missions.size() > 0) {
							for (SpyMission mission : missions) {
								mission.setHoldingName(holding.getName());
								mission.setHoldingType(holding.getType());
								mission.setHoldingId(holding.getId());
								mission.setHoldingStatusColor(holding.getStatusColor());
								allMissions.add(mission);
							}
							/**
							 * The header shows a holding only when the first
							 * selected holding is the only selected one with missions
							 */
							if (counter == 0) {
								activeHolding = holding;
							} else {
								activeHolding = null;
							}
						}
						counter++;
					}
				}
			}
		}

		if (allMissions.size() > 0) {
			missionsHeader.setVisibility(View.VISIBLE);
			missionsRecycler.setVisibility(View.VISIBLE);
		} else {
			missionsHeader.setVisibility(View.GONE);
			missionsRecycler.setVisibility(View.GONE);
		}

		// The adapter's list is replaced rather than changed in place, and then fully redrawn.
		missionsAdapter.missions = allMissions;
		missionsAdapter.notifyDataSetChanged();

		// Receives null when no holding, or more than one selected holding, qualifies.
		headerView.bindItem(activeHolding);
	}
}
