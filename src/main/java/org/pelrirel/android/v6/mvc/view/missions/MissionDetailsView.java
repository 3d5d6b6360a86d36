/*
 * Shows the details of one mission and the actions the player can take on it. onRefreshUi fills
 * the image, route, type, unit count, countdown, cargo, morale, loot, army grid and footer buttons
 * from the model and the params bundle. Clicks go through onClick to the SpyMissionController, and
 * the controller's results come back through onViewResult. A CountdownManager drives the
 * remaining-time text; when it expires, onExpired either closes the view or reloads the details.
 * The missionType field is read from params in onRefreshUi and is then used by updateFooterButtons
 * and onExpired, so onRefreshUi must run before those.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.util.NameUtils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.res.ResourcesCompat;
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
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.missions.SpyMissionController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public class MissionDetailsView extends AbstractView<MissionDetailsEntity, SpyMissionController> implements
		View.OnClickListener, CountdownManager.ExpiryListener, MapController.ViewResultListener {

	public MissionDetailsView() {
		// Chooses the footer layout; inflateFooter later looks up the footer button row and the
		// returning label inside the container it is given.
		baseFooterLayout = R.layout.component_mission_details_footer;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.mission_details_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_mission_details;
	}

	private ImageView missionImageView;
	private TextView countText;
	private TextView typeText;
	private TextView fromText;
	private TextView toText;
	private TextView timeText;
	private TextView moraleText;
	private TextView cargoText;
	private View cargoLayout;
	private View moraleLayout;
	private View fastEndLayout;
	private TextView diamondsCostText;
	private View resourcesLayout;
	private GridView armyGrid;
	private ArmyGridAdapter armyAdapter;
	/**
	 * Copied from the "missionType" param in onRefreshUi. A value of 3 hides the fast-end panel
	 * and every footer button, and makes onExpired load ally mission details, which needs a
	 * "userId" param.
	 */
	private int missionType;

	private TwoColumnsLayout footerButtonsLayout;
	private TextView returningLabel;

	/**
	 * onExpired notifies this listener before it checks whether the view is still added and
	 * visible, so the callback runs even after the view has left the screen.
	 */
	public MissionsListFragment.OnClosedListener detailsListener;

	@Override
	public final void onChildLayoutReady(View childLayout) {
		missionImageView = (ImageView) childLayout.findViewById(R.id.mission_image_view);

		fromText = (TextView) childLayout.findViewById(R.id.mission_from_txt_v);
		toText = (TextView) childLayout.findViewById(R.id.mission_to_txt_v);

		typeText = (TextView) childLayout.findViewById(R.id.mission_type_txt_v);
		countText = (TextView) childLayout.findViewById(R.id.mission_count_txt_v);
		timeText = (TextView) childLayout.findViewById(R.id.mission_time_txt_v);

		moraleText = (TextView) childLayout.findViewById(R.id.mission_morale_txt_v);
		moraleLayout = childLayout.findViewById(R.id.mission_details_morale_view);

		cargoText = (TextView) childLayout.findViewById(R.id.mission_cargo_txt_v);
		cargoLayout = childLayout.findViewById(R.id.mission_details_cargo_view);

		fastEndLayout = childLayout.findViewById(R.id.missions_fast_end_layout);
		diamondsCostText = (TextView) childLayout.findViewById(R.id.mission_diamonds_now_cost);

		resourcesLayout = childLayout.findViewById(R.id.resources_layout);

		armyGrid = (GridView) childLayout.findViewById(R.id.army_grid_view);
		armyAdapter = new ArmyGridAdapter();

		// Registers this view so the controller's results reach onViewResult. It also creates the
		// countdown manager with this view as its expiry listener. startTimer uses
		// countdownHelper, so this must run before onRefreshUi starts a timer.
		controller.setUpdateListener(this);
		countdownHelper = new CountdownManager(this);
	}

	@SuppressLint("NewApi")
	@Override
	public final void onRefreshUi() {
		// A missing "missionType" param fails fast here, before any view is filled.
		if (!params.containsKey("missionType")) {
			throw new IllegalArgumentException("Missing param");
		}

		missionType = params.getInt("missionType");
		// For missionType 3 the model is marked as an own mission before the icon is chosen, so
		// IconResources receives that flag.
		if (missionType == 3) {
			model.setOwnMission(true);
		}

		int imageRId = IconResources.getMissionIcon(model.getDirection(), model.getType(), model.getSubType(), false,
				model.isHoldingDestroyed(), model.isOwnMission());
		setMissionImage(imageRId);

		String from = model.getFrom();
		fromText.setText(from);
		String to = model.getTo();
		toText.setText(to);

		String s = getStringRes(NameUtils.getMissionType(model.getType(), model.getSubType()));
		typeText.setText(s);
		s = NumberFormatter.formatObject(model.getUnitCount());
		countText.setText(s);
		// The population icon is added only for direction 0 or 1, and then only for type 2, or for
		// type 1 with subtype 1001 or 3001. For example, direction 1, type 1, subtype 2001 leaves
		// the count without an icon.
		if (model.getDirection() == 0 || model.getDirection() == 1) {
			if (model.getType() == 1) {
				if (model.getSubType() == 1001 || model.getSubType() == 3001) {
					showPopulationIcon();
				}
			} else if (model.getType() == 2) {
				showPopulationIcon();
			}
		}

		String timeLeft = model.getTimeLeft();
		// timeLeft holds seconds as text, and startTimer turns them into milliseconds: "90"
		// becomes a 90000 ms countdown. A null value starts no timer. Text that is not a number
		// makes parseInt throw NumberFormatException.
		if (timeLeft != null) {
			startTimer(Integer.valueOf(Integer.parseInt(timeLeft)));
		}

		int cargoCapacityI = model.getCargoCapacity();
		// A zero value hides the whole cargo row rather than showing "0". The morale row below
		// follows the same rule.
		if (cargoCapacityI != 0) {
			String cargoCapacityS = NumberFormatter.formatCompact(cargoCapacityI);
			cargoText.setText(cargoCapacityS);
			cargoLayout.setVisibility(View.VISIBLE);
		} else {
			cargoLayout.setVisibility(View.GONE);
		}

		int armyMoraleI = model.getArmyMorale();
		if (armyMoraleI != 0) {
			String armyMoraleS = String.valueOf(armyMoraleI);
			moraleText.setText(armyMoraleS);
			moraleLayout.setVisibility(View.VISIBLE);
		} else {
			moraleLayout.setVisibility(View.GONE);
		}

		// The panel is hidden when neither fast action is allowed, or when missionType is 3. Fast
		// end takes precedence and shows getDiamondPrice; the return price is shown only for
		// direction 1. A zero price hides the cost label and switches the button to the plain
		// small background. With canFastEnd false, canFastReturn true and direction 0, the panel
		// is shown with its listener set, but the cost label is not touched.
		if (model.canFastEnd() || model.canFastReturn()) {
			if (missionType == 3) {
				fastEndLayout.setVisibility(View.GONE);
			} else {
				fastEndLayout.setVisibility(View.VISIBLE);
				Button fastEndButton = (Button) fastEndLayout.findViewById(R.id.mission_details_button_now);
				fastEndButton.setOnClickListener(this);
				if (model.canFastEnd()) {
					int diamondsCost = model.getDiamondPrice();
					if (diamondsCost != 0) {
						diamondsCostText.setText(NumberFormatter.formatObject(diamondsCost));
						diamondsCostText.setVisibility(View.VISIBLE);
					} else {
						diamondsCostText.setVisibility(View.GONE);
						fastEndButton.setBackgroundResource(R.drawable.button_default_selector_small);
					}
				} else if (model.getDirection() == 1) {
					if (model.canFastReturn()) {
						int diamondsReturnCost = model.getDiamondPriceReturn();
						if (diamondsReturnCost != 0) {
							diamondsCostText.setText(NumberFormatter.formatObject(diamondsReturnCost));
							diamondsCostText.setVisibility(View.VISIBLE);
						} else {
							diamondsCostText.setVisibility(View.GONE);
							fastEndButton.setBackgroundResource(R.drawable.button_default_selector_small);
						}
					}
				}
			}
		} else {
			fastEndLayout.setVisibility(View.GONE);
		}

		// Without loot data the resource row is hidden. Otherwise the four counts are written in
		// compact format.
		MissionDetailsEntity.LootedResources lootedResources = model.getLootedResources();
		if (lootedResources == null) {
			resourcesLayout.setVisibility(View.GONE);
		} else {
			setLootCount(R.id.wood_count, lootedResources.getWood());
			setLootCount(R.id.stone_count, lootedResources.getStone());
			setLootCount(R.id.iron_count, lootedResources.getIron());
			setLootCount(R.id.gold_count, lootedResources.getGold());
			resourcesLayout.setVisibility(View.VISIBLE);
		}

		// A new adapter is built on every refresh over the model's army list; ArmyGridAdapter
		// supplies each cell's view.
		ViewProviderAdapter<MissionDetailsEntity.ArmyItem> adapter = new ViewProviderAdapter<>(getActivity(), armyAdapter,
				model.getArmy());
		armyGrid.setAdapter(adapter);

		updateFooterButtons();
	}

	/**
	 * Looks the count view up inside resourcesLayout, so the ids must belong to that layout.
	 */
	private void setLootCount(int resCountTextViewRId, int count) {
		TextView resCountTxtV = (TextView) resourcesLayout.findViewById(resCountTextViewRId);
		String resCountStr = NumberFormatter.formatCompact(count);
		resCountTxtV.setText(resCountStr);
	}

	private void setMissionImage(int drawableRId) {
		missionImageView.setImageResource(drawableRId);
	}

	private CountdownManager countdownHelper;

	/**
	 * Uses the fixed uid 1 and unsubscribes it first, so at most one countdown writes into
	 * timeText. A restart, such as the one after a cancel in onViewResult, replaces the running
	 * timer.
	 */
	private void startTimer(int timeInSec) {
		int timerUid = 1;

		countdownHelper.unsubscribe(timerUid);
		CountdownManager.Subscriber sub = new CountdownManager.Subscriber(timeInSec * 1000, timerUid, timeText);
		countdownHelper.subscribe(sub);
	}

	private void showPopulationIcon() {
		Resources res = getResources();
		Drawable iconDrawable = ResourcesCompat.getDrawable(res, R.drawable.img_res_population, null);
		countText.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
		// setCompoundDrawablePadding takes pixels, so this gap is 10 px whatever the screen
		// density.
		countText.setCompoundDrawablePadding(10);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	/**
	 * Builds one army grid cell: it reuses convertView when one is given and inflates the item
	 * layout otherwise, then sets the unit image for the item's type and its formatted count.
	 */
	private final class ArmyGridAdapter implements ItemViewProvider {
		@SuppressLint("NewApi")
		@Override
		public final View getView(LayoutInflater inflater, int position, Object data, View convertView, ViewGroup parent) {
			MissionDetailsEntity.ArmyItem item = (MissionDetailsEntity.ArmyItem) data;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.component_mission_details_army_grid_item, null);
			}

			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewIcon);
			String type = item.getType();

			final Bitmap bitmap = ImageUtil.getUnitImg(getActivity(), type, false);
			imageView.setImageDrawable(new RecycleAwareBitmapDrawable(getResources(), bitmap));
			int count = item.getCount();
			TextView countTextView = (TextView) convertView.findViewById(R.id.textViewCount);
			String countStr = NumberFormatter.formatObject(count);
			countTextView.setText(countStr);

			return convertView;
		}
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater, ViewGroup container) {
		super.inflateFooter(inflater, container);
		// updateFooterButtons relies on both views found here, so the footer must be inflated
		// before the first refresh.
		footerButtonsLayout = (TwoColumnsLayout) container.findViewById(R.id.mission_details_footer_buttons);
		returningLabel = (TextView) container.findViewById(R.id.returning_lbl);
	}

	/**
	 * A returning mission shows the label in place of the buttons and keeps the footer visible.
	 * Otherwise the buttons are added in this order: spy, return, go to location, simulate. Return
	 * and simulate are left out in the tutorial, and missionType 3 gets none. An empty list hides
	 * the footer and returns before showFooter.
	 */
	private void updateFooterButtons() {
		List<Button> footerViews = new LinkedList<>();

		if (isMissionReturning()) {
			returningLabel.setVisibility(View.VISIBLE);
			footerButtonsLayout.setVisibility(View.GONE);
		} else {
			returningLabel.setVisibility(View.GONE);
			footerButtonsLayout.setVisibility(View.VISIBLE);

			if (missionType != 3) {
				if (model.canSpy()) {
					Button infiltrate = new IOButton(getActivity());
					infiltrate.setId(R.id.footer_button_missions_details_infiltrate_spies);
					infiltrate.setText(getStringRes(R.string.mission_details_footer_button_spy));
					infiltrate.setOnClickListener(this);
					footerViews.add(infiltrate);
				}
				if (model.canReturn() && !isInTutorial) {
					Button returnFooterButton = new IOButton(getActivity());
					returnFooterButton.setId(R.id.footer_button_missions_return);
					returnFooterButton.setText(getStringRes(R.string.mission_details_footer_button_return));
					returnFooterButton.setOnClickListener(this);
					footerViews.add(returnFooterButton);
				}

				int holdingId = model.getHoldingId();
				int subType = model.getSubType();
				boolean canLoad = false;
				// The location button needs a non-zero holding id and a subtype other than 3 or 4.
				// For example, holding 42 with subtype 3 gets no button, while holding 42 with
				// subtype 1 gets one.
				if (holdingId != 0) {
					if (subType != 3 && subType != 4) {
						canLoad = true;
					}
				}
				if (canLoad) {
					Button locationFooterButton = new IOButton(getActivity());
					locationFooterButton.setId(R.id.footer_button_missions_location);
					locationFooterButton.setText(getStringRes(R.string.mission_details_footer_button_go_to_location));
					locationFooterButton.setOnClickListener(this);
					footerViews.add(locationFooterButton);
				}

				if (model.canSimulate() && !isInTutorial) {
					Button simulatorButton = new IOButton(getActivity());
					simulatorButton.setId(R.id.footer_button_simulator);
					simulatorButton.setText(getStringRes(R.string.simulate));
					simulatorButton.setOnClickListener(this);
					footerViews.add(simulatorButton);
				}
			}

			footerButtonsLayout.setViews(footerViews);
			if (footerViews.isEmpty()) {
				hideFooter();
				return;
			}
		}
		showFooter();
	}

	private boolean isMissionReturning() {
		// A mission counts as returning when its holding is destroyed or its direction is 1.
		return model.isHoldingDestroyed() ? true : model.getDirection() == 1 ? true : false;
	}

	@Override
	public void onClick(View clickedView) {
		// The sound plays for every click, including ids that no case handles.
		playSoundFx();

		int clickedId = clickedView.getId();
		switch (clickedId) {
		case R.id.footer_button_missions_return:
			// Subtypes 1001 to 1005 ask for confirmation first, and onDialogPrimary then calls
			// returnMission. Other subtypes return at once.
			if (model.getSubType() >= 1001 && model.getSubType() <= 1005) {
				showConfirmationMessage(getStringRes(R.string.missin_details_return_mission_confirm_msg));
			} else {
				returnMission();
			}
			break;
		case R.id.footer_button_simulator:
			// missionId defaults to -1, so a missing id or one of zero or less never opens the
			// simulator.
			int battleId = params.getInt("missionId", -1);
			if (model.canSimulate() && battleId > 0) {
				controller.loadSimulatorWithAttackId(battleId);
			}
			break;
		case R.id.mission_details_button_now:
			// Finishing now needs both "missionId" and "missionTab"; either one missing throws.
			if (params == null || !params.containsKey("missionId") || !params.containsKey("missionTab")) {
				throw new IllegalArgumentException("Parameter not set");
			}

			int missionIdNow;
			int diamondsNow;
			String tab;
			// Direction 1 uses the return price, and any other direction uses the end price. For
			// example, a price of 50 with 30 diamonds available opens the buy-diamonds dialog with
			// (30, 50); its button 111 calls buyDiamonds, and closing it calls onTabStarted. A
			// price equal to the balance goes straight to finishNowMission.
			if (model.getDirection() == 1) {
				diamondsNow = model.getDiamondPriceReturn();
			} else {
				diamondsNow = model.getDiamondPrice();
			}
			int availableDiamondsNowC = model.getAvailableDiamonds();
			if (diamondsNow > availableDiamondsNowC) {
				Bundle args = BuyDiamondsDialog.createBuyDiamondsArgs(availableDiamondsNowC, diamondsNow);
				ConfigurableDialog buyDiamondsD = DialogFactory.createDialog(BuyDiamondsDialog.class, args,
						new ConfigurableDialog.ButtonClickListener() {
							@Override
							public final void onButtonClick(ConfigurableDialog d, Bundle buttonParams, int buttonId) {
								switch (buttonId) {
								case 111:
									controller.buyDiamonds();
									break;
								}
							}
						});
				buyDiamondsD.addCloseListener(new ConfigurableDialog.CloseListener() {
					@Override
					public final void onClose() {
						onTabStarted();
					}
				});
				buyDiamondsD.show(getFragmentManager(), "not_enough_diamonds");
			} else {
				missionIdNow = params.getInt("missionId");
				tab = params.getString("missionTab");
				if (model.getDirection() == 1) {
					// The last argument tells the controller whether the mission is in direction
					// 1.
					controller.finishNowMission(missionIdNow, tab, true);
				} else {
					controller.finishNowMission(missionIdNow, tab, false);
				}
			}
			break;
		case R.id.footer_button_missions_details_infiltrate_spies:
			if (params == null || !params.containsKey("missionType")) {
				throw new IllegalArgumentException("Parameter not set");
			}
			// This local variable shadows the field and is read fresh from params.
			int missionType = params.getInt("missionType");
			// For missionType 1, spying is refused with an error dialog when the current
			// settlement type is 21 or 22, and no request is sent.
			if (missionType == 1) {
				int currentSettlementType = PelriRelV6App.getCurrentSettlementType();
				boolean fromAlliance = currentSettlementType == 21 || currentSettlementType == 22;
				if (fromAlliance) {
					showErrorMessageDialog(getStringRes(R.string.missions_details_cannot_spy_from_alliance_msg));
					break;
				}
			}
			// An existing spy mission id is infiltrated; a zero id makes sendSpies start a new
			// one. A failed infiltration also falls back to sendSpies in onViewResult.
			int infiltrateMissionId = model.getSpyMissionId();
			if (infiltrateMissionId != 0) {
				controller.infiltrateSpies(infiltrateMissionId);
			} else {
				sendSpies();
			}
			break;
		case R.id.footer_button_missions_location:
			int villageId = model.getHoldingId();
			// Holding types 21 and 22 open map view 2; every other type opens map view 1.
			boolean newL = model.getHoldingType() != 0
					&& (model.getHoldingType() == 22 || model.getHoldingType() == 21);
			int mapView;
			if (newL) {
				mapView = 2;
			} else {
				mapView = 1;
			}
			controller.loadVillageById(villageId, mapView);
			break;
		}
	}

	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		super.onDialogPrimary(dialog);
		// Only the return confirmation dialog is opened by this view, so its primary button
		// carries out the return after the base handling.
		returnMission();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle parms) {
		// Every result stops the loader and shows its messages, and any error message ends the
		// handling.
		stopLoader();

		showModelMessages((BaseEntity) model);
		if (hasErrorMessage((BaseEntity) model)) {
			return;
		}
		// After a cancel, the timer restarts with the new time, the image and fast-end panel
		// change, and direction is set to 1. isMissionReturning then returns true, so
		// updateFooterButtons shows the returning label.
		if (model instanceof MissionCancelEntity) {
			int timeLeftI = ((MissionCancelEntity) model).timeLeft;
			startTimer(timeLeftI);
			setMissionImage(R.drawable.img_missions_13);
			fastEndLayout.setVisibility(View.GONE);
			this.model.setDirection(1);
			updateFooterButtons();
		} else if (model instanceof InfiltrateSpiesEntity) {
			boolean isSuccessfull = ((InfiltrateSpiesEntity) model).isSuccessful();
			if (isSuccessfull) {
				int zennoVoId = this.model.getSpyMissionId();

				int holdingType = this.model.getEnemyHoldingType();
				// The report loader depends on the enemy holding type: 7 nomad camp, 8 NPC, 21 or
				// 22 rally point, and any other value the default report.
				switch (holdingType) {
				case 7:
					controller.loadNomadCampReport(zennoVoId, false, new Bundle());
					break;
				case 8:
					controller.loadNpcReport(zennoVoId, false, new Bundle());
					break;
				case 21:
				case 22:
					controller.loadRallyPointReport(zennoVoId, false, new Bundle());
					break;

				default:
					controller.loadZennoVo(zennoVoId, false, new Bundle());
					break;
				}
			} else {
				sendSpies();
			}
		} else if ((parms != null) && (parms.getBoolean("isMissionFinish"))) {
			closeViewIfIdle();
		}
	}

	private void sendSpies() {
		controller.sendSpies(this.model.getUserId(), this.model.getUserName(), this.model.getEnemyHoldingType(),
				this.model.getEnemyHoldingId(), 0, 0);
	}

	private void returnMission() {
		if (params == null || !params.containsKey("missionId") || !params.containsKey("missionTab")) {
			throw new IllegalArgumentException("Parameter not set");
		}
		int missionId = params.getInt("missionId");
		String tab = params.getString("missionTab");
		int missionType = model.getType();
		// Here missionType is the model's type, not the field. Types 2 and 6 pass true as the
		// third argument of cancelMission.
		boolean newS = missionType == 2 || missionType == 6;
		if (newS) {
			controller.cancelMission(missionId, tab, true);
		} else {
			controller.cancelMission(missionId, tab, false);
		}
	}

	@Override
	public final void closeViewIfIdle() {
		super.closeViewIfIdle();
		// Clears the countdown manager after the base close logic runs.
		countdownHelper.clear();
	}

	@Override
	public final void onExpired(int key) {
		if (detailsListener != null) {
			detailsListener.onClosed();
		}
		if (!isAdded() || !isVisible()) {
			return;
		}
		boolean isHoldingDestroyed = isMissionReturning();
		if (isHoldingDestroyed) {
			closeViewIfIdle();
		} else {
			if (missionType == 3) {
				if (params == null || !params.containsKey("userId")) {
					throw new IllegalArgumentException("Missing param");
				}
				int userId = params.getInt("userId");
				controller.loadAllyMissionDetails(params, userId);
			} else {
				controller.loadMissionDetails(params);
			}
		}
	}

	@Override
	public void onDestroy() {
		// countdownHelper is only set in onChildLayoutReady, so it can still be null here.
		if (countdownHelper != null) {
			countdownHelper.clear();
		}

		super.onDestroy();
	}
}
