/*
 * Shows a grid of relatives, either the player's own or another player's; which one is decided by
 * whether model.userName is null. onChildLayoutReady keeps the root view and the three-column
 * container. onRefreshUi builds one clickable MeldeNorView per relative and shows the
 * foreign-empire banner when needed, and onRefresh asks the controller to reload the matching
 * list.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.RelativesController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

/**
 * @see org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity
 * @see org.pelrirel.android.v6.mvc.controller.meldenor.familytree.RelativesController
 * @see org.pelrirel.android.v6.custom.view.ThreeColumnLayout
 * @see org.pelrirel.android.v6.custom.view.MeldeNorView
 * View that shows relatives.
 */
public class RelativesFragment extends AbstractView<RelativesEntity, RelativesController> {

    /**
     * Kept so onRefreshUi can find the foreign-emperor banner views.
     */
    private View rootView;
    private ThreeColumnLayout otherSetsLayout;

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_relatives);
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_other_setes;
    }

    @Override
    public void onChildLayoutReady(View view) {
        rootView = view;
        otherSetsLayout = (ThreeColumnLayout) view.findViewById(R.id.other_sets);
    }

    @Override
    public void onRefreshUi() {
        List<MeldeNorView> setsViews = new ArrayList<>();
        // One view is built per array entry; an empty array lays out an empty list.
        RelativesEntity.RelativesItem[] members = model.relatives;
        for (int i = 0; i < members.length; i++) {
            MeldeNorView member = new MeldeNorView(getActivity());
            // Every relative is drawn as alive: the flag is set on the model item itself before
            // setPerson reads it.
            members[i].isAlive = true;
            member.setPerson(members[i], false);
            member.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            member.setOnGreatPersonClickController(controller);
            setsViews.add(member);
        }
        otherSetsLayout.layoutViews(setsViews);
        String otherEmperorName = model.userName;
        // A non-null userName means another player's relatives are shown, so the banner and the
        // foreign-empire title are applied.
        if (otherEmperorName != null) {
            LinearLayout otherEmperorLayout = (LinearLayout) rootView.findViewById(R.id.other_emperor_view);
            otherEmperorLayout.setVisibility(View.VISIBLE);
            TextView otherEmperorTextView = (TextView) rootView.findViewById(R.id.other_emperor);
            otherEmperorTextView.setText(String.format(getStringRes(R.string.great_people_foreign_empire_relatives), otherEmperorName));
            setTitle(getStringRes(R.string.great_people_foreign_empire));
        }
    }

    @Override
    public void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        // A model must already be loaded here. The other-player branch takes "userId" from params,
        // and Bundle.getInt gives 0 if that key is absent.
        if (model.userName == null) {
            controller.loadRelatives();
        } else {
            int playerUserId = params.getInt("userId");
            controller.loadOtherRelatives(playerUserId, params);
        }
    }
}
