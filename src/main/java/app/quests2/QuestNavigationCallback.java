/*
 * Acts on a quest navigation result by either handing it to the QuestsFragment or refreshing the
 * village. Only a QuestNavigationEntity is handled; other results are ignored. The entity is first
 * run through NavigationHelper.prepare, then a non-null target sends it to the fragment's update
 * listener, while a null target leads to a village load or reload through the fragment.
 */
package app.quests2;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;
import app.navigation.NavigationHelper;

public final class QuestNavigationCallback extends AbstractAsyncServiceCallback {
    public final QuestsFragment fragment;

    public QuestNavigationCallback(QuestsFragment fragment, ScreenNavigator.AsyncCallListener listener, int currentTabIndex) {
        super(listener);
        this.fragment = fragment;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (entity instanceof QuestNavigationEntity) {

            QuestNavigationEntity questNavigationEntity = (QuestNavigationEntity) entity;

            new ArrayList<>();
            // prepare runs before the target check, so the target is read as prepare leaves it.
            NavigationHelper.prepare(questNavigationEntity);

            if (questNavigationEntity.getTarget() != null) {
                // a target is set: hand the entity to the host
                fragment.updateListener.onResult(null, questNavigationEntity);
            } else {
                // No target: switch to village type 1, or reload it without a village reload if already there.
                if (PelriRelV6App.currentVillageType != 1) {
                    // The fragment's own listener is passed along; its openView reloads the
                    // village with skip_village_reload set.
                    fragment.loadVillageUpdate(PelriRelV6App.mapScale, 1, true, fragment.listener);
                } else {
                    Bundle args = new Bundle();
                    args.putBoolean("skip_village_reload", true);
                    fragment.reloadVillage(args);
                }
            }
        }
    }
}
