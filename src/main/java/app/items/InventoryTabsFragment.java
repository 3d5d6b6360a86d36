/*
 * Hosts the two inventory tabs, chests first and items second, and provides the screen title. The
 * adapter labels each tab button by the tab's type: the chest fragment gets the inventory menu
 * label, and any other tab gets the items label.
 */
package app.items;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryItemsTabView;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class InventoryTabsFragment extends
        TabHostFragment {

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        final ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
        tabs.add(new InventoryChestFragment());
        tabs.add(new InventoryItemsTabView());
        return new TabAdapter(tabs) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> item) {
                String text = item instanceof InventoryChestFragment ? getStringRes(R.string.menu_item_inventory) : getStringRes(R.string.tab_title_inventory_items);
                return createTabButton(text);
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.view_title_inventory);
    }

}
