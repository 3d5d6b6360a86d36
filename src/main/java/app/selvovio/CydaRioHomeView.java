/*
 * Builds the tech tree home list from the tabs the model reports and opens the matching screen
 * when one is tapped. loadItems reads availableTabs from the model, cast to CydaRioTabEntity,
 * keeps the ids found in TAB_IDS and maps each to a title and drawable through getTabTitleRes and
 * getTabDrawable. onItemClicked switches on rewardIndex and creates a CydaRioAsyncService whose
 * AsyncServiceCallbackForView carries the CydaRioController's navigationListener and the fragment
 * class to show, then starts one load. The shared items list is cleared and rebuilt on every
 * loadItems call.
 */
package app.selvovio;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.cydaRio.CydaRioAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;

import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.AllianceCalcFragment;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcFragment;

import ui.cydario.CydaRioAltFragment;
import ui.cydario.CydaRioDefaultFragment;
import ui.cydario.UnitsCydaRioFragment;

import app.cydario.CydaRioController;

public class CydaRioHomeView extends BaseListFragment2 {

    /**
     * Filter of the tab ids that have a title and an icon; any other id from the model, such as 7,
     * is skipped.
     */
    public static final HashSet<Integer> TAB_IDS = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5));

    /**
     * Reused across calls, so its contents belong only to the latest loadItems run.
     */
    public final LinkedList<ListItem> items = new LinkedList<>();

    @Override
    public final String getTitle() {
        return getString(R.string.tech_tree);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        refreshData2();
    }

    @Override
    public final Object[] loadItems() {
        items.clear();
        // A null model, null tabs or an empty tab array all give an empty list.
        if (model != null) {
            Integer[] tabs = ((CydaRioTabEntity) model).availableTabs;
            if (tabs != null && tabs.length > 0) {
                // Entries keep the model's order and are not deduplicated, so a tab id listed
                // twice yields two entries; a null element fails the contains check and is skipped
                // before it would be unboxed.
                for (Integer tab : tabs) {
                    if (TAB_IDS.contains(tab)) {
                        int titleRes = getTabTitleRes(tab);
                        int drawableRes = getTabDrawable(tab);
                        items.add(new ListItem(titleRes, drawableRes, 0, tab));
                    }
                }
            }
        }
        // The array is a copy, so clearing items on the next call leaves an already returned array
        // intact.
        return items.toArray(new ListItem[items.size()]);
    }

    /**
     * Returns 0 for ids outside 1 to 5; calls from loadItems only pass ids that passed the TAB_IDS
     * check.
     */
    private int getTabTitleRes(int tab) {
        int titleRes;
        switch (tab) {
            case 1:
                titleRes = R.string.great_temple_title;
                break;
            case 2:
                titleRes = R.string.my_alliance_researches;
                break;
            case 3:
                titleRes = R.string.units;
                break;
            case 4:
                titleRes = R.string.tech_tree_calculator_title;
                break;
            case 5:
                titleRes = R.string.alliance_calculator_title;
                break;
            default:
                titleRes = 0;
        }
        return titleRes;
    }

    @Override
    public final void onItemClicked(View view, int position, ListItem item) {
        super.onItemClicked(view, position, item);
        switch (item.rewardIndex) {
            case 1:
                CydaRioAsyncService cydaRioAsyncService = (CydaRioAsyncService) AsyncServiceFactory
                        .createAsyncService(CydaRioAsyncService.class,
                                new AsyncServiceCallbackForView(
                                        ((CydaRioController) controller).navigationListener,
                                        CydaRioDefaultFragment.class));
                // Cases 1 and 2 call the same tree load and differ only in its first argument, 1
                // or 2, and in the fragment class shown.
                cydaRioAsyncService.loadDevelopmentAndResearchTree(1, 1);
                break;
            case 2:
                // The variable declared in case 1 stays in scope for the later cases but is not
                // initialized there, so each case must assign it before use.
                cydaRioAsyncService = (CydaRioAsyncService) AsyncServiceFactory.createAsyncService(
                        CydaRioAsyncService.class,
                        new AsyncServiceCallbackForView(
                                ((CydaRioController) controller).navigationListener,
                                CydaRioAltFragment.class));
                cydaRioAsyncService.loadDevelopmentAndResearchTree(2, 1);
                break;
            case 3:
                cydaRioAsyncService = (CydaRioAsyncService) AsyncServiceFactory.createAsyncService(
                        CydaRioAsyncService.class,
                        new AsyncServiceCallbackForView(
                                ((CydaRioController) controller).navigationListener,
                                UnitsCydaRioFragment.class));
                cydaRioAsyncService.loadUnitsTree();
                break;
            case 4:
                cydaRioAsyncService = (CydaRioAsyncService) AsyncServiceFactory
                        .createAsyncService(CydaRioAsyncService.class,
                                new AsyncServiceCallbackForView(
                                        ((CydaRioController) controller).navigationListener,
                                        TechCalcFragment.class));
                cydaRioAsyncService.loadCalculator();
                break;
            case 5:
                cydaRioAsyncService = (CydaRioAsyncService) AsyncServiceFactory
                        .createAsyncService(CydaRioAsyncService.class,
                                new AsyncServiceCallbackForView(
                                        ((CydaRioController) controller).navigationListener,
                                        AllianceCalcFragment.class));
                cydaRioAsyncService.loadAllianceCalculator();
                break;
            // Codes outside 1 to 5 cannot come from loadItems and are ignored.
            default:
                // NO ACTION
                break;
        }
    }

    /**
     * Uses the same ids as getTabTitleRes and returns 0 for any other id.
     */
    private int getTabDrawable(int tab) {
        int drawable;
        switch (tab) {
            case 1:
                drawable = R.drawable.img_home_buildings;
                break;
            case 2:
                drawable = R.drawable.img_home_technology;
                break;
            case 3:
                drawable = R.drawable.img_home_units;
                break;
            case 4:
                drawable = R.drawable.img_home_tech_calculator;
                break;
            case 5:
                drawable = R.drawable.img_home_alliance_calculator;
                break;
            default:
                drawable = 0;
        }
        return drawable;
    }
}
