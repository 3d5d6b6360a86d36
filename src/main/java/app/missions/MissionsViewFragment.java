/*
 * Hosts mission tabs whose set depends on the screen parameters. Normally there is a personal tab,
 * plus an alliance tab when the player has an alliance, or only an ally tab when the mission type
 * is 3. Closing uses the parent's close path when a marker key is present. Otherwise it restores
 * the first of four known screens already added to the main activity, and shows the empty view if
 * none is found.
 */
package app.missions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment;
import org.pelrirel.android.v6.mvc.view.map.search.BarbariansSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;

import app.controller.ScreenNavigator;
import app.navigation.BackTargetFragment;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import app.util.BundleFactory;

/**
 * This fragment holds tabs that display personal, alliance or ally missions.
 */

public class MissionsViewFragment extends TabHostFragment {
    @Override
    public final TabAdapter createTabAdapter() {
        // The personal tab is always built and added first, with the same params saved into it.
        // When params are absent it is the only tab.
        ArrayList tabs = new ArrayList<>(2);
        PersonalMissionsDialog personalMissionsFragment = new PersonalMissionsDialog();
        personalMissionsFragment.saveState(params);
        tabs.add(personalMissionsFragment);

        if (params != null) {
            // Mission type 3 removes the personal tab, leaving the ally tab as the only one.
            if (params.containsKey("missionType")
                    && params.getInt("missionType") == 3) {
                AllyMissionsDialog allyMissionsFragment = new AllyMissionsDialog();
                allyMissionsFragment.saveState(params);
                tabs.clear();
                tabs.add(allyMissionsFragment);
            } else {
                // The alliance tab is added after the personal tab only when hasAlliance is true.
                boolean hasAlliance = params.getBoolean("hasAlliance");
                if (hasAlliance) {
                    AllianceMissionsDialog allianceMissionsFragment = new AllianceMissionsDialog();
                    allianceMissionsFragment.saveState(params);
                    tabs.add(allianceMissionsFragment);
                }
            }
        }

        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
                // Tabs that are neither personal nor alliance, here the ally tab, use the general
                // missions title.
                return createTabButton(tab instanceof PersonalMissionsDialog ? getStringRes(R.string.missions_personal_mission_tab_title) :
                        tab instanceof AllianceMissionsDialog ? getStringRes(R.string.missions_alliance_mission_tab_title) :
                                getStringRes(R.string.missions_view_title));
            }
        };
    }

    @Override
    public final void closeView() {
        // Either marker key hands closing to the parent class and skips the screen lookup below.
        if (params != null && (params.containsKey("fromWeldaTec") || params.containsKey("close_from_back_button"))) {
            super.closeView();
            return;
        }

        // The checks run in a fixed order and the first added fragment found wins. For example,
        // with both the barbarian search and resource depot screens present, only the barbarian
        // search is restored.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainGameActivity) {
            MainGameActivity mainGameActivity = (MainGameActivity) activity;
            if (mainGameActivity.isFragmentAdded(BarbariansSearchFragment.class)) {
                // The barbarian search is restored with a flag asking it to refresh all
                // barbarians.
                mainGameActivity.restoreView(BundleFactory.createBundle("refresh_all_barbarians", true),
                        BarbariansSearchFragment.class.getCanonicalName());
                return;
            }
            if (mainGameActivity.isFragmentAdded(BackTargetFragment.class)) {
                mainGameActivity.restoreView(null,
                        BackTargetFragment.class.getCanonicalName());
                return;
            }
            if (mainGameActivity.isFragmentAdded(ResourceDepotsFragment.class)) {
                mainGameActivity.restoreView(null,
                        ResourceDepotsFragment.class.getCanonicalName());
                return;
            }
            // Like the checks above, this one returns, so showEmpty does not run afterwards.
            if (mainGameActivity.isFragmentAdded(TelviDexFragment.class)) {
                mainGameActivity.restoreView(BundleFactory.createBundle("refresh_current_tab", true), TelviDexFragment.class.getCanonicalName());
                return;
            }
        }

        // Reached when the activity is not a MainGameActivity or none of the four screens is
        // added.
        showEmpty();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.missions_view_title);
    }
}
