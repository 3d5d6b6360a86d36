/*
 * Scouting tab that shows the time of the last full scouting, a countdown to the next report, and
 * counts of spies on the field and spies scouting, plus a global map search button.
 * onChildLayoutReady binds the views, starts a shared BroadcastTimer once and hides the footer,
 * and onRefreshUi then fills everything from the model. Tapping an arrow opens the footer slider,
 * sets its maximum from the matching count, and records SEND or RECALL, and Move passes the slider
 * value and that mission type to the controller. When the countdown ends the tab reloads, or the
 * reload is deferred to onResume. onDestroy clears the timer.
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
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageScoutingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class EspionageScoutingTabView extends TabView<EspionageScoutingEntity, EspionageScoutingController> implements
        BroadcastTimer.OnBroadcastSubscriberFinished, View.OnClickListener {

    private TextView existingMissionMsg;
    private RelativeLayout deploymentLayout;
    private LinearLayout scoutingInfoLayout;
    private RelativeLayout lastFullScoutingLayout;
    private TextView lastFullScouting;
    private RelativeLayout newReportLayout;
    private TextView newReport;
    private TextView fieldUnits;
    private TextView scoutingUnits;
    private ImageView fieldArrow;
    private ImageView scoutingArrow;
    private Button globalMapSearchBtn;
    /**
     * Holds SEND or RECALL from the last arrow tap, and is read when Move is pressed.
     */
    private String missionType;
    // footer customization
    private CustomSlider slider;
    private Button moveBtn;

    /**
     * The only subscriber key used, so the tab has at most one countdown at a time.
     */
    private static final int TIMER_SUBSCRIBER_KEY = 1;

    /**
     * These string values are passed to controller.deploySpies as the mission type.
     */
    public static final String SEND = "in_mission";
    public static final String RECALL = "out_mission";

    /**
     * Set when the countdown ends while the inherited isVisible flag is false. onResume then
     * performs the reload once and clears the flag.
     */
    private boolean isTimerPaused;

    private BroadcastTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects the scouting footer layout for the base class.
        baseFooterLayout = R.layout.footer_espionage_scouting;
    }

    @Override
    public boolean isSwipable() {
        return true;
    }

    @Override
    public int getViewId() {
        return R.layout.view_espionage_scouting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.scouting_move_btn:
            // The slider's maximum was set from the model in updateFooter, so the chosen count is
            // bounded by the spies available in that direction.
            int spiesCount = slider.getValue();
            controller.deploySpies(spiesCount, missionType);
            hideFooter();
            break;
        case R.id.scouting_cancel_btn:
            hideFooter();
            break;
        case R.id.scouting_units_on_field_arrow:
            // Sending needs a positive gold balance. Otherwise an error dialog is shown and the
            // footer stays hidden.
            if (model.getIsGoldPositive()) {
                showFooter();
                updateFooter(SEND);
            } else {
                showErrorResDialog(R.string.command_center_scouting_negative_gold);
            }
            break;
        case R.id.scouting_units_arrow:
            showFooter();
            updateFooter(RECALL);
            break;
        case R.id.scouting_global_map_search_btn:
            controller.loadGlobalMapScouting();
            break;
        default:
            break;
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        setScoutImage(view);
        initScoutingInfo(view);
        initUnitsDeployment(view);
        initGlobalMapSearchBtn(view);
        initFooter(view);
        // The footer starts hidden and only appears after an arrow tap.
        hideFooter();
    }

    private void setScoutImage(View view) {
        ImageView scoutImg = (ImageView) view.findViewById(R.id.scouting_unit_iv);
        // Loads the unit bitmap through ImageUtil for the scout image.
        Bitmap scoutImage = ImageUtil.getUnitImg(getActivity(), "ks", false);
        scoutImg.setImageBitmap(scoutImage);
    }

    private void initScoutingInfo(View view) {
        scoutingInfoLayout = (LinearLayout) view.findViewById(R.id.scouting_info_layout);
        lastFullScoutingLayout = (RelativeLayout) view.findViewById(R.id.scouting_last_scouting_layout);
        lastFullScouting = (TextView) view.findViewById(R.id.scouting_last_full_scouting);
        newReportLayout = (RelativeLayout) view.findViewById(R.id.scouting_new_report_layout);
        newReport = (TextView) view.findViewById(R.id.scouting_new_report);
        // The timer is started once with no subscribers and reused on later builds; updateTimer
        // attaches the countdown once the model is known.
        if (timer == null) {
            timer = new BroadcastTimer(this);
            timer.start();
        } else {
            timer.removeSubscriber(TIMER_SUBSCRIBER_KEY);
        }
    }

    private void initUnitsDeployment(View view) {
        existingMissionMsg = (TextView) view.findViewById(R.id.scouting_existing_mission_msg);
        deploymentLayout = (RelativeLayout) view.findViewById(R.id.scouting_deployment_layout);
        fieldUnits = (TextView) view.findViewById(R.id.scouting_units_on_field);
        scoutingUnits = (TextView) view.findViewById(R.id.scouting_units);
        fieldArrow = (ImageView) view.findViewById(R.id.scouting_units_on_field_arrow);
        fieldArrow.setOnClickListener(this);
        scoutingArrow = (ImageView) view.findViewById(R.id.scouting_units_arrow);
        scoutingArrow.setOnClickListener(this);
    }

    private void initGlobalMapSearchBtn(View view) {
        globalMapSearchBtn = (Button) view.findViewById(R.id.scouting_global_map_search_btn);
        globalMapSearchBtn.setOnClickListener(this);
    }

    private void initFooter(View view) {
        slider = (CustomSlider) view.findViewById(R.id.scouting_slider);
        moveBtn = (Button) view.findViewById(R.id.scouting_move_btn);
        moveBtn.setOnClickListener(this);
        Button cancelBtn = (Button) view.findViewById(R.id.scouting_cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        updateLastFullScouting();
        updateNewReportAvailability();
        updateSpies();
        updateGlobalMapSearchBtn();
    }

    private void updateLastFullScouting() {
        String lastScouting = model.getLastFullScouting();
        if (lastScouting != null) {
            lastFullScouting.setText(lastScouting);
            lastFullScoutingLayout.setVisibility(View.VISIBLE);
        } else {
            lastFullScoutingLayout.setVisibility(View.GONE);
        }
    }

    private void updateNewReportAvailability() {
        boolean isFieldIntelligenceUndergoing = model.getIsFieldIntelligenceUndergoing();
        int time = model.getNewReportAvailableIn();
        // The countdown appears only while field intelligence is ongoing and time is positive. A
        // zero or negative value hides the row.
        if (isFieldIntelligenceUndergoing && time > 0) {
            updateTimer(time);
            newReportLayout.setVisibility(View.VISIBLE);
        } else {
            newReportLayout.setVisibility(View.GONE);
        }
        // This must run after updateLastFullScouting, because it reads the visibility that both
        // rows were just given.
        updateScoutingInfoLayoutVisibility();
    }

    private void updateScoutingInfoLayoutVisibility() {
        // The container is hidden only when neither child row is visible.
        if (lastFullScoutingLayout.getVisibility() != View.VISIBLE
                && newReportLayout.getVisibility() != View.VISIBLE) {
            scoutingInfoLayout.setVisibility(View.GONE);
        } else {
            scoutingInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateTimer(int time) {
        // Removing the old subscriber first prevents two countdowns under the same key.
        timer.removeSubscriber(TIMER_SUBSCRIBER_KEY);
        // The 1000L keeps the multiplication in long. For example, 90 seconds gives 90,000 ms, and
        // values above about 2.1 million seconds would overflow int.
        long milliseconds = time * 1000L;
        BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(milliseconds,
                TIMER_SUBSCRIBER_KEY, newReport);
        timer.subscribe(subscriber);
    }

    @Override
    public void onTimerFinished(int key) {
        // Reloads only while the fragment is added and visible. Otherwise the reload waits for
        // onResume.
        if (isAdded() && isVisible()) {
            if (isVisible) {
                controller.reloadTab();
            } else {
                isTimerPaused = true;
            }
        }
    }

    private void updateSpies() {
        String provinceName = model.getFromProvince();
        // A non-null province means a mission already exists, so a message replaces the deployment
        // controls.
        if (provinceName == null) {
            updateDeploymentLayout();
        } else {
            showExistingMissionMessage(provinceName);
        }
    }

    private void updateDeploymentLayout() {
        deploymentLayout.setVisibility(View.VISIBLE);
        existingMissionMsg.setVisibility(View.GONE);
        int spies = model.getSpiesOnField();
        fieldUnits.setText(NumberFormatter.formatObject(spies));
        // With zero spies the arrow gets the inactive image and stops taking clicks, so no footer
        // can open with a zero maximum. The same variable is reused below for the scouting count.
        if (spies > 0) {
            fieldArrow.setImageResource(R.drawable.img_scout_in);
            fieldArrow.setClickable(true);
        } else {
            fieldArrow.setImageResource(R.drawable.img_scout_in_inactive);
            fieldArrow.setClickable(false);
        }
        spies = model.getSpiesScouting();
        scoutingUnits.setText(NumberFormatter.formatObject(spies));
        if (spies > 0) {
            scoutingArrow.setImageResource(R.drawable.img_scout_out);
            scoutingArrow.setClickable(true);
        } else {
            scoutingArrow.setImageResource(R.drawable.img_scout_out_inactive);
            scoutingArrow.setClickable(false);
        }
    }

    private void showExistingMissionMessage(String provinceName) {
        deploymentLayout.setVisibility(View.GONE);
        String rawText = getStringRes(org.pelrirel.android.v6.R.string.command_center_scouting_existing_mission);
        // Inserts the province name into the string resource's format placeholder.
        String text = String.format(rawText, provinceName);
        existingMissionMsg.setText(text);
        existingMissionMsg.setVisibility(View.VISIBLE);
    }

    private void updateGlobalMapSearchBtn() {
        // Search is disabled while this is the first field intelligence.
        if (!model.getIsFirstFieldIntelligence()) {
            globalMapSearchBtn.setEnabled(true);
        } else {
            globalMapSearchBtn.setEnabled(false);
        }
    }

    private void updateFooter(String missionType) {
        // Example: with 12 spies on the field, SEND sets the slider maximum to 12 and labels Move
        // with the send text. A string matching neither constant leaves the footer unchanged.
        if (missionType.equals(SEND)) {
            this.missionType = EspionageScoutingTabView.SEND;
            int spiesOnField = model.getSpiesOnField();
            slider.setMaxValue(spiesOnField);
            moveBtn.setText(getStringRes(R.string.command_center_scouting_send));
        }
        if (missionType.equals(RECALL)) {
            this.missionType = EspionageScoutingTabView.RECALL;
            int spiesScouting = model.getSpiesScouting();
            slider.setMaxValue(spiesScouting);
            moveBtn.setText(getStringRes(R.string.command_center_scouting_recall));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Performs the reload deferred by onTimerFinished, then clears the flag so it runs only
        // once.
        if (isTimerPaused) {
            controller.reloadTab();
            isTimerPaused = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after initScoutingInfo has run, hence the null check before
        // clearing it.
        if (timer != null) {
            timer.clear();
        }
    }

}
