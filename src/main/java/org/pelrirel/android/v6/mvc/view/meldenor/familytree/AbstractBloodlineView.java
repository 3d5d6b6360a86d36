/*
 * Lists a bloodline as one row per couple group, all using the same row layout. Each row shows the
 * group's first member as the emperor and then, depending on the marriage state, either the second
 * member as the queen or a marry button. Subclasses supply the groups through getCouples, which
 * loadItems returns, and set isOwnBloodline before rows are bound. They also handle two callbacks:
 * a tap on a row whose second member has children calls onParentSelected, and the marry button
 * calls onMarryPersonSelected.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CoupleGroup;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public abstract class AbstractBloodlineView<E extends Serializable, C extends AbstractPersonProfileController,
        F extends CoupleGroup> extends BaseListFragment {

    protected View rootView;
    /**
     * Package-private and false by default, so the marry button stays hidden until a subclass sets
     * this to true.
     */
    boolean isOwnBloodline;

    @Override
    public final void onChildLayoutReady(View coreView) {
        super.onChildLayoutReady(coreView);
        rootView = coreView;
        // Assigned after the super call, so this value is the one left in place.
        itemsEnabled = false;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type maps to the same row layout, so rows differ only in what bindItemView
        // shows.
        return R.layout.great_people_bloodline_item;
    }

    /**
     *
     * @return the couples to list
     */
    protected abstract F[] getCouples();

    @Override
    public Object[] loadItems() {
        return getCouples();
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public abstract String getTitle();

    @Override
    public final void bindItemView(View view, int position, Object o) {
        // Every item is cast to CoupleGroup, and index 0 is always read, so each group needs at
        // least one member.
        final FamilyMember[] familyMembers = ((CoupleGroup) o).getMembers();
        View parents = view.findViewById(R.id.parents);
        // Every branch sets both the parents visibility and the row listener, so the result never
        // depends on what an earlier bind left on this view.
        if (familyMembers.length == 2) {
            // The id is copied into a final local so the anonymous listener can use it; it is the
            // second member's id, not the emperor's.
            final int personId = familyMembers[1].getId();
            if (familyMembers[1].hasChildren()) {
                parents.setVisibility(View.VISIBLE);
                view.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onInnerClick(View v) {
                        onParentSelected(personId);
                    }
                });
            } else {
                parents.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }
        } else {
            parents.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
        MeldeNorView emperor = (MeldeNorView) view.findViewById(R.id.emperor);
        emperor.setPerson(familyMembers[0], false);
        emperor.setOnGreatPersonClickController((AbstractPersonProfileController) controller);

        // Both the marry row and the queen are hidden first, and only the branches below make one
        // visible again. For example, a single member with isOwnBloodline false keeps both hidden.
        LinearLayout marry = (LinearLayout) view.findViewById(R.id.emperor_marry);
        marry.setVisibility(View.GONE);
        MeldeNorView queen = (MeldeNorView) view.findViewById(R.id.queen);
        queen.setVisibility(View.GONE);
        // A hidden marriage hides both parts, whatever the group size.
        if (familyMembers[0].isMarriageHidden()) {
            marry.setVisibility(View.GONE);
            queen.setVisibility(View.GONE);
        } else {
            // One member means no partner: the marry button is offered only for the user's own
            // bloodline.
            if (familyMembers.length == 1) {
                if (isOwnBloodline) {
                    Button button = (Button) view.findViewById(R.id.marry_emperor);
                    final int personId = familyMembers[0].getId();
                    // The mission state is captured at bind time and passed on, so the subclass
                    // can refuse the marriage.
                    final boolean isOnMission = familyMembers[0].isOnMission();
                    button.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onInnerClick(View v) {
                            onMarryPersonSelected(personId, isOnMission);
                        }
                    });
                    marry.setVisibility(View.VISIBLE);
                    queen.setVisibility(View.GONE);
                }
            } else {
                queen.setPerson(familyMembers[1], false);
                queen.setOnGreatPersonClickController((AbstractPersonProfileController) controller);
                queen.setVisibility(View.VISIBLE);
                marry.setVisibility(View.GONE);
            }
        }

    }

    /**
     *
     * @param personId - id of person
     */
    protected abstract void onParentSelected(int personId);

    /**
     *
     * @param personId - id of person for marry
     */
    protected abstract void onMarryPersonSelected(int personId, boolean isOnMission);
}
