/*
 * Hosts the three map search tabs (details, my alliance, scouting) and keeps the tab buttons'
 * visibility in step with each entity it receives. Entities arrive through updateModel and
 * onResult, and both pass them to updateTabVisibility, which shows or hides the buttons at
 * positions 1 and 2 according to flags the entity carries. Scouting updates go through the
 * controller's updateTab(2). requestScoutingRefresh also sets pendingScoutingRefresh, so the next
 * result for tab 2 additionally calls refreshData and clears the flag.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchTabController;
import app.mapsearch.MapSearchView;
import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

@ControllerForked(MapSearchTabController.class)
@ViewForked(MapSearchView.class)
public class MapSearchFragment extends TabHostFragment {
    /**
     * Set by requestScoutingRefresh. onResult consumes it when a result for tab 2 arrives: it
     * calls refreshData once and resets the flag.
     */
    public boolean pendingScoutingRefresh;

    @Override
    public final TabAdapter createTabAdapter() {
        // The order of this list matches the indices used elsewhere in this class: 0 for details,
        // 1 for my alliance and 2 for scouting.
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> arrayList = new ArrayList<>(
				3);
		arrayList.add(new MapSearchDetailsFragment());
		arrayList.add(new MyAllianceSearchFragment());

        // The scouting tab gets a back reference to this host, so its countdown and its button
        // clicks can ask for a scouting refresh.
        MapSearchScoutingView scoutingView = new MapSearchScoutingView();
        scoutingView.parentView = this;
		arrayList.add(scoutingView);

        return new TabAdapter(arrayList) {
			@Override
 			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
				// A tab of any other type gets a null title passed to createTabButton.
				String title = null;
				if (tab instanceof MapSearchDetailsFragment) {
					title = MapSearchFragment.this.getStringRes(R.string.map_search_tab_details);
				} else if (tab instanceof MyAllianceSearchFragment) {
					title = MapSearchFragment.this.getStringRes(R.string.map_search_tab_my_alliance);
				} else if (tab instanceof MapSearchScoutingView) {
                    title = MapSearchFragment.this.getStringRes(R.string.map_search_tab_scouting);
				}

				return createTabButton(title);
			}
		};
	}

	@Override
	public final void updateModel(Serializable entity) {
		super.updateModel(entity);
		// The buttons are updated only after the superclass has applied the entity.
		updateTabVisibility(entity);
	}

    /**
     * Each instanceof check runs on its own, so an entity matching several types has each block
     * applied in order, and a later block can override an earlier one for the same index. A tab's
     * own entity never toggles that tab's button. A details entity sets both others, a my-alliance
     * entity sets only scouting, and a scouting entity sets only my alliance. Null and other types
     * leave every button unchanged.
     */
    public final void updateTabVisibility(Serializable entity) {
        if (entity != null) {
            if (entity instanceof MapSearchTabDetailsEntity) {
                MapSearchTabDetailsEntity tabDetailsEntity = (MapSearchTabDetailsEntity) entity;
                setChildVisible(1, tabDetailsEntity.isMyAllianceTabVisible());
                setChildVisible(2, tabDetailsEntity.isScoutingTabVisible());
            }

            if (entity instanceof MapSearchTabMyAllianceEntity) {
                MapSearchTabMyAllianceEntity tabMyAllianceEntity = (MapSearchTabMyAllianceEntity) entity;
                setChildVisible(2, tabMyAllianceEntity.isScoutingTabVisible());
            }

            if (entity instanceof MapSearchTabScoutingEntity) {
                MapSearchTabScoutingEntity mapSearchTabScoutingEntity = (MapSearchTabScoutingEntity) entity;
                setChildVisible(1, mapSearchTabScoutingEntity.isMyAllianceTabVisible());
            }
        }
	}

	@Override
	public final void onResult(Serializable result, int tabId) {
		updateTabVisibility(result);
		super.onResult(result, tabId);
		// Example: requestScoutingRefresh calls updateTab(2) and sets the flag. When a result for
		// tabId 2 then reaches this method, refreshData runs once and the flag is reset, so later
		// scouting results do not call it again.
		if (tabId == 2) {
            if (pendingScoutingRefresh) {
                refreshData();
                pendingScoutingRefresh = false;
            }
        }
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_search);
	}

    public final void refreshScouting() {
		// The update is sent only while the fragment is attached and visible. Otherwise the call
		// is dropped and nothing is remembered, unlike requestScoutingRefresh, which always sends
		// it and sets the flag.
		if (isAdded() && isVisible()) {
            ((ViewPresenter) controller).updateTab(2);
		}
	}

	/**
	 * childId counts tab buttons from 0 in tabBarLayout. GONE rather than INVISIBLE is used so a
	 * hidden button takes no space in the bar.
	 */
	public final void setChildVisible(int childId, boolean visible) {
		View button = tabBarLayout.getChildAt(childId);
		if (visible) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from MapSearchScoutingView.onViewShown after one of its buttons was clicked. The flag
	 * makes the following tab-2 result in onResult also call refreshData.
	 */
	public final void requestScoutingRefresh() {
        ((ViewPresenter) controller).updateTab(2);
        pendingScoutingRefresh = true;
    }
}
