/*
 * Politics menu screen listing four fixed entries, each carrying an item id from 0 to 3. A click
 * is routed by that id to a matching PoliticsController call, and the list is filled once the
 * child layout is ready.
 */
package org.pelrirel.android.v6.mvc.view.politics;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.politics.PoliticsController;
import org.pelrirel.android.v6.mvc.view.ListScreen;

public class PoliticsMenuView extends ListScreen {

    protected final void onItemSelected(View itemView, int position, Object item) {
        onItemClick(itemView, position, (ListItem) item);
    }

    @Override
    public final ListItem[] loadItems() {
        List<ListItem> menuItems = new ArrayList<>();
        // The third ListItem argument is the id the click switch reads, so the ids here and the
        // case labels below must change together.
        menuItems.add(new ListItem(R.string.politics_active_wars, R.drawable.img_home_active_wars, 0));
        menuItems.add(new ListItem(R.string.politics_influence_range, R.drawable.img_home_influence_range, 1));
        menuItems.add(new ListItem(R.string.politics_ended_wars, R.drawable.img_home_ended_wars, 2));
        menuItems.add(new ListItem(R.string.politics_battles_of_the_day, R.drawable.img_home_battles_of_the_day, 3));
        return menuItems.toArray(new ListItem[menuItems.size()]);
    }

    @Override
    public final void onChildLayoutReady(View castView) {
        super.onChildLayoutReady(castView);
        // Runs after super so the list built from loadItems is shown once the layout exists.
        refreshData2();
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.politics);
    }

    @Override
    public final void onItemClick(View view, int position, ListItem listItem) {
        super.onItemClick(view, position, listItem);
        // An id with no matching case does nothing beyond the base click handling.
        switch (listItem.itemId) {
            case 0:
                ((PoliticsController) controller).showActiveWars();
                break;
            case 1:
                ((PoliticsController) controller).showInfluenceRange();
                break;
            case 2:
                ((PoliticsController) controller).showCallaLio();
                break;
            case 3:
                ((PoliticsController) controller).showBattlesOfTheDay2(0);
                break;
        }
    }
}
