/*
 * Shows one castle of an alliance's nine-castle layout, lets the player pick a number of spies on
 * a footer slider and send them there, and lists the spy missions already running with infiltrate,
 * retreat, report and map actions. sendSpies loads the screen for the holdingId, holdingX and
 * holdingY read from the params, and onRefreshUi then draws the header, the castle grid, the
 * slider or current-selection panel, and the mission list from the model. Button taps in onClick
 * start async requests, and their replies come back through onResult, which patches single
 * missions or reloads the screen. The fields selectedSpies, reloadPending and sendPending carry
 * state between taps, refreshes, results and countdown expiry. A CountdownTimer shared with the
 * mission adapter calls onCountdownFinished, which triggers a reload.
 */
package app.spy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;

import app.ranking.callbacks.RankingBase;
import app.mvc.model.Presenter;
import timer.CountdownTimer;
import app.spy.callback.CastleSpyController;
import app.espionage.EspionageAllianceTask;
import app.espionage.InfiltrateSpiesTask;
import app.espionage.OpenAllianceTask;
import app.espionage.RetreatSpiesTask;
import app.espionage.SendSpiesAllianceTask;
import app.espionage.SendSpiesCastleTask;
import app.map.holdings.HoldingsController;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyFooterLevelsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyHeaderView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class SendSpiesFragment extends AbstractView<EspionageCastleEntity, CastleSpyController> implements CustomSlider.ValueChangedListener, View.OnClickListener,HoldingsController.HoldingsResultListener, CountdownTimer.CountdownListener {

	public View currentMission;
	public HoldingImageView holdingImage;
	public TextView selectedSpiesText;
	public RecyclerView missionsRecycler;
	/**
	 * The CountdownTimer built with this fragment as its listener and handed to the mission
	 * adapter; it is cancelled on pause and cancelled and nulled on destroy.
	 */
	public CountdownTimer castleSlotAdapter;
	public SpyMissionAdapter missionsAdapter;
	public CustomSlider slider;
	public ViewGroup selectButtonGroup;
	public ConstraintLayout castlesGroup;
	public View missionsListHeader;
	public View emptyView;
	public SpyFooterLevelsView footerLevels;
	public TextView ownSpiesCount;
	public View widthKeeper;
	public ViewGroup scrollRoot;
	public SpyHeaderView header;
	public ImageView stateImage;
	public ViewGroup currentMissionFooter;
	/**
	 * All three stay -1 when params lack their key, and sendSpies loads only when none of them is
	 * -1.
	 */
	public int holdingId;
	public int holdingX;
	public int holdingY;
	/**
	 * Set by province navigation and consumed once by the next onRefreshUi, so only that refresh
	 * animates the selection change.
	 */
	public boolean reloadPending;
	/**
	 * Spies committed with the select button; above 0 the current-mission panel replaces the
	 * slider. It goes back to 0 on navigation, on reset and after a send result arrives.
	 */
	public int selectedSpies;
	/**
	 * Stops repeated countdown expiries from starting more than one reload; it is cleared by every
	 * refresh and every onResult.
	 */
	public boolean sendPending;

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		sendSpies();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center_send_spies_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.spy_castle;
	}

	@Override
	public final void onChildLayoutReady(View target) {
		// The footer is inflated without attaching it to baseViewFooter and is added there by hand
		// further down, after all its listeners are wired.
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.spy_castle_footer, baseViewFooter, false);
		ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
		footerLevels = footer.findViewById(R.id.spy_footer_levels);
		slider = footer.findViewById(R.id.slider);
		slider.setInputInfoText(getString(R.string.command_center_send_spies_footer_spies_lbl));
		slider.setOnSliderValueChangedListener(this);
		selectButtonGroup = footer.findViewById(R.id.select_button_group);
		currentMissionFooter = footer.findViewById(R.id.current_mission_footer);
		footer.findViewById(R.id.select).setOnClickListener(this);
		footer.findViewById(R.id.cancel).setOnClickListener(this);
		footer.findViewById(R.id.reset).setOnClickListener(this);
		footer.findViewById(R.id.send).setOnClickListener(this);
		ownSpiesCount = footer.findViewById(R.id.own_spies_count);
		baseViewFooter.addView(footer);
		showFooter();
		// With null params the three holding fields keep their current values.
		if (params != null) {
			holdingId = params.getInt("holdingId", -1);
			holdingX = params.getInt("x", -1);
			holdingY = params.getInt("y", -1);
		}
		castlesGroup = target.findViewById(R.id.castles_group);
		castlesGroup.setOnClickListener(this);
		widthKeeper = target.findViewById(R.id.width_keeper);
		scrollRoot = target.findViewById(R.id.scroll_root);
		header = target.findViewById(R.id.spy_header);
		currentMission = target.findViewById(R.id.current_mission);
		holdingImage = target.findViewById(R.id.holding_image);
		selectedSpiesText = target.findViewById(R.id.selected_spies);
		missionsListHeader = target.findViewById(R.id.missions_list_header);
		missionsRecycler = target.findViewById(R.id.missions_recycler);
		// Turning off nested scrolling makes the list grow inside its parent instead of scrolling
		// on its own.
		missionsRecycler.setNestedScrollingEnabled(false);
		WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(target.getContext(), LinearLayoutManager.VERTICAL, false);
		missionsRecycler.setLayoutManager(linearLayoutManager);
		// The same timer instance is shared with the adapter so that every mission row counts down
		// against one source.
		castleSlotAdapter = new CountdownTimer(this);
		missionsAdapter = new SpyMissionAdapter(castleSlotAdapter, this, false);
		missionsRecycler.setAdapter(missionsAdapter);
		emptyView = target.findViewById(R.id.empty);
		stateImage = target.findViewById(R.id.state_image);

		// Registers this view with the controller so that the controller's replies can reach it.
		controller.view = this;
	}


	@Override
	public final void pauseView() {
		super.pauseView();
		// Cancelling stops the countdown while the screen is paused; the null check covers a pause
		// before the layout is ready and a pause after onDestroyView.
		if (castleSlotAdapter != null) {
			castleSlotAdapter.cancel();
		}
	}

	@Override
	public final void onRefreshUi() {
		// On an error model the pending flags stay as they were and the UI is not touched.
		if (hasErrorMessage(model)) {
			return;
		}
		sendPending = false;
		// Reads reloadPending and clears it at once, so a later refresh that has no navigation
		// before it does not animate.
		boolean reloadMissions = reloadPending;
		reloadPending = false;
		HoldingItem holding = model.getHolding();
		// With no holding, an empty spy count gets the no-spies notice and any other count gets a
		// generic error, and then the content and footer are hidden.
		if (holding == null) {
			if (model.getSpyCount() == 0) {
				showClosableNotice(getString(R.string.espionage_send_spies_empty_screen));
			} else {
				showClosableNotice(getString(R.string.ui_unexpected_error));
			}
			if (childLayout != null) {
				childLayout.setVisibility(View.GONE);
			}
			hideFooter();
			return;
		}
		header.setOwnerAndPoints(model.getAllianceName(), false, model.getAlliancePoints(), this);
		String holdingName = holding.getName();
		int distance = holding.getDistance();
		header.castleNameView.setText(holdingName);
		String distanceText;
		// Distance 0 or below hides the distance icon but keeps its space. A positive value like
		// 1234 goes through NumberUtils.compactFormat.
		if (distance > 0) {
			Integer boxedDistance = distance;
			distanceText = NumberUtils.compactFormat.format(boxedDistance);
			header.distanceView.setVisibility(View.VISIBLE);
		} else {
			header.distanceView.setVisibility(View.INVISIBLE);
			distanceText = "";
		}
		header.distanceTextView.setText(distanceText);
		int activeCastleId = holding.getId();
		// Each castle of the model is drawn into its grid cell, where the active castle is fully
		// opaque and every other castle is dimmed to 0.4 alpha.
		for (EspionageCastleEntity.Castle castle : model.getCastles()) {
			int castleId = castleViewId(castle.getId());
			View castleView = castlesGroup.findViewById(castleId);
			castleView.setAlpha(castle.getId() == activeCastleId ? 1.0f : 0.4f);
			TextView image = castleView.findViewById(R.id.grid_item_image);
			image.setText(castleName(castle.getId()));
			TextView name = castleView.findViewById(R.id.castle_name);
			name.setText(castle.getAllianceName());
			// The entity's colour string gets a leading '#', so "a03020" becomes "#a03020";
			// Color.parseColor throws IllegalArgumentException for text it cannot parse.
			int backgroundColor = Color.parseColor("#" + castle.getColor());
			name.setBackgroundColor(backgroundColor);
		}

		updateSelection(holding, reloadMissions);
		updateMissions(holding);
		footerLevels.setLevels(model.getEspionageLevelOwn(), 0, model.getEspionageLevelAlliance());
		// The empty view shows whenever the spy count is 0 or less.
		int visibility = model.getSpyCount() > 0 ? View.GONE : View.VISIBLE;
		emptyView.setVisibility(visibility);
	}

	/**
	 * Shows the header and recycler only for a non-empty list, but it always rebinds the adapter,
	 * even to a null list, labelled with the holding's compass name.
	 */
	public final void updateMissions(HoldingItem holding) {
		ArrayList<SpyMission> missions = model.getMissions();
		if (missions != null && missions.size() > 0) {
			missionsListHeader.setVisibility(View.VISIBLE);
			missionsRecycler.setVisibility(View.VISIBLE);
		} else {
			missionsListHeader.setVisibility(View.GONE);
			missionsRecycler.setVisibility(View.GONE);
		}
		missionsAdapter.missions = missions;
		missionsAdapter.overrideText = castleName(holding.getId());
		missionsAdapter.holdingType = holding.getHoldingType();
		missionsAdapter.selectedCount = holding.getHoldingId();
		missionsAdapter.notifyDataSetChanged();
	}

	/**
	 * Switches the footer between two modes: with spies selected, it shows the current-mission
	 * panel with the holding icon and the chosen count; otherwise it shows the slider and select
	 * buttons, and only when the player owns spies.
	 */
	public final void updateSelection(HoldingItem holding, boolean reloadMissions) {
		if (selectedSpies > 0) {
			int backgroundResId = IconResources.getHoldingIcon(holding.getHoldingType());
			holdingImage.setPositionByHoldingType(holding.getHoldingType());
			holdingImage.setImageResource(backgroundResId);
			holdingImage.setText(castleName(holding.getId()));
			Integer boxedSelected = selectedSpies;
			selectedSpiesText.setText(NumberUtils.compactFormat.format(boxedSelected));
			// The transition must begin before the visibility changes below, so that
			// AutoTransition can animate them over 170 ms.
			if (reloadMissions) {
				Transition transition = new AutoTransition();
				transition.setDuration(170L);
				TransitionManager.beginDelayedTransition(viewRoot, transition);
			}
			currentMission.setVisibility(View.VISIBLE);
			slider.setVisibility(View.GONE);
			selectButtonGroup.setVisibility(View.GONE);
			currentMissionFooter.setVisibility(View.VISIBLE);
		} else {
			if (reloadMissions) {
				Transition transition = new AutoTransition();
				transition.setDuration(170L);
				TransitionManager.beginDelayedTransition(viewRoot, transition);
			}
			currentMission.setVisibility(View.GONE);
			if (model.getSpyCount() > 0) {
				slider.setVisibility(View.VISIBLE);
				selectButtonGroup.setVisibility(View.VISIBLE);
			} else {
				slider.setVisibility(View.GONE);
				selectButtonGroup.setVisibility(View.GONE);
			}
			currentMissionFooter.setVisibility(View.GONE);
		}

		// Runs in both modes: for example, with 50 own spies and 20 selected, the footer shows 50,
		// the slider's maximum becomes 50 and its value becomes 20.
		Integer boxedSpyCount = model.getSpyCount();
		ownSpiesCount.setText(NumberUtils.compactFormat.format(boxedSpyCount));
		slider.setMaxValue(model.getSpyCount());
		slider.setValue(selectedSpies);
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Rebinding when the view returns redraws the mission rows, and it is skipped until a
		// model with a holding exists.
		if (model != null && model.getHolding() != null) {
			updateMissions(model.getHolding());
		}
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final boolean shouldHandleBack() {
		return true;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onValueChanged(int value) {
		// The own-spy count turns red only when the slider sits at its maximum; with a maximum of
		// 50, the value 50 is red and 49 is the default colour.
		if (value == slider.getMaxValue()) {
			ownSpiesCount.setTextColor(getResources().getColor(R.color.TextColorRed));
		} else {
			ownSpiesCount.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		}
	}

	@Override
	public final void onNextProvince() {
		// Moving to another province drops the current selection and marks the next refresh for
		// animation before super loads the page.
		reloadPending = true;
		selectedSpies = 0;
		super.onNextPageLoaded();
	}

	@Override
	public final void onPreviousProvince() {
		reloadPending = true;
		selectedSpies = 0;
		super.onPreviousPageLoaded();
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// Select commits the slider value, and a value of 0 shows a notice instead of switching
		// modes.
		if (v.getId() == R.id.select) {
			selectedSpies = slider.getValue();
			if (selectedSpies > 0) {
				updateSelection(model.getHolding(), true);
			} else {
				showNotice(getStringRes(R.string.spy_castle_no_spies_selected));
			}
			hideKeyboard(slider.getNumberInput());
		} else if (v.getId() == R.id.cancel) {
			// Cancel only zeroes the slider and leaves any committed selection as it is.
			slider.setValue(0);
			hideKeyboard(slider.getNumberInput());
		} else if (v.getId() == R.id.reset) {
			// Reset returns to slider mode with the slider preset to the previous amount, so a
			// selection of 20 reappears as 20 on the slider for editing.
			int lastValue = selectedSpies;
			selectedSpies = 0;
			updateSelection(model.getHolding(), true);
			slider.setValue(lastValue);
		} else if (v.getId() == R.id.send) {
			disableLayout();
			// A single entry, the current holding's id with selectedSpies, is sent, and the layout
			// stays disabled until a reply re-enables it.
			ArrayList<SendSpiesAsyncService.Holdings> holdings = new ArrayList<>();
			holdings.add(new SendSpiesAsyncService.Holdings(model.getHolding().getId(), selectedSpies));
			CastleSpyController castleSpyController = controller;
			AsyncServiceFactory.createAsyncService(
					SendSpiesAsyncService.class,
					new SendSpiesAllianceTask(
							castleSpyController,
							castleSpyController.navigationListener)).sendSpiesAllianceCastle(
					model.getAllianceId(),
					4,
					holdings);
		} else if (v.getId() == R.id.castles_group) {
			// The set is cloned from the live layout so that only the widths and visibilities
			// changed below differ when it is applied.
			ConstraintSet changedSet = new ConstraintSet();
			changedSet.clone(castlesGroup);

			// Toggle between showing all nine castles and only the selected one
			if (widthKeeper.getWidth() == 0) {
				changedSet.constrainWidth(R.id.width_keeper, ConstraintLayout.LayoutParams.MATCH_PARENT);
				for (int i = 1; i <= 9; i++) {
					int castleViewId = castleViewId(i);
					changedSet.setVisibility(castleViewId, View.VISIBLE);
					changedSet.constrainWidth(castleViewId, 0);
				}
				stateImage.setImageResource(R.drawable.img_shrink);
			} else {
				changedSet.constrainWidth(R.id.width_keeper, 0);
				for (EspionageCastleEntity.Castle castle : model.getCastles()) {
					int castleViewId = castleViewId(castle.getId());
					if (castle.getId() == model.getHolding().getId()) {
						// The active cell's current measured width is read before the set is
						// applied and then fixed, so that the cell keeps its size when the others
						// disappear.
						int expectedWidth = castlesGroup.findViewById(castleViewId).getWidth();
						changedSet.setVisibility(castleViewId, View.VISIBLE);
						changedSet.constrainWidth(castleViewId, expectedWidth);
					} else {
						changedSet.setVisibility(castleViewId, View.GONE);
					}
				}
				stateImage.setImageResource(R.drawable.img_expand);
			}

			Transition transition = new AutoTransition();
			transition.setDuration(170L);
			TransitionManager.beginDelayedTransition(scrollRoot, transition);
			changedSet.applyTo(castlesGroup);
		} else if (v.getId() == R.id.alliance_name) {
			disableLayout();
			disableLayout();
			AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new OpenAllianceTask(controller, controller.callback, model.getAllianceId())).openAlliance(model.getAllianceId());
		} else if (v.getId() == R.id.spy_infiltrate) {
			disableLayout();
			disableLayout();
			// The row's tag carries its SpyMission. A spy state of 0 sends an infiltrate request,
			// and any other state calls loadZennoVo with the mission id and a copy of the params.
			SpyMission spyMission = (SpyMission) v.getTag();
			if (spyMission.getSpyState() == 0) {
				AsyncServiceFactory.createAsyncService(
						EspionageAsyncService.class,
						new InfiltrateSpiesTask(controller, controller.callback, spyMission)).infiltrateSpies(spyMission.getMissionId());
			} else {
				Bundle arguments = new Bundle();
				if (params != null) {
					arguments.putAll(params);
				}
				controller.loadZennoVo(spyMission.getMissionId(), false, arguments);
			}
		} else if (v.getId() == R.id.retreat) {
			disableLayout();
			disableLayout();
			// The mission travels inside the task so that onResult can read it back from
			// argsFromController under "SpyMission".
			AsyncServiceFactory.createAsyncService(
					EspionageAsyncService.class,
					new RetreatSpiesTask(controller, controller.callback, (SpyMission) v.getTag())).retreatSpies(((SpyMission) v.getTag()).getMissionId());
		} else if (v.getId() == R.id.last_report) {
			disableLayout();
			disableLayout();
			Bundle arguments = new Bundle();
			if (params != null) {
				arguments.putAll(params);
			}
			// Unlike the mission actions, this call uses the holding's getHoldingId with the flag
			// set to true.
			controller.loadZennoVo(model.getHolding().getHoldingId(), true, arguments);
		} else if (v.getId() == R.id.show_on_map) {
			SpyMission mission = (SpyMission) v.getTag();
			controller.openPositionScreen(mission.getPosX(), mission.getPosY());
		} else {
			// Any other clicked id only turns the layout back on.
			enableViewRoot();
			enableLayout();
		}
	}

	public final void sendSpies() {
		// Loads only when all three coordinates are present; otherwise it re-enables the screen so
		// the user is not left with a disabled layout.
		if (holdingId != -1 && holdingX != -1 && holdingY != -1) {
			disableLayout();
			CastleSpyController castleSpyController = controller;
			AsyncServiceFactory.createAsyncService(
					SendSpiesAsyncService.class,
					new SendSpiesCastleTask(params, castleSpyController.navigationListener)).loadSendSpiesCastle(holdingId, holdingX, holdingY);
		} else {
			enableViewRoot();
			enableLayout();
		}
	}

	@Override
	public final void onDestroyView() {
		// Detaching the adapter's listener and stopping the timer before super tears down the view
		// keeps callbacks from reaching a destroyed fragment.
		if (missionsAdapter != null) {
			missionsAdapter.listener = null;
		}
		if (castleSlotAdapter != null) {
			castleSlotAdapter.cancel();
			castleSlotAdapter = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onResult(Bundle argsFromController, Object result) {
		// Cleared first so that a later countdown expiry can reload again; nothing else happens
		// when the result or the model is null.
		sendPending = false;
		if (result != null && model != null) {
			showModelMessages((BaseEntity) result);
			if (!hasErrorMessage((BaseEntity) result)) {
				// A MessageEntity clears the selection, returns to slider mode and reloads the
				// alliance espionage data for the current castle.
				if (result instanceof MessageEntity) {
					onLanguageChanged();
					showModelMessages((MessageEntity) result);
					selectedSpies = 0;
					updateSelection(model.getHolding(), true);
					CastleSpyController castleSpyController = controller;
					int allianceId = model.getAllianceId();
					int castleId = model.getHolding().getId();
					AsyncServiceFactory.createAsyncService(
							EspionageAsyncService.class,
							new EspionageAllianceTask(castleId, castleSpyController.navigationListener)).loadEspionageAlliance(allianceId);
				} else if (result instanceof RankingAlliancesDialogEntity) {
					RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
					RankingBase presenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
					presenter.callback = (Presenter.PresenterCallback) getActivity();
					DialogFactory.createDialog(RankingAlliancesDialog.class, entity, presenter, argsFromController, null)
							.show(mCallbackSafeFragmentManager, "playerDialog");
					enableViewRoot();
					enableLayout();
				} else if (result instanceof RetreatSpiesEntity) {
					// A retreat reply puts the mission into state 2 with the returned travel time
					// and updates only that row.
					RetreatSpiesEntity retreatSpiesEntity = (RetreatSpiesEntity) result;
					SpyMission mission = (SpyMission) argsFromController.getSerializable("SpyMission");
					mission.setTravelTime(retreatSpiesEntity.getTravelTime());
					mission.setSpyState(2);
					missionsAdapter.updateMission(mission);
					enableViewRoot();
					enableLayout();
				} else if (result instanceof InfiltrateSpiesEntity) {
					// A successful infiltration sets state 1 and opens loadZennoVo for that
					// mission, while a failure reloads the whole screen.
					if (((InfiltrateSpiesEntity) result).getIsSuccessfull()) {
						SpyMission mission = (SpyMission) argsFromController.getSerializable("SpyMission");
						mission.setSpyState(1);
						missionsAdapter.updateMission(mission);
						Bundle arguments = new Bundle();
						if (params != null) {
							arguments.putAll(params);
						}
						controller.loadZennoVo(mission.getMissionId(), false, arguments);
					} else {
						sendSpies();
					}
				}
			} else {
				// An error reply shows its messages and then reloads the screen to resynchronise
				// it.
				sendSpies();
			}
		}
	}

	// Castle positions 1..9 run row by row from north-west to south-east
	public static int castleViewId(int castleConstant) {
		// Any value outside 1..9 falls through and returns 0.
		switch (castleConstant) {
			case 1:
				return R.id.nw_castle;
			case 2:
				return R.id.n_castle;
			case 3:
				return R.id.ne_castle;
			case 4:
				return R.id.w_castle;
			case 5:
				return R.id.c_castle;
			case 6:
				return R.id.e_castle;
			case 7:
				return R.id.sw_castle;
			case 8:
				return R.id.s_castle;
			case 9:
				return R.id.se_castle;
		}
		return 0;
	}

	public final String castleName(int castleConstant) {
		// Uses the same 1..9 numbering as castleViewId for the localized compass names, and
		// returns an empty string for any other value.
		switch (castleConstant) {
			case 1:
				return getStringRes(R.string.spy_castle_nw);
			case 2:
				return getStringRes(R.string.spy_castle_n);
			case 3:
				return getStringRes(R.string.spy_castle_ne);
			case 4:
				return getStringRes(R.string.spy_castle_w);
			case 5:
				return getStringRes(R.string.spy_castle_c);
			case 6:
				return getStringRes(R.string.spy_castle_e);
			case 7:
				return getStringRes(R.string.spy_castle_sw);
			case 8:
				return getStringRes(R.string.spy_castle_s);
			case 9:
				return getStringRes(R.string.spy_castle_se);
		}
		return "";
	}

	@Override
	public final void onCountdownFinished(int requestCode) {
		// Only the first expiry after a refresh or result starts a reload; later ones are ignored,
		// whatever their requestCode, until sendPending is cleared.
		if (!sendPending) {
			sendPending = true;
			sendSpies();
		}
	}

	@Override
	public final void showErrorDialog(String message) {
		// Errors and notices both use the same closable notice.
		showClosableNotice(message);
	}

	@Override
	public final void showNoticeMessage(String message) {
		showClosableNotice(message);
	}
}
