/*
 * Rebuilds a grid of person cells on every refresh from the model's MemberContainer persons and
 * lays them out through setsLayout. Each cell is a vertical container with a MeldeNorView and,
 * when showActionButton is true, an IOButton labelled by getActionText that calls onDialogPrimary
 * with that cell's person. setsLayout is used without a null check, so a subclass must assign it
 * before the first refresh. A null or empty person list ends in hideList.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MemberContainer;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class MeldeNorListView<E extends Serializable, C extends AbstractPersonProfileController>
        extends AbstractView<E, C> {

    /**
     * Read on each refresh, so changing it takes effect at the next onRefreshUi.
     */
    protected boolean showActionButton = true;
    protected ThreeColumnLayout setsLayout;
    protected View rootView;

    @Override
    public void onChildLayoutReady(View childCoreView) {
        rootView = childCoreView;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public void onRefreshUi() {
        // Old cells are removed first, so repeated refreshes do not add duplicates.
        setsLayout.removeAllViews();
        List<LinearLayout> views = new ArrayList<>();
        FamilyMember[] items = ((MemberContainer) model).getPersons();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A new params object is made for each person and shared by that cell's container,
                // person view and button.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout container = new LinearLayout(getActivity());
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                container.setLayoutParams(params);

                final FamilyMember item = items[i];
                MeldeNorView greatPersonView = new MeldeNorView(getActivity());
                // Only in MarryFragment are items cast to AvailablePeopleForMarriageItem to pass
                // isEmperor; every other subclass passes false.
                if (this instanceof MarryFragment) {
                    greatPersonView.setPerson(item,
                            ((MarryEntity.AvailablePeopleForMarriageItem) item).isEmperor);
                } else {
                    greatPersonView.setPerson(item, false);
                }
                // The hook's result is applied to each cell; it is false unless a subclass
                // overrides updateSettlementInfo.
                greatPersonView.setIsPendingToCourtPerson(updateSettlementInfo());
                greatPersonView.setLayoutParams(params);
                greatPersonView.setOnGreatPersonClickController((AbstractPersonProfileController) controller);
                container.addView(greatPersonView);

                if (showActionButton) {
                    // A final copy of the item, so the listener keeps the person of its own cell.
                    final FamilyMember person = items[i];
                    IOButton action = new IOButton(getActivity());
                    action.setText(getActionText());
                    action.setLayoutParams(params);
                    action.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onInnerClick(View v) {
                            onDialogPrimary(person);
                        }
                    });
                    container.addView(action);
                }

                views.add(container);
            }
        }

        // Both a null array and a zero-length array leave views empty and end here.
        if (views.isEmpty()) {
            hideList();
        } else {
            setsLayout.setVisibility(View.VISIBLE);
            setsLayout.layoutViews(views);
        }
    }

    protected boolean updateSettlementInfo() {
        return false;
    }

    /**
     * Protected, so subclasses can change what an empty list shows.
     */
    protected void hideList() {
        setsLayout.setVisibility(View.GONE);
    }

    protected abstract void onDialogPrimary(FamilyMember person);

    protected abstract String getActionText();
}
