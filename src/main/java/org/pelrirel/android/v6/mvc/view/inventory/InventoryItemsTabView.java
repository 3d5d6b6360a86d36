/*
 * Inventory tab fragment that shows items in a three-column grid. Items are filtered by a row of
 * five sub tabs and, on two of them, by a pair of sub-sub tab buttons. Items are requested from an
 * async service when params are applied. onRefreshUi rebuilds the visible list from the model and
 * shows any newly received items once in a dialog. Tab and button clicks only change the selection
 * and call refreshItems, which picks one model array from the current sub tab and
 * selectedSubSubTab. Static accessors give the click handler the controller and the model.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import app.mvc.view.TabChildFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomTabsView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.jetbrains.annotations.NotNull;

public class InventoryItemsTabView extends TabChildFragment<InventoryItemsTabEntity, InventoryController>
        implements View.OnClickListener, CustomTabsView.TabListener {

    public ItemsAdapter adapter;
    public CustomTabsView subTabs;
    public LinearLayout subSubTabLayout;
    public View divider;
    public Button firstSubSubTab;
    public Button secondSubSubTab;
    public RecyclerView recycler;
    public View emptyView;
    /**
     * 0 is the first sub-sub button and 1 the second. It only matters on sub tabs 1 and 2, and it
     * goes back to 0 whenever the sub tab changes.
     */
    public int selectedSubSubTab;

    @Override
    public final int getViewId() {
        return R.layout.view_inventory_fork;
    }

    @Override
    public final void onTabClick(@NotNull View view) {
        // Each tab view's tag holds its index as an Integer. Clicking the tab that is already
        // current does nothing.
        int selectedTab = (int) view.getTag();
        if (subTabs.getCurrentSubTab() != selectedTab) {
            subTabs.setCurrentSubTab(selectedTab);
            // Resetting makes a newly chosen tab open on its first sub-sub button.
            selectedSubSubTab = 0;
            refreshItems(); //some data will be different as well.
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        subTabs = view.findViewById(R.id.sub_tabs);
        subTabs.setTabListener(this);
        // These indices match the cases in refreshItems: 0 all, 1 boosters, 2 empire, 3 resources,
        // 4 units.
        ArrayList<CustomTabsView.TabItem> items = new ArrayList<>();
        items.add(0, new CustomTabsView.TabItem(R.drawable.subtab_all, R.drawable.subtab_all_dark, getString(R.string.resources_tab_all)));
        items.add(1, new CustomTabsView.TabItem(R.drawable.boosters, R.drawable.boosters_selected, getString(R.string.black_market_boosters_tab)));
        items.add(2, new CustomTabsView.TabItem(R.drawable.empire, R.drawable.empire_selected, getString(R.string.black_market_empire_tab)));
        items.add(3, new CustomTabsView.TabItem(R.drawable.other_bm, R.drawable.other_selected, getString(R.string.black_market_resource_tab)));
        items.add(4, new CustomTabsView.TabItem(R.drawable.units_bm, R.drawable.units_bm_selected, getString(R.string.black_market_units_tab)));
        subTabs.setSubTabItems(items);

        subSubTabLayout = view.findViewById(R.id.sub_sub_tabs);
        divider = view.findViewById(R.id.divider);
        firstSubSubTab = view.findViewById(R.id.first_sub_subtab);
        firstSubSubTab.setOnClickListener(this);
        secondSubSubTab = view.findViewById(R.id.second_sub_subtab);
        secondSubSubTab.setOnClickListener(this);

        recycler = view.findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recycler.setLayoutManager(manager);
        // Because the argument's static type is InventoryItemClickHandler, this picks the adapter
        // constructor that runs live countdown timers.
        adapter = new ItemsAdapter(new InventoryItemClickHandler(this));
        recycler.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty);
    }

    @Override
    public final void onRefreshUi() {
        refreshItems();
        // The model is cleared after showing, so later refreshes do not show the same new items
        // again.
        if(model.getNewItems() != null && model.getNewItems().length > 0) {
            ImperialItem[] items = model.getNewItems();
            InventoryItemsDialog dialog = DialogFactory.createDialog(InventoryItemsDialog.class,
                    androidx.constraintlayout.core.IntPairBundles.of(R.string.tab_title_inventory_items,
                            R.layout.mystic_box_items_layout, "title_txt_id", "layout_r_id_scrollable"), null);
            dialog.items = items;
            dialog.show(mCallbackSafeFragmentManager, InventoryItemsDialog.class.getCanonicalName());
            model.setNewItems(null);
        }
    }

    public final void refreshItems() {
        subTabs.rebuildTabs();
        int currentTab = subTabs.getCurrentSubTab();
        // Only sub tabs 1 and 2 show the sub-sub buttons, each with its own labels. The selected
        // state of the buttons mirrors selectedSubSubTab, and every other tab hides the buttons
        // and the divider.
        switch (currentTab) {

            case 1:
                subSubTabLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                firstSubSubTab.setText(getString(R.string.black_market_subtab_army));
                secondSubSubTab.setText(getString(R.string.black_market_subtab_time));
                firstSubSubTab.setSelected(selectedSubSubTab == 0);
                secondSubSubTab.setSelected(1 == selectedSubSubTab);
                break;
            case 2:
                subSubTabLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                firstSubSubTab.setText(getString(R.string.black_market_subtab_meldenor));
                secondSubSubTab.setText(getString(R.string.black_market_subtab_prosperity));
                firstSubSubTab.setSelected(selectedSubSubTab == 0);
                secondSubSubTab.setSelected(1 == selectedSubSubTab);
                break;
            default:
                subSubTabLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                break;
        }
        // The list is built fresh on every call. A null array for the chosen filter leaves it
        // empty, which shows the empty view.
        ArrayList<ImperialItem> items = new ArrayList<>();
        switch (subTabs.getCurrentSubTab()) {
            case 0:
                if (model.getItems() != null) {
                    items.addAll(Arrays.asList(model.getItems()));
                }
                break;
            case 1:
                // Tab 1 maps button 0 to battle items and button 1 to timed items. Tab 2 maps
                // button 0 to meldenor items and button 1 to getOther.
                if (selectedSubSubTab == 0) {
                    if (model.getBattle() != null) {
                        items.addAll(Arrays.asList(model.getBattle()));
                    }
                } else {
                    if (model.getTimed() != null) {
                        items.addAll(Arrays.asList(model.getTimed()));
                    }
                }
                break;
            case 2:
                if (selectedSubSubTab == 0) {
                    if (model.getMeldeNor() != null) {
                        items.addAll(Arrays.asList(model.getMeldeNor()));
                    }
                } else {
                    if (model.getOther() != null) {
                        items.addAll(Arrays.asList(model.getOther()));
                    }
                }
                break;
            case 3:
                if (model.getResource() != null) {
                    items.addAll(Arrays.asList(model.getResource()));
                }
                break;
            case 4:
                if (model.getAmry() != null) {
                    items.addAll(Arrays.asList(model.getAmry()));
                }
                break;
            default: break;
        }
        // setItems swaps in the whole list and redraws every card.
        adapter.setItems(items);
        if (items.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void applyParams(Bundle data) {
        super.applyParams(data);
        // Loading starts as soon as params are applied, and the result is delivered through the
        // controller callback for InventoryTabsFragment.
        AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AsyncServiceCallbackForView(controller.controllerCallback, InventoryTabsFragment.class)).loadItems();
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // The first button selects 0 and the second selects 1; clicks from any other view are
        // ignored.
        if (v.getId() == R.id.first_sub_subtab) {
            selectedSubSubTab = 0;
            refreshItems();
        } else if (v.getId() == R.id.second_sub_subtab) {
            selectedSubSubTab = 1;
            refreshItems();
        }
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter calls its onDetachedFromRecyclerView, which cancels running
        // countdowns and drops the click listener before the view is destroyed.
        recycler.setAdapter(null);
        super.onDestroyView();
    }

    // let InventoryItemClickHandler reach the protected controller and model
    public static InventoryController controllerOfRefresh(InventoryItemsTabView view) {
        // controllerOfPurchase and controllerOfUse return this same controller; the names differ
        // only by the call site in the click handler.
        return view.controller;
    }

    public static InventoryItemsTabEntity modelOf(InventoryItemsTabView view) {
        return view.model;
    }

    public static InventoryController controllerOfPurchase(InventoryItemsTabView view) {
        return view.controller;
    }

    public static InventoryController controllerOfUse(InventoryItemsTabView view) {
        return view.controller;
    }
}
