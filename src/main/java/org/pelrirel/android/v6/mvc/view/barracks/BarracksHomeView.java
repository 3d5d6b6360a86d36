/*
 * Shows the barracks home menu and passes each menu choice, together with the barracks type, to
 * the controller. loadItems builds three entries, or four when the model allows an upgrade.
 * onItemClick switches on each entry's item id: 1 for recruit, 2 for trainings, 3 for disband and
 * 4 for upgrade. The title depends on the barracks type, taken from the model or from the
 * "barrack_type" param. On refresh the controller reloads by type, and a quest navigation that
 * targets this barracks highlights one entry.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksHomeScreenController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.questnavigation.NavigationData;

public class BarracksHomeView extends ListScreen {
    /**
     * Set after the navigation highlight has run, and while it is true later refreshes skip the
     * highlight. It is static, so all instances share it.
     */
    public static boolean shouldOpenTab;
    private ListScreen.ListItem[] menuItems;

    @Override
    public final void onItemClicked(View view, int position, ListItem item) {
        onItemClick(view, position, item);
    }

    @Override
    public final Object[] loadItems() {
        // The entry at index 3 exists only when canUpgrade is set, and the array is rebuilt on
        // every call.
        if (((BarracksHomeScreenEntity) model).canUpgrade) {
            menuItems = new ListScreen.ListItem[4];
            menuItems[3] = new ListItem(R.string.barracks_upgrade,
                    R.drawable.img_home_upgrade, 4);
        } else {
            menuItems = new ListScreen.ListItem[3];
        }
        // This four-argument ListItem carries an extra number: 0 here, and the model's
        // trainingCount for the training entry.
        menuItems[0] = new ListItem(R.string.recruit,
                R.drawable.img_home_recruit, 0, 1);
        menuItems[1] = new ListItem(R.string.soldiers_in_train,
                R.drawable.img_home_solders_in_training, ((BarracksHomeScreenEntity) model).trainingCount, 2);
        menuItems[2] = new ListItem(R.string.barracks_disband,
                R.drawable.img_home_disband, 3);

        return menuItems;
    }

    @Override
    public final String getTitle() {
        int resId = -1;
        int type = getBarrackType();
        // Without a model the type is -1, so the title falls back to the screen params, which also
        // give -1 if there are none.
        if (type == -1) {
            type = params != null ? params.getInt("barrack_type") : -1;
        }

        // Types 22 to 26 each map to a title string; any other type leaves resId at -1, and the
        // title is then null.
        switch (type) {
            case 22:
                resId = R.string.infantry_barracks_title;
                break;
            case 23:
                resId = R.string.shooting_range_title;
                break;
            case 24:
                resId = R.string.cavalry_barracks_title;
                break;
            case 25:
                resId = R.string.spy_academy_title;
                break;
            case 26:
                resId = R.string.siege_workshop_title;
                break;
        }

        if (resId != -1) {
            return getStringRes(resId);
        }
        return null;
    }

    private int getBarrackType() {
        return model != null ? ((BarracksHomeScreenEntity) model).barrackType : -1;
    }

    @Override
    public final void onItemClick(View view, int position,
                                         ListScreen.ListItem item) {
        super.onItemClick(view, position, item);
        int type = item.itemId;
        int barrackType = getBarrackType();
        // The item ids match those set in loadItems; the barracks type comes from the model and is
        // -1 when no model is loaded.
        switch (type) {
            case 1:
                BarracksHomeScreenController recruitController = ((BarracksHomeScreenController) controller);
                recruitController.navigateToRecruit(barrackType);
                break;
            case 2:
                BarracksHomeScreenController trainingsController = ((BarracksHomeScreenController) controller);
                trainingsController.navigateToTrainings(barrackType);
                break;
            case 3: {
                BarracksHomeScreenController disbandController = ((BarracksHomeScreenController) controller);
                disbandController.navigateToDisband(barrackType);
                break;
            }
            case 4: {
                BarracksHomeScreenController upgradeController = ((BarracksHomeScreenController) controller);
                upgradeController.navigateToUpgrade(barrackType);
                break;
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        View view = getView();
        // The root view is tagged with its barracks type as an Integer.
        view.setTag(Integer.valueOf(((BarracksHomeScreenEntity) model).barrackType));

        NavigationData navigationData = NavigationData.getInstance();
        // Open the tab requested by the navigation data, only once
        if (navigationData.location == getBarrackType()
                && !BarracksHomeView.shouldOpenTab) {
            // Navigation method 313 highlights the first entry and 316 the second; for any other
            // method, only the flag is set.
            switch (navigationData.navMethod) {
                case 313:
                    highlightItem(0);
                    break;
                case 316:
                    highlightItem(1);
                    break;
            }
            BarracksHomeView.shouldOpenTab = true;
        }
    }

    @Override
    public final void closeViewIfIdle() {
        // Closes the view unconditionally, without checking whether it is idle.
        closeView();
    }

    @Override
    public final void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        final BarracksHomeScreenController controller = (BarracksHomeScreenController) this.controller;
        // Reloads by the current type, which is -1 if no model has been loaded yet.
        controller.load(getBarrackType());
    }
}
