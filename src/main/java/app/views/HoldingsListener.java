/*
 * Groups holdings into titled sections and starts a tribute load when a row in the holdings list
 * is tapped. addGroup turns a numeric holding type into a string resource title and appends a
 * HoldingsGroup to the groups list. That list is never created in this class, so it must be
 * assigned before addGroup is called. onItemClick reads the HoldingItem stored as the row view's
 * tag, starts the fragment's loader and asks it for tribute on that item's id.
 */
package app.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.village.HoldingsSection;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class HoldingsListener implements AdapterView.OnItemClickListener {

    public ArrayList<HoldingsSection> groups;
    public HoldingsListFragment view;

    public final void addGroup(int type, HoldingItem[] group) {
        HoldingsGroup g = new HoldingsGroup();
        // Provinces is the default title, which types 1 and 2 keep, while an unknown type such as
        // 7 gets -1 instead of a resource id; type 4, for example, gives trade_posts.
        int titleId = R.string.provinces;
        switch (type) {
            case 6:
                titleId = R.string.vassals;
                break;
            case 3:
                titleId = R.string.colonies;
                break;
            case 4:
                titleId = R.string.trade_posts;
                break;
            case 5:
                titleId = R.string.military_posts;
                break;
            case 1:
            case 2:
                //do nothing
                break;
            default:
                titleId = -1;
                break;
        }
        g.titleId = titleId;
        g.holdings = group;
        groups.add(g);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        HoldingsListFragment fragment = this.view;
        fragment.startLoader();
        // The row view's tag must hold a HoldingItem: another type throws ClassCastException, and
        // a null tag fails at getId.
        HoldingItem holdings = (HoldingItem) itemView.getTag();
        // Vassal items pass false as the third argument, and every other holding passes true.
        if (holdings instanceof VillageEntity.Holdings.Personal.VassalsItem) {
            fragment.loadTribute(((VillageEntity.Holdings.Personal.VassalsItem) holdings).getId(), 1, false);
        } else {
            fragment.loadTribute(holdings.getId(), 1, true);
        }
    }

    public final class HoldingsGroup extends HoldingsSection {
        public HoldingItem[] holdings;
        public int titleId;
    }

}
