/*
 * Drives the scouting tab, which shows the last full scouting, a countdown to the next
 * field-intelligence report, any mission already running, and the counts from getUnitsOnField and
 * getUnits. setupViews finds the views and starts the countdown, and refreshViewContent fills
 * those views from the model. Tapping an arrow opens the footer, and setMissionMode records the
 * mode and caps the slider. The move button sends the slider value and that mode to
 * EspionageScoutingAsyncService. When the countdown ends, the scouting tab is requested again,
 * either at once or on the next onViewShown.
 */
package app.view.espionage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import timer.CountdownTimer;

import app.spy.callback.EspionageScoutingPager;
import app.spy.callback.MapSearchCallback;
import app.spy.callback.PlainResultCallbackAlt;
import app.spy.callback.PlainResultCallbackSecond;
import app.ui.fragment.BaseMvcFragment;

import app.graphics.RoundedBitmapDrawable;

import app.forked.EspionageForkedController;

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

@ControllerForked(EspionageForkedController.class)
public class ScoutingFragment
    extends BaseMvcFragment<EspionageScoutingEntity, EspionageScoutingPager>
    implements CountdownTimer.CountdownListener, View.OnClickListener {

    /**
     * Set when a countdown ends while the isVisible field is false; onViewShown consumes it.
     */
    public boolean reloadPending;
    public LinearLayout infoLayout;
    public RelativeLayout lastScoutingLayout;
    public TextView lastFullScoutingText;
    public RelativeLayout newReportLayout;
    public TextView newReportText;
    public CountdownTimer countdown;
    public TextView existingMissionMsg;
    public RelativeLayout deploymentLayout;
    public TextView unitsOnFieldText;
    public ImageView unitsOnFieldArrow;
    public TextView unitsText;
    public ImageView unitsArrow;
    public Button globalMapSearchButton;
    public CustomSlider unitsSlider;
    public Button moveButton;
    /**
     * Holds "in_mission" or "out_mission" once setMissionMode has run and null before that. It is
     * sent as-is with the slider value on a move.
     */
    public String selectedMode;

    @Override
    public final void onClick(View v) {
        // The sound plays for every click, including ids that none of the branches handle.
        playSoundFx();
        if (v.getId() == R.id.scouting_global_map_search_btn) {
            // Search results are routed through a callback built on the controller's navigation
            // listener.
            MapSearchTabScoutingService tabService = AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class,
                new MapSearchCallback(controller.navigationListener));
            tabService.mapScouting();
        } else if (v.getId() == R.id.scouting_units_on_field_arrow) {
            // The gold check guards only the in_mission path. With no positive gold, the footer
            // stays hidden and the negative-gold error dialog is shown instead.
            if (model.getIsGoldPositive()) {
                showFooter();
                setMissionMode("in_mission");
            } else {
                showErrorResDialog(R.string.command_center_scouting_negative_gold);
            }
        } else if (v.getId() == R.id.scouting_units_arrow) {
            showFooter();
            setMissionMode("out_mission");
        } else if (v.getId() == R.id.scouting_move_btn) {
            // The slider's maximum was last set by setMissionMode, so the quantity is bounded by
            // the count for the selected mode.
            int quantityToMove = unitsSlider.getValue();
            EspionageScoutingAsyncService scoutingService = AsyncServiceFactory.createAsyncService(EspionageScoutingAsyncService.class,
                new PlainResultCallbackAlt(controller.navigationListener));
            scoutingService.deploySpies(quantityToMove, selectedMode);
            // The footer closes as soon as the request is started, without waiting for its result.
            hideFooter();
        } else if (v.getId() == R.id.scouting_cancel_btn) {
            hideFooter();
        }
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // A reload deferred by onCountdownFinished runs once here. The flag is cleared so later
        // refreshes do not request the tab again.
        if (reloadPending) {
            EspionageTabAsyncService tabService = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
                new PlainResultCallbackSecond(controller.navigationListener));
            tabService.loadScoutingTab();
            reloadPending = false;
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_espionage_scouting;
    }

    @Override
    public final boolean isTransparent() {
        return true;
    }

    @Override
    public final void onCountdownFinished(int width) {
        // Nothing happens unless the fragment is attached and isVisible() reports true. Inside
        // that, the isVisible field decides between reloading now and setting reloadPending so
        // that onViewShown reloads later.
        if (isAdded() && isVisible()) {
            if (isVisible) {
                EspionageTabAsyncService tabService = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
                    new PlainResultCallbackSecond(controller.navigationListener));
                tabService.loadScoutingTab();
            } else {
                reloadPending = true;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set after the base onCreate runs, this chooses the footer layout this screen uses.
        baseFooterLayout = R.layout.footer_espionage_scouting;
    }

    @Override
    public final void setupViews(View layout) {

        ImageView unitIv = (ImageView) layout.findViewById(R.id.scouting_unit_iv);
        getActivity();
        // Loads the unit image for the "ks" key and wraps it in a rounded drawable.
        Bitmap bitmap = BitmapLoader.getUnitBitmap("ks", false);
        unitIv.setImageDrawable(new RoundedBitmapDrawable(getResources(), bitmap));
        infoLayout = (LinearLayout) layout.findViewById(R.id.scouting_info_layout);
        lastScoutingLayout = (RelativeLayout) layout.findViewById(R.id.scouting_last_scouting_layout);
        lastFullScoutingText = (TextView) layout.findViewById(R.id.scouting_last_full_scouting);
        newReportLayout = (RelativeLayout) layout.findViewById(R.id.scouting_new_report_layout);
        newReportText = (TextView) layout.findViewById(R.id.scouting_new_report);
        // The fragment is the countdown's listener. The timer starts with no ticks;
        // refreshViewContent adds the report tick. A countdown left by an earlier setup is
        // stopped, so only one timer runs.
        if (countdown != null) {
            countdown.cancel();
        }
        countdown = new CountdownTimer(this);
        countdown.start();
        existingMissionMsg = (TextView) layout.findViewById(R.id.scouting_existing_mission_msg);
        deploymentLayout = (RelativeLayout) layout.findViewById(R.id.scouting_deployment_layout);
        unitsOnFieldText = (TextView) layout.findViewById(R.id.scouting_units_on_field);
        unitsText = (TextView) layout.findViewById(R.id.scouting_units);
        unitsOnFieldArrow = (ImageView) layout.findViewById(R.id.scouting_units_on_field_arrow);
        unitsOnFieldArrow.setOnClickListener(this);
        unitsArrow = (ImageView) layout.findViewById(R.id.scouting_units_arrow);
        unitsArrow.setOnClickListener(this);
        globalMapSearchButton = (Button) layout.findViewById(R.id.scouting_global_map_search_btn);
        globalMapSearchButton.setOnClickListener(this);
        unitsSlider = (CustomSlider) layout.findViewById(R.id.scouting_slider);
        moveButton = (Button) layout.findViewById(R.id.scouting_move_btn);
        moveButton.setOnClickListener(this);
        Button cancelBtn = (Button) layout.findViewById(R.id.scouting_cancel_btn);
        cancelBtn.setOnClickListener(this);
        // The footer starts hidden, and only the unit arrows open it.
        hideFooter();
    }

    @Override
    public final void refreshViewContent() {

        // A null last scouting hides its row; otherwise the text is shown.
        String lastScouting = model.getLastFullScouting();
        if (lastScouting != null) {
            lastFullScoutingText.setText(lastScouting);
            lastScoutingLayout.setVisibility(View.VISIBLE);
        } else {
            lastScoutingLayout.setVisibility(View.GONE);
        }
        boolean showNewReport = model.getIsFieldIntelligenceUndergoing();
        int newReportTime = model.getNewReportAvailableIn();
        // The tick appears only while field intelligence is under way and time remains, so a zero
        // or negative time hides the row. The value is scaled by 1000 in long arithmetic, so 90
        // becomes 90000 without int overflow for large values. remove(1) runs before a new tick
        // with the same 1 is added, so repeated refreshes replace the tick instead of adding more.
        if (showNewReport && newReportTime > 0) {
            countdown.remove(1);
            CountdownTimer.CountdownTick newReportTick =
                new CountdownTimer.CountdownTick(1, newReportTime * 1000L, newReportText);
            countdown.add(newReportTick);
            newReportLayout.setVisibility(View.VISIBLE);
        } else {
            newReportLayout.setVisibility(View.GONE);
        }
        // The info block hides only when both of its rows are hidden. For example, no last
        // scouting and no report under way hides it, while either row being visible shows it.
        if (lastScoutingLayout.getVisibility() != View.VISIBLE && newReportLayout.getVisibility() != View.VISIBLE) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }
        String existingMission = model.getExistingMission();
        // With no existing mission the deployment controls appear. With one, they are replaced by
        // a message that formats the mission text into a string resource.
        if (existingMission == null) {
            deploymentLayout.setVisibility(View.VISIBLE);
            existingMissionMsg.setVisibility(View.GONE);
            int onField = model.getUnitsOnField();
            unitsOnFieldText.setText(NumberUtils.wholeFormat.format(onField));
            // A zero count shows the inactive image and turns off clicks, which setOnClickListener
            // in setupViews had turned on, so that arrow cannot open the footer.
            if (onField > 0) {
                unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in);
                unitsOnFieldArrow.setClickable(true);
            } else {
                unitsOnFieldArrow.setImageResource(R.drawable.img_scout_in_inactive);
                unitsOnFieldArrow.setClickable(false);
            }
            int onMission = model.getUnits();
            unitsText.setText(NumberUtils.wholeFormat.format(onMission));
            if (onMission > 0) {
                unitsArrow.setImageResource(R.drawable.img_scout_out);
                unitsArrow.setClickable(true);
            } else {
                unitsArrow.setImageResource(R.drawable.img_scout_out_inactive);
                unitsArrow.setClickable(false);
            }
        } else {
            deploymentLayout.setVisibility(View.GONE);
            String mission = String.format(getStringRes(R.string.command_center_scouting_existing_mission), existingMission);
            existingMissionMsg.setText(mission);
            existingMissionMsg.setVisibility(View.VISIBLE);
        }
        // The map search button is enabled exactly when the model does not disable map search.
        if (!model.isMapSearchDisabled()) {
            globalMapSearchButton.setEnabled(true);
        } else {
            globalMapSearchButton.setEnabled(false);
        }
    }

    public final void setMissionMode(String mode) {
        // These are two separate checks, so any string other than the two modes leaves
        // selectedMode, the slider and the button text unchanged.
        if (mode.equals("in_mission")) {
            selectedMode = "in_mission";
            int onField = model.getUnitsOnField();
            // The slider is capped by units on the field, so 12 on the field allows moving at most
            // 12, and the button reads send.
            unitsSlider.setMaxValue(onField);
            moveButton.setText(getStringRes(R.string.command_center_scouting_send));
        }
        if (mode.equals("out_mission")) {
            selectedMode = "out_mission";
            int onMission = model.getUnits();
            // Here the cap comes from getUnits and the button reads recall.
            unitsSlider.setMaxValue(onMission);
            moveButton.setText(getStringRes(R.string.command_center_scouting_recall));
        }
    }
}
