/*
 * Shows a battle report as a tabbed screen and copies the report's launch parameters from the
 * params bundle into its RalleNexLoader controller. createTabs builds a Result tab and an Armies
 * tab, plus an optional Generals tab. createTabAdapter labels each tab by its type. On each
 * refresh, refreshViewContent copies the category, report id, battle-of-the-day and simulation
 * flags into the controller. Then, for a real battle whose model is a RalleNexResultEntity, it may
 * send a one-time PvP tracking event.
 */
package rallenex;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ReportUtils;

import app.controller.ScreenNavigator;
import app.tracking.AppsFlyerTracker;
import app.tracking.EventTracker;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import healing.VillageTabsFragment;
import talrivel.RalleNexLoader;

@ViewForked(VillageTabsFragment.class)
public class RalleNexFragment extends TabHostFragment{
    /**
     * Set from the "categoryId" param on each refresh; it keeps its previous value when the key is
     * absent.
     */
    public int categoryId;
    /**
     * Cache for isSimulationBattle; once true it stays true, because the param is only read while
     * this is false.
     */
    public boolean simulationBattle;
    public boolean pendingFlag;

    public List<TabContent<? extends Serializable, ? extends ScreenNavigator>>  createTabs() {
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>>  tabs =
                new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>() ;
        // Result and Armies are always present, in this order. Generals is added third only when
        // "has_generals_tab" is present and true, so a null params bundle gives just two tabs.
        tabs.add(new ResultTab());
        tabs.add(new ArmiesTab());
        if(this.params!=null && this.params.containsKey("has_generals_tab") && this.params.getBoolean("has_generals_tab")) {
            tabs.add(new GeneralsTab());
        }
        return tabs;
    }
    public final boolean isSimulationBattle(){
        // Reads "simulation_battle" only while the cached flag is false, and defaults to false;
        // with null params or no key, it returns the cached value unchanged.
        if(!this.simulationBattle) {
            if (this.params != null && this.params.containsKey("simulation_battle")) {
                this.simulationBattle = this.params.getBoolean("simulation_battle", false);
            }
        }
        return simulationBattle;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.military_report);
    }

    @Override
    public final void refreshViewContent() {
        super.refreshViewContent();
        // Unlike createTabs, this assumes params is non-null. Each key below is copied only when
        // present, so an absent key leaves the earlier value in the field or controller.
        if(this.params.containsKey("categoryId")) {
            categoryId = this.params.getInt("categoryId");
        }

        if(params.containsKey("military_report_id")){
            // The controller must be a RalleNexLoader, or these casts throw ClassCastException.
            int reportId = this.params.getInt("military_report_id");
            ((RalleNexLoader) controller).reportId = reportId;
        }
        if(this.params.containsKey("battle_of_the_day")){
            boolean battleOfTheDay =this.params.getBoolean("battle_of_the_day");
            ((RalleNexLoader)controller).battleOfTheDay = battleOfTheDay;
        }
        // Defaults to false, so a report opened without the flag counts as a real battle for
        // tracking. This local value does not update the simulationBattle field.
        boolean isSimulation = false;
        if(this.params.containsKey("simulation_battle")) {
            isSimulation = this.params.getBoolean("simulation_battle");
            ((RalleNexLoader) controller).simulation = isSimulation;
        }
        // Tracking applies only to real battles whose model is a RalleNexResultEntity.
        if (!isSimulation && this.model != null && (this.model instanceof RalleNexResultEntity)) {
            RalleNexResultEntity report = (RalleNexResultEntity) model;
            int storeId = ReleaseConfigurations.buildType;
            ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
            //Tracking FIRST_PVP_ATTACK in Kingdoms
            if (store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                // The event is sent only for a won PvP battle where this player attacked, while
                // events are enabled and the event is still pending.
                if (EventTracker.pendingEvents != null &&
                        EventTracker.pendingEvents.containsKey("FIRST_PVP_ATTACK") &&
                        report.isAttacker() && report.getIsWinner() && ReportUtils.isPvpBattle(report) &&
                        EventTracker.eventsEnabled) {
                    // Removing it from the pending map before sending means a later refresh finds
                    // no key and cannot send it again; a key mapped to null is skipped.
                    EventEntity.Event event = EventTracker.pendingEvents.remove("FIRST_PVP_ATTACK");
                    if (event != null) {
                        EventTracker.clearEvent("FIRST_PVP_ATTACK");
                        // sendEvents takes a list, so the single event is wrapped in a one-element
                        // list.
                        ArrayList<EventEntity.Event> events = new ArrayList<>();
                        events.add(event);
                        EventTracker.sendEvents(events);
                    }
                }
            }
            //Tracking PVP battles in Game of Emperors
            if (store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                if (ReportUtils.isPvpBattle((RalleNexResultEntity) this.model)){
                    // The stored "PVPBattle" preference marks the event as logged, so it is logged
                    // once while that preference stays set, not once per report.
                    if(!PreferenceHelper.getBoolean("PVPBattle",false)) {
                        AppsFlyerTracker.logEvent("PVPBattle", null);
                        PreferenceHelper.putBoolean("PVPBattle", true);
                    }
                }
            }
        }
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Each adapter gets a fresh tab list built from the current params.
        List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = createTabs();
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                String title = null;
                // Titles are chosen by tab class; a tab of any other type gets a null title.
                if (tab instanceof ResultTab) {
                    title = getStringRes(R.string.military_report_result);
                } else if (tab instanceof ArmiesTab) {
                    title = getStringRes(R.string.military_report_armies);
                } else if (tab instanceof GeneralsTab){
                    title = getStringRes(R.string.military_report_generals);
                }
                return createTabButton(title);
            }
        };
    }
}
