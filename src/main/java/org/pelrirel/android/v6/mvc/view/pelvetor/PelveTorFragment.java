/*
 * Builds a hub menu of up to five entries and sends each tap to the matching load call on the
 * controller. loadItems gives every entry a fixed id from 0 to 4, and onItemClick switches on that
 * id rather than on the list position. Hiding the conquered-special-resources entry therefore
 * shifts the positions of later entries without changing what they open. The model is cast to
 * PelveTorEntity and the controller to PelveTorController without checks, so both must have those
 * types.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.pelvetor.PelveTorController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;

public class PelveTorFragment extends ListScreen {
    @Override
    public final ListItem[] loadItems() {
        List<ListItem> items = new ArrayList<ListItem>();
        items.add(new ListItem(R.string.economy,
                R.drawable.img_home_economy_statistics,
                0));
        items.add(new ListItem(R.string.army,
                R.drawable.img_home_army,
                1));
        items.add(new ListItem(R.string.battles,
                R.drawable.img_home_battles,
                2));
        // The entry appears only when the model flag is true. Without it the list has four items,
        // and evolution sits at position 3 but keeps id 4.
        if (((PelveTorEntity) model).hasHoldingOnSpecialResource) {
            items.add(new ListItem(
                    R.string.conquered_special_resources,
                    R.drawable.img_home_conquered_special_resources,
                    3));
        }
        items.add(new ListItem(R.string.evolution,
                R.drawable.img_home_evolution,
                4));
        return items.toArray(new ListItem[items.size()]);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.throne_hall);
    }

    @Override
    public final void onItemClick(View view, int position, ListItem item) {
        // The base click handling runs before the controller call.
        super.onItemClick(view, position, item);
        switch (item.itemId) {
            case 0:
                ((PelveTorController) controller).loadEconomy();
                break;
            case 1:
                ((PelveTorController) controller).loadArmy();
                break;
            case 2:
                ((PelveTorController) controller).loadBattles();
                break;
            case 3:
                ((PelveTorController) controller).loadSpecialResources();
                break;
            case 4:
                ((PelveTorController) controller).loadEvolution();
                break;
            // Ids outside 0 to 4 are ignored.
            default:
                break;
        }
    }
}
