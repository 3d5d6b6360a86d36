/*
 * Hosts the four map search tabs and shows or hides the alliance and scouting tabs from flags in
 * whatever tab data arrives. createTabAdapter fixes the tab order and picks each button's icon by
 * the child's class. Both updateModel and onResult pass the data to updateTabVisibility, which
 * maps each tab to its bar position, mirrored in right-to-left layouts. When a result comes from
 * the scouting tab position while pendingRefresh is set, the host refreshes once and clears the
 * flag.
 */
package app.mapsearch;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.util.LocaleManager;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class MapSearchView extends TabHostFragment {
    /**
     * Cleared by onResult once it has triggered a refresh for a scouting tab result.
     */
    public boolean pendingRefresh;

    @Override
    public final TabAdapter createTabAdapter() {
        // The list order fixes the positions that updateTabVisibility addresses: alliance at 2 and
        // scouting at 3, or 1 and 0 in right-to-left layouts.
        ArrayList<TabChild> tabChildren = new ArrayList(4);
        tabChildren.add(new PlayersAlliancesSearchFragment());
        tabChildren.add(new MapSearchDetailsFragment());
        tabChildren.add(new MapSearchAllianceFragment());
        tabChildren.add(new ScoutingSearchView());
        return new TabAdapter(tabChildren) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> child) {
                // Stays 0 for any child that is none of the four tab classes.
                int iconId = 0;
                if (child instanceof PlayersAlliancesSearchFragment) {
                    iconId = R.drawable.global_map_search_players;
                }
                if (child instanceof MapSearchDetailsFragment) {
                    iconId = R.drawable.global_map_search_details;
                }
                if (child instanceof MapSearchAllianceFragment) {
                    iconId = R.drawable.global_map_search_alliance;
                }
                if (child instanceof ScoutingSearchView) {
                    iconId = R.drawable.global_map_search_scouting;
                }
                return MapSearchView.this.createTabButtonWithIcon(iconId, null);
            }
        };
    }

    @Override
    public final void setupBugWorkaround() {
    }

    @Override
    public final void updateModel(Serializable data) {
        super.updateModel(data);
        // Runs after the base update so the tab bar reflects the new data.
        updateTabVisibility(data);
    }

    @Override
    public final void onResult(Serializable data, int childId) {
        // Visibility is updated before the base class handles the result.
        updateTabVisibility(data);
        super.onResult(data, childId);
        // The scouting tab sits at position 3, or 0 when mirrored.
        if (childId == (LocaleManager.isRtl ? 0 : 3) && this.pendingRefresh) {
            refreshData();
            this.pendingRefresh = false;
        }
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.map_search);
    }

    public final void setTabVisible(int tabPosition, boolean visible) {
        View tabView = this.tabBarLayout.getChildAt(tabPosition);
        if (visible) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the tab's space in the bar, unlike INVISIBLE.
            tabView.setVisibility(View.GONE);
        }
    }

    // Tab positions are mirrored when the layout runs right to left
    public final void updateTabVisibility(Serializable entity) {
        // Null data leaves every tab as it is, and each entity type touches only the tabs it
        // carries flags for.
        if (entity != null) {
            boolean visible;
            if (entity instanceof MapSearchTabDetailsEntity) {
                visible = ((MapSearchTabDetailsEntity) entity).isAllianceTabVisible();
                // Example: a details entity with the alliance flag false hides position 2 in
                // left-to-right layouts and position 1 in right-to-left ones.
                setTabVisible(LocaleManager.isRtl ? 1 : 2, visible);
                visible = ((MapSearchTabDetailsEntity) entity).isScoutingTabVisible();
                setTabVisible(LocaleManager.isRtl ? 0 : 3, visible);
            }
            if (entity instanceof MapSearchTabMyAllianceEntity) {
                visible = ((MapSearchTabMyAllianceEntity) entity).isScoutingTabVisible();
                setTabVisible(LocaleManager.isRtl ? 0 : 3, visible);
            }
            if (entity instanceof MapSearchTabScoutingEntity) {
                visible = ((MapSearchTabScoutingEntity) entity).hasAllianceTab();
                setTabVisible(LocaleManager.isRtl ? 1 : 2, visible);
            }
        }
    }
}
