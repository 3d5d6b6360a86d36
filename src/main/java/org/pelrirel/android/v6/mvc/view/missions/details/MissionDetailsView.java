/*
 * Shows the details of one mission. On each refresh it fills the header fields, a countdown, the
 * looted resources, an army grid and the footer buttons from the model, with the "missionType"
 * param choosing which actions appear. Button taps go to the controller, and its answers come back
 * through updateReceived, which either updates this screen, opens a report or spy screen, or
 * closes the view. A BroadcastTimer drives the countdown text, and when it ends the view either
 * closes or reloads the details. onChildLayoutReady must run before onRefreshUi, because it
 * creates the timer and the grid provider, and inflateFooter must have found the footer views
 * before updateFooter runs.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.util.NumberFormatter;

import org.pelrirel.android.v6.util.IconResources;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionDetailsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity.LootedResources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.timer.BroadcastTimer.BroadcastTimerSubscriber;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * Registered as the controller's update listener in onChildLayoutReady and, through the
 * BroadcastTimer constructor, as the receiver of timer-finished callbacks.
 */
public class MissionDetailsView extends
		AbstractView<MissionDetailsEntity, MissionDetailsController> implements
		GlobalMapController.OnUpdateReceivedListener, View.OnClickListener,
		BroadcastTimer.OnBroadcastSubscriberFinished {

	// Views
	private ImageView missionImgV;
	private TextView fromTxtV;
	private TextView toTxtV;
	private TextView typeTxtV;
	private TextView countTxtV;
	private TextView timeTxtV;
	private TextView moraleTxtV;
	private TextView cargoTxtV;
	private TextView diamondsCostTxtV;
	private View resources;
	private View endMissionLayout;
	private TwoColumnsLayout buttonsLayout;
	private TextView returningLbl;
	private View moraleLayout;
	private View cargoLayout;
	private GridView armyGridView;

	// Broadcast Timer
	private BroadcastTimer timer;
	/**
	 * Single subscriber key: assignTimer removes whatever subscriber holds this key before adding
	 * a new one, so a refresh or a cancel replaces the countdown on timeTxtV.
	 */
	private static final int TIMER_ID = 1;

	public MissionDetailsView() {
		// Set in the constructor so the footer built through inflateFooter has the buttons
		// container and the returning label that it looks up.
		baseFooterLayout = R.layout.component_mission_details_footer;
	}

	private static final int VIEW_LAYOUT = R.layout.view_mission_details;
	private static final int ARMY_GRID_LAYOUT = R.layout.component_mission_details_army_grid_item;

	/**
	 * Copy of the "missionType" param taken in onRefreshUi; value 3 hides the finish-now layout
	 * and every footer button, and makes onTimerFinished reload with "userId".
	 */
	private int type;

	private ArmyGridViewProvider armyGridprovider;

	/**
	 * Optional; onTimerFinished notifies it first, even when the view is not added or not visible.
	 */
	private MissionsAbstractTabView.OnTimerFinishListener timerListener;

	@Override
	public String getTitle() {
		return getStringRes(R.string.mission_details_title);
	}

	@Override
	public int getViewId() {
		return VIEW_LAYOUT;
	}

	@Override
	public void onChildLayoutReady(View view) {
		missionImgV = ((ImageView) view.findViewById(R.id.mission_image_view));
		fromTxtV = (TextView) view.findViewById(R.id.mission_from_txt_v);
		toTxtV = (TextView) view.findViewById(R.id.mission_to_txt_v);
		typeTxtV = (TextView) view.findViewById(R.id.mission_type_txt_v);
		countTxtV = (TextView) view.findViewById(R.id.mission_count_txt_v);
		timeTxtV = (TextView) view.findViewById(R.id.mission_time_txt_v);
		moraleTxtV = (TextView) view.findViewById(R.id.mission_morale_txt_v);
		moraleLayout = view.findViewById(R.id.mission_details_morale_view);
		cargoTxtV = (TextView) view.findViewById(R.id.mission_cargo_txt_v);
		cargoLayout = view.findViewById(R.id.mission_details_cargo_view);
		endMissionLayout = view.findViewById(R.id.missions_fast_end_layout);
		diamondsCostTxtV = ((TextView) view
				.findViewById(R.id.mission_diamonds_now_cost));
		resources = view.findViewById(R.id.resources_layout);
		armyGridView = (GridView) view.findViewById(R.id.army_grid_view);
		armyGridprovider = new ArmyGridViewProvider();

		// Done before any request, so controller answers reach updateReceived.
		controller.setUpdateReceivedListener(this);

		// Cleared again in closeView and onDestroy so no countdown outlives the view.
		timer = new BroadcastTimer(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onRefreshUi() {
		// A missing "missionType" aborts the whole refresh with IllegalArgumentException; type 3
		// sets the own-mission flag before setMissionIcon reads it.
		if (params.containsKey("missionType")) {
			type = params.getInt("missionType");
			if (type == 3) {
				model.setIsOwnMission(true);
			}
		} else {
			throw new IllegalArgumentException("Missing param");
		}

		setMissionIcon();
		setMissionFrom();
		setMissionTo();
		setMissionType();
		setMissionCount();
		setMissionTime();
		setMissionCargo();
		setMissionMorale();
		// Reads the type field set above, so it must stay after the param check.
		setMissionNow();
		setMissionResources();

		// Army grid
		ViewProviderAdapter<ArmyItem> adapter = new ViewProviderAdapter<ArmyItem>(getActivity(),
				armyGridprovider, model.getArmy());
		// A new adapter is built on every refresh over the model's current army list.
		armyGridView.setAdapter(adapter);

		// RTL
		if (CustomLocaleUtil.isRTL() && VersionUtil.hasHoneycomb()) {
			armyGridView.setRotationY(180);
		}

		// Footer
		updateFooter();
	}

	private void setMissionResources() {
		LootedResources lootedResources = model.getLootedResources();
		// A null loot object hides the whole panel; otherwise all four counts are written before
		// it is shown.
		if (lootedResources == null) {
			resources.setVisibility(View.GONE);
		} else {
			setResourceValue(R.id.wood_count, lootedResources.getWood());
			setResourceValue(R.id.stone_count, lootedResources.getStone());
			setResourceValue(R.id.iron_count, lootedResources.getIron());
			setResourceValue(R.id.gold_count, lootedResources.getGold());
			resources.setVisibility(View.VISIBLE);
		}
	}

	private void setResourceValue(int resCountTextViewRId, int count) {
		TextView resCountTxtV = (TextView) resources
				.findViewById(resCountTextViewRId);
		// Compact formatting keeps large totals short in the narrow count fields.
		String resCountStr = NumberUtils.formatCompact(count);
		resCountTxtV.setText(resCountStr);
	}

	private void setMissionIcon() {
		int type = model.getType();
		int direction = model.getDirection();
		int subType = model.getSubType();
		boolean isBreached = model.isHoldingDestroyed();
		boolean isOwnMission = model.getIsOwnMission();
		// The fourth argument is always false here, and the own-mission flag comes from the model
		// as set in onRefreshUi.
		int missionIconRId = IconResources.getMissionIcon(direction, type, subType,
				false, isBreached, isOwnMission);
		setMissionIcon(missionIconRId);
	}

	private void setMissionIcon(int drawableRId) {
		missionImgV.setImageResource(drawableRId);
	}

	private void setMissionNow() {
		// Shown only when the model allows a fast end and type is not 3; a price of 0 hides the
		// cost text, while a price of 40 shows "40".
		if (model.getCanFastEnd() && type != 3) {
			endMissionLayout.setVisibility(View.VISIBLE);
			Button nowButton = (Button) endMissionLayout
					.findViewById(R.id.mission_details_button_now);

			nowButton.setOnClickListener(this);
			int price = model.getDiamondPrice();
			if (price != 0) {
				diamondsCostTxtV.setText(String.valueOf(price));
				diamondsCostTxtV.setVisibility(View.VISIBLE);
			} else {
				diamondsCostTxtV.setVisibility(View.GONE);
			}

		} else {
			endMissionLayout.setVisibility(View.GONE);
		}
	}

	private void setMissionMorale() {
		int morale = model.getArmyMorale();
		// Zero morale hides its row instead of showing "0"; setMissionCargo treats zero cargo the
		// same way.
		if (morale != 0) {
			String moraleStr = String.valueOf(morale);
			moraleTxtV.setText(moraleStr);
			moraleLayout.setVisibility(View.VISIBLE);
		} else {
			moraleLayout.setVisibility(View.GONE);
		}
	}

	private void setMissionCargo() {
		int cargo = model.getCargoCapacity();

		if (cargo != 0) {
			String cargoStr = NumberUtils.formatCompact(cargo);
			cargoTxtV.setText(cargoStr);
			cargoLayout.setVisibility(View.VISIBLE);
		} else {
			cargoLayout.setVisibility(View.GONE);
		}
	}

	private void setMissionTime() {
		String timeStr = model.getTimeLeft();
		// A null time leaves the current countdown untouched; a non-numeric string makes parseInt
		// throw NumberFormatException.
		if (timeStr != null) {
			Integer timeInt = Integer.parseInt(timeStr);
			setMissionTime(timeInt);
		}
	}

	private void setMissionTime(int timeInSec) {
		assignTimer(timeInSec);
	}

	private void assignTimer(int timeLeft) {
		// For example, "90" seconds becomes 90000 ms; the product is an int, so this range holds
		// only up to 2147483 seconds.
		int time = timeLeft * 1000; // from seconds to milliseconds
		timer.removeSubscriber(TIMER_ID);
		BroadcastTimerSubscriber subscriber = new BroadcastTimerSubscriber(
				time, TIMER_ID, timeTxtV);
		timer.subscribe(subscriber);
	}

	private void setMissionCount() {
		int count = model.getUnitCount();
		String countFormatted = NumberFormatter.formatObject(count);
		countTxtV.setText(countFormatted);
	}

	private void setMissionType() {
		int type = model.getType();
		int subType = model.getSubType();
		int typeRId = NameUtils.getMissionType(type, subType);
		String typeStr = getStringRes(typeRId);
		typeTxtV.setText(typeStr);
	}

	private void setMissionTo() {
		String toStr = model.getTo();
		toTxtV.setText(toStr);
	}

	private void setMissionFrom() {
		String fromStr = model.getFrom();
		fromTxtV.setText(fromStr);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	protected void inflateFooter(LayoutInflater inflater, ViewGroup view) {
		super.inflateFooter(inflater, view);
		buttonsLayout = (TwoColumnsLayout) view
				.findViewById(R.id.mission_details_footer_buttons);
		returningLbl = (TextView) view.findViewById(R.id.returning_lbl);
	}

	private void updateFooter() {
		List<Button> footerViews = new LinkedList<Button>();

		// While returning, the label replaces the buttons but the footer stays shown; otherwise an
		// empty button list hides the footer, as always happens for type 3.
		if (isReturning()) {
			returningLbl.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.GONE);
			showFooter();
		} else {
			returningLbl.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);

			// build footer buttons list
			initButtons(footerViews);

			buttonsLayout.setViews(footerViews);
			if (footerViews.isEmpty()) {
				hideFooter();
			} else {
				showFooter();
			}
		}
	}

	/**
	 * Buttons are created in code with fixed ids so onClick can dispatch on them; they are added
	 * in the order spy, return, go to location, and return is left out during the tutorial.
	 */
	private void initButtons(List<Button> footerViews) {
		if (type != 3) {
			// Spy
			if (model.getCanSpy()) {
				Button spyBtn = new Button(getActivity());
				spyBtn.setId(R.id.mission_details_spy);
				String btnTxt = getStringRes(R.string.mission_details_footer_button_spy);
				spyBtn.setText(btnTxt);
				spyBtn.setOnClickListener(this);
				footerViews.add(spyBtn);
			}
			// Return
			if (model.getCanReturn() && !isInTutorial) {
				Button returnBtn = new Button(getActivity());
				returnBtn.setId(R.id.mission_details_return);
				String btnTxt = getStringRes(R.string.mission_details_footer_button_return);
				returnBtn.setText(btnTxt);
				returnBtn.setOnClickListener(this);
				footerViews.add(returnBtn);
			}
			// Go to location
			if (hasGoToLocation()) {
				Button goToLocationBtn = new Button(getActivity());
				goToLocationBtn.setId(R.id.mission_details_go_to_location);
				String btnTxt = getStringRes(R.string.mission_details_footer_button_go_to_location);
				goToLocationBtn.setText(btnTxt);
				goToLocationBtn.setOnClickListener(this);
				footerViews.add(goToLocationBtn);
			}
		}
	}

	private boolean hasGoToLocation() {
		int holdingId = model.getHoldingId();
		int subType = model.getSubType();

		// Needs a nonzero holding id and a subtype other than 3 or 4.
		return (holdingId != 0) && (subType != 3 && subType != 4);
	}

	private boolean isReturning() {
		// A destroyed holding counts as returning whatever the direction; otherwise only direction
		// 1 does.
		if (model.isHoldingDestroyed()) {
			return true;
		}
		return (model.getDirection() == 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mission_details_spy:
			handleSpy();
			break;
		case R.id.mission_details_return:
			// subtypes 1001-1005 ask for confirmation first
			if (model.getSubType() >= 1001 && model.getSubType() <= 1005) {
				showConfirmationMessage(getStringRes(R.string.missin_details_return_mission_confirm_msg));
			} else {
				handleReturnMission();
			}
			break;
		case R.id.mission_details_go_to_location:
			handleGoThere();
			break;
		case R.id.mission_details_button_now:
			handleFinishNow();
			break;
		}
	}

	@Override
	public void onDialogPrimary(ConfigurableDialog dialogFactory) {
		super.onDialogPrimary(dialogFactory);
		// Runs the return request after the base dialog handling, completing the confirmation path
		// from onClick.
		handleReturnMission();
	}

	private void handleSpy() {
		// Reads "missionType" again from params; type 1 while the current settlement type is 21 or
		// 22 shows an error, a nonzero spy mission id infiltrates, and 0 opens the send-spies
		// flow.
		if (params != null && params.containsKey("missionType")) {
			int type = params.getInt("missionType");
			if (type == 1 && userIsAtAllianceHolding()) {
				String errMsg = getStringRes(R.string.missions_details_cannot_spy_from_alliance_msg);
				showError(errMsg);
			} else {
				int missionId = model.getSpyMissionId();
				if (missionId != 0) {
					controller.infiltrateSpies(missionId);
				} else {
					sendSpies();
				}
			}
		} else {
			throw new IllegalArgumentException("Parameter not set");
		}
	}

	private boolean userIsAtAllianceHolding() {
		int currentHoldingType = PelriRelV6App.getCurrentSettlementType();
		// The same pair of holding type values, 21 and 22, also selects context 2 in handleGoThere
		// and the rally point report in loadReport.
		return currentHoldingType == 22
				|| currentHoldingType == 21;
	}

	private void handleFinishNow() {
		// Both "missionId" and "missionTab" are required, as in handleReturnMission; otherwise
		// IllegalArgumentException is thrown.
		if (params != null && params.containsKey("missionId")
				&& params.containsKey("missionTab")) {
			int missionId = params.getInt("missionId");
			String tab = params.getString("missionTab");
			controller.finishNowMission(missionId, tab);
		} else {
			throw new IllegalArgumentException("Parameter not set");
		}
	}

	private void handleGoThere() {
		// Context defaults to 1 and becomes 2 only for holding types 21 and 22; holding type 0
		// keeps 1.
		int context = 1;
		int holdingType = model.getHoldingType();
		if (holdingType != 0) {
			if (holdingType == 22 || holdingType == 21)
				context = 2;
		}

		controller.loadHolding(model.getHoldingId(), context);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loader is stopped and the messages are shown for every update, and any error message
		// stops further handling; update must be a BaseEntity, or the cast throws.
		stopLoader();
		showModelMessages((BaseEntity) update);
		if (!hasErrorMessage((BaseEntity) update)) {
			if (update instanceof MissionCancelEntity) {
				// A successful cancel restarts the countdown with the new time, shows the
				// returning icon, hides the finish-now layout and sets direction 1, so
				// updateFooter shows the returning label and the next timer end closes the view.
				int time = ((MissionCancelEntity) update).getTimeLeft();
				setMissionTime(time);
				int returningDrwableId = R.drawable.img_missions_13;
				setMissionIcon(returningDrwableId);
				endMissionLayout.setVisibility(View.GONE);
				model.setDirection(1);
				updateFooter();
			} else if (update instanceof InfiltrateSpiesEntity) {
				// A successful infiltration opens the matching report; a failed one falls back to
				// the send-spies flow.
				if (((InfiltrateSpiesEntity) update).isSuccessful()) {
					loadReport();
				} else {
					sendSpies();
				}
			} else if (param != null
					&& param.containsKey("isMissionFinish")) {
				closeView();
			}
		}
	}

	private void sendSpies() {
		// The last two arguments are always 0 here.
		controller.loadSendSpies(model.getUserId(), model.getUserName(),
				model.getEnemyHoldingType(), model.getEnemyHoldingId(), 0, 0);
	}

	private void loadReport() {
		int missionId = model.getSpyMissionId();
		// The report kind follows the enemy holding type: 7 opens the NPC report, 21 or 22 the
		// rally point report, and any other value the last report, each with false and an empty
		// Bundle.
		switch (model.getEnemyHoldingType()) {
		case 7:
			controller.loadNPCReport(missionId, false, new Bundle());
			break;
		case 21:
		case 22:
			controller.loadRallyPointReport(missionId, false, new Bundle());
			break;
		default:
			controller.loadLastReport(missionId, false, new Bundle());
			break;
		}
	}

	private void handleReturnMission() {
		if (params != null && params.containsKey("missionId")
				&& params.containsKey("missionTab")) {
			int missionId = params.getInt("missionId");
			String tab = params.getString("missionTab");
			int type = model.getType();
			// Mission types 2 and 6 pass true as the third argument; all others pass false.
			if (type == 2 || type == 6) {
				controller.cancelMission(missionId, tab, true);
			} else {
				controller.cancelMission(missionId, tab, false);
			}
		} else {
			throw new IllegalArgumentException("Parameter not set");
		}
	}

	@Override
	public void closeView() {
		super.closeView();
		// The countdown is cleared after the base close so it cannot fire onTimerFinished for a
		// closed view.
		timer.clear();
	}

	@Override
	public void onTimerFinished(int key) {
		if (timerListener != null) {
			timerListener.onTimerFinish();
		}

		// If the view is not added or visible, don't reload
		if (!isAdded() || !isVisible()) {
			return;
		}

		// A returning mission closes; type 3 needs "userId" for the ally reload, and other types
		// reload with the same params.
		if (isReturning()) {
			closeView();
		} else if (type == 3) {
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing param");
			}
			int userId = params.getInt("userId");
			controller.reloadAllyMissionDetails(params, userId);
		} else {
			controller.reloadMissionDetails(params);
		}
	}

	@Override
	public void onDestroy() {
		// The timer exists only once onChildLayoutReady has run, hence the null check.
		if (timer != null) {
			timer.clear();
		}

		super.onDestroy();
	}

	public void setTimerListener(MissionsAbstractTabView.OnTimerFinishListener timerListener) {
		this.timerListener = timerListener;
	}

	private class ArmyGridViewProvider implements ItemViewProvider<ArmyItem> {

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position,
				ArmyItem item, View convertView, ViewGroup parent) {
			// Recycled cells are reused; only new ones are inflated, with no parent.
			if (convertView == null) {
				convertView = inflater.inflate(ARMY_GRID_LAYOUT, null);
			}
			prepareGridItemIcon(convertView, item);
			prepareGridItemLabel(convertView, item);
			// RTL
			if (CustomLocaleUtil.isRTL() && VersionUtil.hasHoneycomb()) {
				// setRotationY sets an absolute angle, so recycled cells rotated earlier stay at
				// 180 and are not flipped back.
				convertView.setRotationY(180);
			}

			return convertView;
		}

		private void prepareGridItemIcon(View parent, ArmyItem item) {
			ImageView iconView = (ImageView) parent
					.findViewById(R.id.imageViewIcon);
			String unitType = item.getType();
			// The unit bitmap is looked up from the item's type string, with false as the third
			// argument.
			Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType,
					false);
			iconView.setImageBitmap(unitImg);
		}

		private void prepareGridItemLabel(View parent, ArmyItem item) {
			int unitCount = item.getCount();
			TextView label = (TextView) parent.findViewById(R.id.textViewCount);
			// Same formatter as the total unit count in setMissionCount, so the cell numbers match
			// the header.
			String count = NumberFormatter.formatObject(unitCount);
			label.setText(count);
		}
	}
}
