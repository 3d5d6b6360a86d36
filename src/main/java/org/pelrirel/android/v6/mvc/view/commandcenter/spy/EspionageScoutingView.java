/*
 * Scouting tab of the espionage dialog: it shows the last full scouting and a countdown to the
 * next report, and lets the user send or recall spies with a slider in the footer.
 * onChildLayoutReady binds the views, starts the report timer and hides the footer, and
 * onRefreshUi then fills them from the model. Tapping an active arrow opens the footer, where
 * selectMission sizes the slider and labels the move button. The move click passes the slider
 * value and the stored missionType to the controller. When the report countdown expires, the tab
 * reloads through the controller, either right away or on the next resume.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.ScoutingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvcfork.controller.scouting.ScoutingTabController;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

@ControllerForked(ScoutingTabController.class)
public class EspionageScoutingView extends TabFragment<EspionageScoutingEntity, ScoutingController> implements
		View.OnClickListener, CountdownManager.ExpiryListener {

	// Info layout
	private LinearLayout infoLayout;
	/**
	 * Shown only when the model has a lastFullScouting string; its visibility also feeds the
	 * infoLayout decision in onRefreshUi.
	 */
	private RelativeLayout lastScoutingLayout;
	private TextView lastFullScoutingText;
	/**
	 * Holds the new-report countdown and is visible only while field intelligence is running with
	 * time left.
	 */
	private RelativeLayout newReportLayout;
	private TextView newReportText;
	// Mission layout
	private RelativeLayout deploymentLayout;
	private TextView unitsOnFieldText;
	private ImageView unitsOnFieldArrow;
	private TextView unitsText;
	private ImageView unitsArrow;
	/**
	 * Shown in place of the deployment controls when the model reports a fromProvince.
	 */
	private TextView existingMissionText;
	// Global map scouting
	private Button globalMapSearchButton;

	// Select units
	private Button moveButton;
	/**
	 * Its maximum is reset by selectMission, and its current value is the spy count sent on move.
	 */
	private CustomSlider slider;
	// mission type variable
	private String missionType;
	/**
	 * Created in onChildLayoutReady with this view as expiry listener; subscriber id 1 carries the
	 * report countdown.
	 */
	private CountdownManager reportTimer;

	/**
	 * Set when the timer expires while the inherited isVisible flag is false; onViewResumed
	 * consumes it.
	 */
	private boolean refreshPending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Footer layout used by this tab; isSettlementView() returns true, so a footer is always present.
		baseFooterLayout = R.layout.footer_espionage_scouting;
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_espionage_scouting;
	}

	@Override
	public void onClick(View view) {
		// Called before dispatch, so any click reaching this listener counts as a user action,
		// cancel included.
		onUserAction();

		switch (view.getId()) {
		case R.id.scouting_move_btn:
			// No break follows deploySpies, so execution falls into the cancel case and hideFooter
			// runs after the deploy request.
			int spiesCount = slider.getValue();
			controller.deploySpies(spiesCount, missionType);
			// after sending the spies the footer is hidden as on cancel

		case R.id.scouting_cancel_btn:
			hideFooter();
			break;
		case R.id.scouting_units_on_field_arrow:
			// The in arrow also needs positive gold; without it the footer stays hidden and an
			// error dialog appears, while the out arrow has no such check.
			if (model.isGoldPositive) {
				showFooter();
				selectMission("in_mission");
			} else {
				showErrorResDialog(R.string.command_center_scouting_negative_gold);
			}
			break;
		case R.id.scouting_units_arrow:
			showFooter();
			selectMission("out_mission");
			break;
		case R.id.scouting_global_map_search_btn:
			controller.showMapScouting();
			break;
		}
	}

	@Override
	public final void onChildLayoutReady(View child) {
		super.onChildLayoutReady(child);

		ImageView unitImageView = (ImageView) child.findViewById(R.id.scouting_unit_iv);
		Bitmap unitBitmap = ImageUtil.getUnitImg(getActivity(), "ks", false);
		unitImageView.setImageDrawable(new RecycleAwareBitmapDrawable(getResources(), unitBitmap));

		infoLayout = (LinearLayout) child.findViewById(R.id.scouting_info_layout);
		lastScoutingLayout = (RelativeLayout) child.findViewById(R.id.scouting_last_scouting_layout);

		lastFullScoutingText = (TextView) child.findViewById(R.id.scouting_last_full_scouting);

		newReportLayout = (RelativeLayout) child.findViewById(R.id.scouting_new_report_layout);
		newReportText = (TextView) child.findViewById(R.id.scouting_new_report);
		// The timer calls back onExpired on this view; scheduleTick starts it before any
		// subscriber exists, and onRefreshUi adds one.
		reportTimer = new CountdownManager(this);
		reportTimer.scheduleTick();

		existingMissionText = (TextView) child.findViewById(R.id.scouting_existing_mission_msg);

		deploymentLayout = (RelativeLayout) child.findViewById(R.id.scouting_deployment_layout);

		// units on field elements
		unitsOnFieldText = (TextView) child.findViewById(R.id.scouting_units_on_field);
		unitsText = (TextView) child.findViewById(R.id.scouting_units);

		unitsOnFieldArrow = (ImageView) child.findViewById(R.id.scouting_units_on_field_arrow);
		unitsOnFieldArrow.setOnClickListener(this);
		unitsArrow = (ImageView) child.findViewById(R.id.scouting_units_arrow);
		unitsArrow.setOnClickListener(this);

		globalMapSearchButton = (Button) child.findViewById(R.id.scouting_global_map_search_btn);
		globalMapSearchButton.setOnClickListener(this);

		// select slider
		slider = (CustomSlider) child.findViewById(R.id.scouting_slider);

		// move and cancel buttons
		moveButton = (Button) child.findViewById(R.id.scouting_move_btn);
		moveButton.setOnClickListener(this);
		((Button) child.findViewById(R.id.scouting_cancel_btn)).setOnClickListener(this);

		// Hidden last so the footer only appears after an arrow tap has set up the slider through
		// selectMission.
		hideFooter();
	}

	@Override
	public final void onRefreshUi() {
		final String lastFullScouting = model.lastFullScouting;
		if (lastFullScouting != null) {
			lastFullScoutingText.setText(lastFullScouting);
			lastScoutingLayout.setVisibility(View.VISIBLE);
		} else {
			lastScoutingLayout.setVisibility(View.GONE);
		}

		final boolean isFieldIntelligenceUndergoing = model.isFieldIntelligenceUndergoing;
		final int newReportAvailableIn = model.newReportAvailableIn;
		// A countdown starts only when both conditions hold; a zero or negative remaining time
		// hides the report row.
		if (isFieldIntelligenceUndergoing && newReportAvailableIn > 0) {
			// Removing subscriber 1 first keeps repeated refreshes from stacking countdowns.
			// Seconds become milliseconds in long arithmetic, so 90 gives 90000L and large values
			// cannot overflow int.
			reportTimer.unsubscribe(1);
			CountdownManager.Subscriber s = new CountdownManager.Subscriber(newReportAvailableIn * 1000L, 1,
					newReportText);
			reportTimer.subscribe(s);
			newReportLayout.setVisibility(View.VISIBLE);
		} else {
			newReportLayout.setVisibility(View.GONE);
		}
		// The info block hides when neither child row is visible, so it never shows empty.
		if (lastScoutingLayout.getVisibility() == View.VISIBLE || newReportLayout.getVisibility() == View.VISIBLE) {
			infoLayout.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
		}

		final String fromProvince = model.fromProvince;
		// A null fromProvince means no existing mission, so the deployment controls show;
		// otherwise they give way to the message formatted with that province.
		if (fromProvince == null) {
			deploymentLayout.setVisibility(View.VISIBLE);
			existingMissionText.setVisibility(View.GONE);

			// update units on field ui
			final int spiesOnField = model.spiesOnField;
			unitsOnFieldText.setText(NumberFormatter.formatObject(spiesOnField));
			// An arrow is clickable only with a positive count; for example, spiesOnField of 0
			// shows the inactive image and ignores taps.
			if (spiesOnField > 0) {
				unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in);
				unitsOnFieldArrow.setClickable(true);
			} else {
				unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in_inactive);
				unitsOnFieldArrow.setClickable(false);
			}
			// update units ui
			final int spiesScouting = model.spiesScouting;
			unitsText.setText(NumberFormatter.formatObject(spiesScouting));
			if (spiesScouting > 0) {
				unitsArrow.setImageResource(R.drawable.img_scout_out);
				unitsArrow.setClickable(true);
			} else {
				unitsArrow.setImageResource(R.drawable.img_scout_out_inactive);
				unitsArrow.setClickable(false);
			}

		} else {
			deploymentLayout.setVisibility(View.GONE);

			String missionText = String.format(getStringRes(R.string.command_center_scouting_existing_mission),
					fromProvince);
			existingMissionText.setText(missionText);
			existingMissionText.setVisibility(View.VISIBLE);
		}

		// Map search is disabled while the model flags isFirstFieldIntelligence.
		if (model.isFirstFieldIntelligence) {
			globalMapSearchButton.setEnabled(false);
		} else {
			globalMapSearchButton.setEnabled(true);
		}
	}

	@Override
	public final void onExpired(int id) {
		// Acts only while the fragment is attached and visible; the inherited isVisible flag then
		// decides between reloading now and deferring to onViewResumed.
		if (isAdded() && isVisible()) {
			if (isVisible) {
				controller.showScoutingTab();
			} else {
				refreshPending = true;
			}
		}
	}

	private void selectMission(String missionType) {

		// Each known type sets missionType and sizes the slider from the matching count; any other
		// string leaves the previous state untouched.
		if (missionType.equals("in_mission")) {
			this.missionType = "in_mission";
			final int spiesOnField = model.spiesOnField;
			slider.setMaxValue(spiesOnField);
			moveButton.setText(getStringRes(R.string.command_center_scouting_send));
		}

		if (missionType.equals("out_mission")) {
			this.missionType = "out_mission";
			final int spiesScouting = model.spiesScouting;
			slider.setMaxValue(spiesScouting);
			moveButton.setText(getStringRes(R.string.command_center_scouting_recall));
		}
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		// Runs a reload deferred by onExpired once, clearing the flag after the request.
		if (refreshPending) {
			controller.showScoutingTab();
			refreshPending = false;
		}
	}
}
