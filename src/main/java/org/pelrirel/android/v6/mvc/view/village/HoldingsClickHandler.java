/*
 * Collects titled groups of personal holdings and turns a tap on a holding row into a request to
 * open that holding. addCategory maps a numeric category type to a title string resource and
 * appends the group to categories in call order. onItemClick reads the tapped holding from the row
 * view's tag and passes its id to the owning VillageHoldingsFragment.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.PersonalHoldingItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageMarker;

public final class HoldingsClickHandler implements AdapterView.OnItemClickListener {

    /**
     * Groups are kept in the order addCategory was called; the initial capacity of 5 only sizes
     * the list and does not limit it.
     */
    List<HoldingsCategory> categories = new ArrayList<HoldingsCategory>(5);

    VillageHoldingsFragment holdingsView;

    HoldingsClickHandler(VillageHoldingsFragment holdingsView) {
        this.holdingsView = holdingsView;
    }

    /**
     * Types 1 and 2 both keep the provinces title, and 3 to 6 pick colonies, trade posts, military
     * posts or vassals. Any other type stores -1, so readers of titleResId must treat -1 as having
     * no title resource.
     */
    void addCategory(int type, PersonalHoldingItem[] holdingItems) {
        int categoryTitleResId = R.string.provinces;
        HoldingsCategory category = new HoldingsCategory();
        switch (type) {
            case 1:
            case 2:
                break;
            case 3:
                categoryTitleResId = R.string.colonies;
                break;
            case 4:
                categoryTitleResId = R.string.trade_posts;
                break;
            case 5:
                categoryTitleResId = R.string.military_posts;
                break;
            case 6:
                categoryTitleResId = R.string.vassals;
                break;
            default:
                categoryTitleResId = -1;
                break;
        }
        category.titleResId = categoryTitleResId;
        category.holdings = holdingItems;
        categories.add(category);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        holdingsView.playSoundFx();
        // Each row view must carry its PersonalHoldingItem as its tag for this cast and the getId
        // call below.
        PersonalHoldingItem holding = (PersonalHoldingItem) view.getTag();
        // Vassal items are opened with false as the last argument and all other holdings with
        // true; both calls pass 1 as the second argument.
        if (holding instanceof VillageEntity.Holdings.Personal.VassalsItem) {
            int holdingId = holding.getId();
            holdingsView.openHolding(holdingId, 1, false);
        } else {
            int holdingId = holding.getId();
            holdingsView.openHolding(holdingId, 1, true);
        }
    }

    public final class HoldingsCategory implements VillageMarker {
        public int titleResId;

        public PersonalHoldingItem[] holdings;

        public HoldingsCategory() {
        }
    }
}
