/*
 * Lists court members as the grid built by MeldeNorListView, for the user's own empire or, when
 * the model has a userName, for another player's. Own courts get a marry button per person that
 * opens the marry screen; foreign courts get a banner naming the other player instead. An empty
 * court hides the grid and closes the view if idle, and a refresh reloads the matching member
 * list.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.MarryCourtController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;

public class CourtView extends MeldeNorListView<CourtEntity, MarryCourtController> {

    @Override
    public final void onRefreshUi() {
        // Set before the base refresh, which reads it while building each person's action button.
        showActionButton = (model.userName == null);
        super.onRefreshUi();

        String userName = model.userName;
        if (userName != null) {
            ((LinearLayout) rootView.findViewById(R.id.other_emperor_view)).setVisibility(View.VISIBLE);
            String text = String.format(getStringRes(R.string.great_people_foreign_empire_court),
                    userName);
            ((TextView) rootView.findViewById(R.id.other_emperor)).setText(text);
            setTitle(getStringRes(R.string.great_people_foreign_empire));
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.great_people_court);
    }

    @Override
    public final int getViewId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    protected final void onDialogPrimary(FamilyMember person) {
        // Marrying a person on a mission is refused with an error dialog.
        if (person.isOnMission()) {
            showErrorMessageDialog(getStringRes(R.string.marry_person_on_mission_error));
        } else {
            controller.openMarry(person.getId(), params);
        }
    }

    @Override
    protected final String getActionText() {
        return getStringRes(R.string.great_people_marry);
    }

    @Override
    public final void onChildLayoutReady(View childCoreView) {
        super.onChildLayoutReady(childCoreView);
        // The base call stores rootView, which onRefreshUi needs for the foreign banner;
        // setsLayout must be assigned here because the base refresh draws into it.
        setsLayout = (ThreeColumnLayout) childCoreView.findViewById(R.id.other_sets);
    }

    @Override
    protected final void hideList() {
        super.hideList();
        closeViewIfIdle();
    }

    @Override
    public final void onRefresh(Bundle data) {
        super.onRefresh(data);
        if (model.userName == null) {
            controller.courtMembers(params);
        } else {
            int userId = params.getInt("userId");
            controller.otherCourtMembers(userId, params);
        }
    }
}
