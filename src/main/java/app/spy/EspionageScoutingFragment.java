/*
 * Shows the scouting state for espionage and lets the player send spies out on scouting or recall
 * them. onChildLayoutReady binds the views and starts a CountdownTimer that reports back to this
 * fragment. onRefreshUi fills the views from the model: the last full scouting time, a countdown
 * to the next report, and either the existing-mission message or the spy counts with their arrows.
 * Tapping an arrow shows the footer, and setMode sets the slider range and the move button label.
 * The move button then sends the slider value and the mode to EspionageScoutingAsyncService. When
 * a countdown ends, the tab is reloaded at once, or later through pendingLoad and onViewShown.
 */
package app.spy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.drawable.WeakCallbackBitmapDrawable;
import app.espionage.EspionageListCallback;
import app.espionage.EspionageScoutingController;
import app.espionage.MapSearchTabCallback;
import app.espionage.ScoutingListCallback;
import app.mvc.view.TabChildFragment;
import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageScoutingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * The annotation pairs the fragment with EspionageScoutingController, and the controller field is
 * cast to that type wherever its callback is passed to an async service.
 */
@ControllerForked(EspionageScoutingController.class)
public class EspionageScoutingFragment
		extends TabChildFragment<EspionageScoutingEntity, EspionageScoutingController>
		implements CountdownTimer.CountdownListener, View.OnClickListener {

	public LinearLayout infoLayout;
	public RelativeLayout lastScoutingLayout;
	public TextView lastFullScouting;
	public RelativeLayout newReportLayout;
	public TextView newReportText;
	/**
	 * This countdown drives the new-report text. It is built with this fragment as its listener,
	 * so expiring ticks arrive in onCountdownFinished.
	 */
	public CountdownTimer scoutingPresenter;
	public TextView existingMissionText;
	public RelativeLayout deploymentLayout;
	public TextView unitsOnFieldText;
	public ImageView unitsOnFieldArrow;
	public TextView unitsText;
	public ImageView unitsArrow;
	public Button mapSearchButton;
	public CustomSlider slider;
	public Button moveButton;
	/**
	 * Holds "in_mission" or "out_mission" as stored by setMode, and is sent unchanged with
	 * deploySpies when the move button is pressed.
	 */
	public String mode;
	/**
	 * Set when a countdown ends while the fragment should not reload right away; onViewShown
	 * consumes it, reloads once and clears it.
	 */
	public boolean pendingLoad;

	@Override
	public final int getViewId() {
		return R.layout.view_espionage_scouting;
	}

	@Override
	public final boolean shouldHandleBack() {
		return true;
	}

	@Override
	public final void onChildLayoutReady(View contentView) {
		ImageView scoutingUnitImage = (ImageView) contentView
				.findViewById(R.id.scouting_unit_iv);
		getActivity();
		Bitmap srcBitmap = BitmapLoader.getUnitBitmap("ks", false);
		scoutingUnitImage.setImageDrawable(
				new WeakCallbackBitmapDrawable(getResources(), srcBitmap));

		infoLayout = (LinearLayout) contentView.findViewById(R.id.scouting_info_layout);
		lastScoutingLayout = (RelativeLayout) contentView
				.findViewById(R.id.scouting_last_scouting_layout);
		lastFullScouting = (TextView) contentView
				.findViewById(R.id.scouting_last_full_scouting);
		newReportLayout = (RelativeLayout) contentView
				.findViewById(R.id.scouting_new_report_layout);
		newReportText = (TextView) contentView.findViewById(R.id.scouting_new_report);
		// A countdown left by an earlier build is stopped, so only one timer runs.
		if (scoutingPresenter != null) {
			scoutingPresenter.cancel();
		}
		// A fresh timer is made for each layout build and started at once, even though no ticks
		// exist yet; onRefreshUi adds them later.
		scoutingPresenter = new CountdownTimer(this);
		scoutingPresenter.start();

		existingMissionText = (TextView) contentView
				.findViewById(R.id.scouting_existing_mission_msg);
		deploymentLayout = (RelativeLayout) contentView
				.findViewById(R.id.scouting_deployment_layout);
		unitsOnFieldText = (TextView) contentView
				.findViewById(R.id.scouting_units_on_field);
		unitsText = (TextView) contentView.findViewById(R.id.scouting_units);

		unitsOnFieldArrow = (ImageView) contentView
				.findViewById(R.id.scouting_units_on_field_arrow);
		// Each arrow's clickability is set again in onRefreshUi from the spy counts, so a zero
		// count can never reach setMode through a tap.
		unitsOnFieldArrow.setOnClickListener(this);
		unitsArrow = (ImageView) contentView.findViewById(R.id.scouting_units_arrow);
		unitsArrow.setOnClickListener(this);

		mapSearchButton = (Button) contentView.findViewById(R.id.scouting_global_map_search_btn);
		mapSearchButton.setOnClickListener(this);
		slider = (CustomSlider) contentView.findViewById(R.id.scouting_slider);

		moveButton = (Button) contentView.findViewById(R.id.scouting_move_btn);
		moveButton.setOnClickListener(this);
		Button cancelButton = (Button) contentView.findViewById(R.id.scouting_cancel_btn);
		cancelButton.setOnClickListener(this);

		// The footer with the slider and the move and cancel buttons starts hidden; only an arrow
		// tap shows it.
		hideFooter();
	}

	@Override
	public final void onRefreshUi() {
		// scouting info
		String scoutingFullTime = model.getLastFullScouting();
		// A null time means no full scouting is recorded, and the whole row is hidden instead of
		// showing empty text.
		if (scoutingFullTime != null) {
			lastFullScouting.setText(scoutingFullTime);
			lastScoutingLayout.setVisibility(View.VISIBLE);
		} else {
			lastScoutingLayout.setVisibility(View.GONE);
		}
		boolean pending = model.getIsFieldIntelligenceUndergoing();
		int seconds = model.getNewReportAvailableIn();
		// A countdown is only added while intelligence is under way and time remains. For example,
		// 90 seconds becomes a tick of 90000 ms written into newReportText.
		if (pending && seconds > 0) {
			final int timerId = 1;
			// The tick with id 1 is removed before a new one is added under the same id, so each
			// refresh replaces the earlier countdown.
			scoutingPresenter.remove(timerId);
			CountdownTimer.CountdownTick tick =
					new CountdownTimer.CountdownTick(timerId, seconds * 1000L, newReportText);
			scoutingPresenter.add(tick);
			newReportLayout.setVisibility(View.VISIBLE);
		} else {
			newReportLayout.setVisibility(View.GONE);
		}
		// This check must come after both rows above have their visibility set; the info block is
		// shown when at least one of them is visible.
		if (lastScoutingLayout.getVisibility() == View.VISIBLE
				|| newReportLayout.getVisibility() == View.VISIBLE) {
			infoLayout.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
		}

		// units info
		String missionLabel = model.getExistingMission();
		// An existing mission replaces the whole deployment block, and the mission label is the
		// format argument of the localized message.
		if (missionLabel != null) {
			deploymentLayout.setVisibility(View.GONE);

			String msgPattern = getStringRes(
					R.string.command_center_scouting_existing_mission);
			String msg = String.format(msgPattern, missionLabel);
			existingMissionText.setText(msg);
			existingMissionText.setVisibility(View.VISIBLE);
		} else {
			deploymentLayout.setVisibility(View.VISIBLE);
			existingMissionText.setVisibility(View.GONE);

			int availableSpies = model.getSpiesScouting();
			unitsOnFieldText.setText(NumberUtils.wholeFormat.format(availableSpies));
			// With zero spies the arrow gets the inactive image and stops taking clicks, so the
			// slider is never opened with a maximum of 0.
			if (availableSpies > 0) {
				unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in);
				unitsOnFieldArrow.setClickable(true);
			} else {
				unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in_inactive);
				unitsOnFieldArrow.setClickable(false);
			}
			int spiesInField = model.getSpiesOnField();
			unitsText.setText(NumberUtils.wholeFormat.format(spiesInField));
			if (spiesInField > 0) {
				unitsArrow.setImageResource(R.drawable.img_scout_out);
				unitsArrow.setClickable(true);
			} else {
				unitsArrow.setImageResource(R.drawable.img_scout_out_inactive);
				unitsArrow.setClickable(false);
			}
		}
		if (model.isMapSearchBlocked()) {
			mapSearchButton.setEnabled(false);
		} else {
			mapSearchButton.setEnabled(true);
		}
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		if (pendingLoad) {
			((EspionageTabAsyncService) AsyncServiceFactory
					.createAsyncService(EspionageTabAsyncService.class,
							new EspionageListCallback(
									((EspionageScoutingController) controller).callback))).loadScoutingTab();
			pendingLoad = false;
		}
	}

	/**
	 * Only the two exact strings are matched; any other value leaves mode, slider and label
	 * untouched. The slider maximum is the spies available for sending in mission mode, or the
	 * spies on the field for recall.
	 */
	public final void setMode(String mode) {
		if (mode.equals("in_mission")) {
			this.mode = "in_mission";
			int maxSlider = model.getSpiesScouting();
			slider.setMaxValue(maxSlider);
			moveButton.setText(getStringRes(R.string.command_center_scouting_send));
		}
		if (mode.equals("out_mission")) {
			this.mode = "out_mission";
			int maxSlider = model.getSpiesOnField();
			slider.setMaxValue(maxSlider);
			moveButton.setText(getStringRes(R.string.command_center_scouting_recall));
		}
	}

	@Override
	public final void onClick(View v) {
		// The click sound plays for every tap before the view id is checked.
		playSoundFx();
		if (v.getId() == R.id.scouting_global_map_search_btn) {
			((MapSearchTabScoutingService) AsyncServiceFactory
					.createAsyncService(MapSearchTabScoutingService.class,
							new MapSearchTabCallback(((EspionageScoutingController) controller).callback)))
					.mapScouting();
		} else if (v.getId() == R.id.scouting_units_on_field_arrow) {
			// Sending spies requires positive gold; otherwise an error dialog is shown and the
			// footer stays hidden.
			if(model.getIsGoldPositive()) {
				showFooter();
				setMode("in_mission");
			} else {
				showErrorCodeDialog(R.string.command_center_scouting_negative_gold);
			}
		} else if (v.getId() == R.id.scouting_units_arrow) {
			showFooter();
			setMode("out_mission");
		} else if (v.getId() == R.id.scouting_move_btn) {
			// The footer is hidden right after the request is sent, without waiting for the
			// result, which arrives through ScoutingListCallback.
			int value = slider.getValue();
			((EspionageScoutingAsyncService) AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class, new ScoutingListCallback(((EspionageScoutingController) controller).callback))).deploySpies(value, mode);
			hideFooter();
		} else if (v.getId() == R.id.scouting_cancel_btn) {
			hideFooter();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Chooses which footer layout the base class uses for this fragment.
		baseFooterLayout = R.layout.footer_espionage_scouting;
	}

	@Override
	public final void onCountdownFinished(int retryCode) {
		// Nothing happens unless the fragment is added and visible. Then the isVisible field
		// decides whether to reload the scouting tab now or to defer it through pendingLoad.
		if (isAdded() && isVisible()) {
			if (isVisible) {
				((EspionageTabAsyncService) AsyncServiceFactory
						.createAsyncService(EspionageTabAsyncService.class,
								new EspionageListCallback(
										((EspionageScoutingController) controller).callback)))
						.loadScoutingTab();
			} else {
				pendingLoad = true;
			}
		}
	}
}
