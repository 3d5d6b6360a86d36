/*
 * Throne hall menu: a list fragment whose rows lead to economy, army, battles, conquered special
 * resources and evolution screens. loadItems builds the rows from the model and adds the special
 * resources row only when the entity holds such a resource. onItemClicked maps the clicked row's
 * id to the async service that loads that section.
 */
package app.throne;

import android.view.View;

import java.util.ArrayList;

import app.throne.economy.PelveTorServiceCallback;
import peltetix.PelveTorArmyCallback;
import peltetix.PelveTorBattlesCallback;
import peltetix.PelveTorController;
import peltetix.PelveTorOtherCallback;
import peltetix.PelveTorSpecialResourcesCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.battles.PelveTorBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.evolution.PelveTorEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.specialresources.PelveTorSpecialResourcesAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2.ListItem;

public class PelveTorTabView extends BaseListFragment2<PelveTorEntity, PelveTorController> {
    /**
     * Row ids are not positions. The special resources row can be missing, so onItemClick switches
     * on item.rewardIndex, never on the position.
     */
    private static final int ECONOMICS_STATISTICS = 0;
    private static final int ARMY = 1;
    private static final int BATTLES = 2;
    private static final int CONQUERED_SPECIAL_RESOURCES = 3;
    /**
     * Ids follow row order, but when the special resources row is missing the list holds ids 0, 1,
     * 2 and 4.
     */
    private static final int EVOLUTION = 4;

    @Override
    public final String getTitle() {
        return getStringRes(R.string.throne_hall);
    }

    @Override
    public final ListItem[] loadItems() {
        // Requires model to be a PelveTorEntity. Any other model makes the cast below throw
        // ClassCastException.
        ArrayList<ListItem> list = new ArrayList<>();
        // Each row takes a title string, an icon, a third argument of 0 and, last, the id constant
        // that onItemClicked compares with item.rewardIndex.
        list.add(new ListItem(R.string.economy, R.drawable.img_home_economy_statistics,
                0, ECONOMICS_STATISTICS));
        list.add(new ListItem(R.string.army, R.drawable.img_home_army,
                0, ARMY));
        android.support.v4.media.ListItemsAndBundles.addListItem(R.string.battles, R.drawable.img_home_battles,
                0, BATTLES, list);

        // For example, when hasHoldingOnSpecialResource is false, evolution sits at position 3 but
        // keeps id 4.
        if (((PelveTorEntity)model).hasHoldingOnSpecialResource) {
            android.support.v4.media.ListItemsAndBundles.addListItem(R.string.conquered_special_resources, R.drawable.img_home_conquered_special_resources,
                    0, CONQUERED_SPECIAL_RESOURCES, list);
        }

        list.add(new ListItem(R.string.evolution, R.drawable.img_home_evolution,
                0, EVOLUTION));
        // The array passed in already has the right size, so toArray fills it instead of
        // allocating another; the order rows were added here is the display order.
        return list.toArray(new ListItem[list.size()]);
    }

    @Override
    public final void onItemClicked(View view, int position, ListItem item) {
        // The base class handles the click first, and only then does the section load start.
        super.onItemClicked(view, position, item);
        // Each case wraps the controller's navigation listener in a section-specific callback.
        // Requires controller to be a PelveTorController. An unknown id starts no load.
        switch (item.rewardIndex) {
            case ECONOMICS_STATISTICS:
                AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class,
                        new PelveTorServiceCallback(((PelveTorController)controller).navigationListener))
                        .load();
                break;
            case ARMY:
                AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class, new PelveTorArmyCallback(((PelveTorController)controller).navigationListener)).load();
                break;
            case BATTLES:
                // Battles is the only load here called with a number, 1. Special resources use
                // loadResources, and evolution passes "economic".
                AsyncServiceFactory.createAsyncService(PelveTorBattlesAsyncService.class, new PelveTorBattlesCallback(((PelveTorController)controller).navigationListener)).load(1);
                break;
            case CONQUERED_SPECIAL_RESOURCES:
                AsyncServiceFactory.createAsyncService(PelveTorSpecialResourcesAsyncService.class, new PelveTorSpecialResourcesCallback(((PelveTorController)controller).navigationListener)).loadResources();
                break;
            case EVOLUTION:
                // Evolution loads "economic" data and hands the result to PelveTorOtherCallback.
                AsyncServiceFactory.createAsyncService(PelveTorEvolutionAsyncService.class, new PelveTorOtherCallback(((PelveTorController)controller).navigationListener)).load("economic");
                break;
        }
    }
}
