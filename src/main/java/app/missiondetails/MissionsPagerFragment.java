/*
 * Shows a tabbed missions screen whose tabs and back navigation both depend on the params it was
 * given. createTabAdapter builds the tab list from params, and the anonymous adapter labels each
 * tab button by the child's type. closeView picks where closing leads: the superclass close when
 * params hold either marker key, otherwise restoring the first matching fragment already added to
 * a MainGameActivity, otherwise returnToDispatcher.
 */
package app.missiondetails;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.BundleFactory;
import app.caldenor.CaldeNorTabFragment;
import app.missions.ImperialShopController;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.Presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchView;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsSearchFragment;

public class MissionsPagerFragment extends TabHostFragment {

    @Override
    public void closeView() {
        FragmentActivity activity = getActivity();
        // Only the presence of either key matters, not its value; null params skip this branch and
        // fall through to the activity checks.
        if (this.params != null && (this.params.containsKey("fromWeldaTec")
                || this.params.containsKey("close_from_back_button"))) {
            super.closeView();
            return;
        } else if ((activity != null) && (activity instanceof MainGameActivity)) {
            MainGameActivity mainActivity = (MainGameActivity) activity;
            // These checks run in a fixed order, so if both BarbarianFastSearchView and
            // CaldeNorTabFragment are added, the barbarian search view is restored, with its
            // refresh flag set.
            if (mainActivity.isFragmentAdded(
                    BarbarianFastSearchView.class)) {
                mainActivity.restoreView(BundleFactory.ofBoolean("refresh_all_barbarians", true),
                        BarbarianFastSearchView.class.getCanonicalName());
                return;
            }
            else if (mainActivity.isFragmentAdded(CaldeNorTabFragment.class)) {
                mainActivity.restoreView(null, CaldeNorTabFragment.class.getCanonicalName());
                return;
            } else if (mainActivity.isFragmentAdded(ResourceDepotsSearchFragment.class)) {
                mainActivity.restoreView(null, ResourceDepotsSearchFragment.class.getCanonicalName());
                return;
            } else if (mainActivity.isFragmentAdded(TelviDexFragment.class)) {
                // Like the checks above, this one returns, so returnToDispatcher does not run
                // afterwards. That call covers other activities and the case where none of these
                // fragments is added.
                mainActivity.restoreView(BundleFactory.ofBoolean("refresh_current_tab", true), TelviDexFragment.class.getCanonicalName());
                return;
            }
        }
            // Reached when neither marker key is present and the activity is null, is not a
            // MainGameActivity, or has none of the four fragments added.
            returnToDispatcher();
    }

    @Override
    public String getTitleText() {
        return getStringRes(R.string.missions_view_title);
    }

    @Override
    public TabAdapter createTabAdapter() {
        // The capacity of two matches the most tabs built below: personal plus alliance.
        List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>(2);

        PersonalMissionsView<MissionsPersonalEntity, ImperialShopController> personalFragment
                = new PersonalMissionsView<MissionsPersonalEntity, ImperialShopController>();
        personalFragment.setParams(this.params);
        tabs.add(personalFragment);

        // With null params, only the personal tab is shown, and it receives null through
        // setParams.
        if (this.params != null) {
            // A missionType of 3 swaps the personal tab for a single AllyMissionsView tab; because
            // this is an if/else chain, hasAlliance is then not checked, so a bundle with
            // missionType 3 and hasAlliance true still yields exactly one tab.
            if (this.params.containsKey("missionType")
                    && this.params.getInt("missionType") == 3) {
                AllyMissionsView allianceMissionsFragment = new AllyMissionsView();
                allianceMissionsFragment.setParams(this.params);
                tabs.clear();
                tabs.add(allianceMissionsFragment);
            }
            else if (this.params.getBoolean("hasAlliance")) {
                AllianceMissionsView allianceMissionsFragment = new AllianceMissionsView();
                allianceMissionsFragment.setParams(this.params);
                tabs.add(allianceMissionsFragment);
            }
        }

        return new TabAdapter(tabs) {
            @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
                String text;
                if (child instanceof PersonalMissionsView) {
                    text = getStringRes(R.string.missions_personal_mission_tab_title);
                }
                else if (child instanceof AllianceMissionsView) {
                    text = getStringRes(R.string.missions_alliance_mission_tab_title);
                }
                else {
                    text = getStringRes(R.string.missions_view_title);
                }

                return createTabButton(text);
            }
        };
    }
}
