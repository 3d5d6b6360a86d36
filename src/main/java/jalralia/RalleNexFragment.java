/*
 * Hosts a report screen with tabs for a result view, an armies view and, when the parameters ask
 * for it, a generals view. Each data refresh copies the report id, battle-of-the-day flag and
 * simulation flag from the params bundle onto the controller, cast to RalleNexController. It then
 * sends one-off tracking events for a real PvP battle. The params bundle is the shared input that
 * refreshData, createTabs and isSimulationBattle each read.
 */
package jalralia;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.reports.RalleNexController;
import app.tracking.AppsFlyerTracker;
import app.tracking.WappierTracker;

import healing.VillageTabsFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.util.LorleZoTabView;
import org.pelrirel.android.v6.util.PreferenceHelper;

@ViewForked(VillageTabsFragment.class)
public class RalleNexFragment extends TabHostFragment {

	public int categoryId;
	public boolean simulationChecked;
	public boolean simulationBattle;

	@Override
	public final void refreshData() {
		super.refreshData();

		if(params.containsKey("categoryId")) {
			categoryId = params.getInt("categoryId");
		}

		// Each key is applied only when present, so a refresh without it leaves the controller's
		// earlier value in place.
		if(params.containsKey("military_report_id")) {
			int reportId = params.getInt("military_report_id");
			((RalleNexController) controller).reportId = reportId;
		}

		if(params.containsKey("battle_of_the_day")) {
			boolean battleOfTheDay = params.getBoolean("battle_of_the_day");
			((RalleNexController) controller).battleOfTheDay = battleOfTheDay;
		}

		// Stays false when the key is missing, so a bundle without "simulation_battle" is treated
		// as a real battle for the tracking below.
		boolean isSimulation = false;
		if(params.containsKey("simulation_battle")) {
			isSimulation = params.getBoolean("simulation_battle");
			((RalleNexController) controller).simulation = isSimulation;
		}

		// Tracking runs only for real battles whose model is a RalleNexResultEntity.
		if(!isSimulation && model != null && model instanceof RalleNexResultEntity) {
			RalleNexResultEntity mode = (RalleNexResultEntity) model;
			// The build's store (Google Play) is compared with the stores that track these events
			if(ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)
					&& WappierTracker.events != null && WappierTracker.events.containsKey("FIRST_PVP_ATTACK")
					&& mode.isAttacker() && mode.getIsWinner()
					&& LorleZoTabView.isPvpBattle(mode) && WappierTracker.enabled) {
				// Removing the event from the shared map means later refreshes no longer find the
				// key, so it is sent once for that map's contents; the null check covers a key
				// mapped to null.
				EventEntity.Event event = WappierTracker.events.remove("FIRST_PVP_ATTACK");
				if(event != null) {
					WappierTracker.trackAction2("FIRST_PVP_ATTACK");
					ArrayList<EventEntity.Event> evs = new ArrayList<>();
					evs.add(event);
					WappierTracker.sendTrackedData2(evs);
				}
			}
			if(ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
					&& LorleZoTabView.isPvpBattle((RalleNexResultEntity) model) && !PreferenceHelper.getBoolean("PVPBattle", false)) {
				AppsFlyerTracker.trackEvent("PVPBattle", null);
				PreferenceHelper.putBoolean("PVPBattle", true);
			}
		}
	}

	@Override
	public final TabAdapter createTabAdapter() {
		final List<TabChild<? extends Serializable, ? extends Presenter>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabView) {
				String viewName = null;
				// Tabs of any other type leave viewName null, and it is still passed to
				// createTabButton.
				if(tabView instanceof RalleNexResultView) {
					viewName = getStringRes(R.string.military_report_result);
				} else if(tabView instanceof RalleNexArmiesFragment) {
					viewName = getStringRes(R.string.military_report_armies);
				} else if(tabView instanceof RalleNexGeneralsFragment) {
					viewName = getStringRes(R.string.military_report_generals);
				}
				return createTabButton(viewName);
			}
		};
		return adapter;
	}

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.military_report);
	}

	public List<TabChild<? extends Serializable, ? extends Presenter>> createTabs() {
		List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
		tabs.add(new RalleNexResultView());
		tabs.add(new RalleNexArmiesFragment());
		// The generals tab is added last, and only when "has_generals_tab" is present and true; a
		// null bundle yields just the result and armies tabs.
		if (params != null && params.containsKey("has_generals_tab") && params.getBoolean("has_generals_tab")) {
			tabs.add(new RalleNexGeneralsFragment());
		}
		return tabs;
	}

	public final boolean isSimulationBattle() {
		// Only a true value is cached. Once true it stays true, while false re-reads the bundle on
		// each call: if the bundle later holds true, the method returns true from then on.
		if(!simulationBattle) {
			if(params != null && params.containsKey("simulation_battle")) {
				simulationBattle = params.getBoolean("simulation_battle", false);
			}
		}
		return simulationBattle;
	}
}
