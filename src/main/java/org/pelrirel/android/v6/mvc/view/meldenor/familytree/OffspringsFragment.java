/*
 * Shows the children of one couple in a bloodline, with the two parents drawn in the header and
 * the children couples listed by the base bloodline view. The model's userName decides whether the
 * bloodline is the player's own or another player's. onRefreshUi sets isOwnBloodline from it
 * before the base class draws, and later calls use that flag to choose own or foreign controller
 * methods. Reloads and parent navigation key on the id of the second parent. A stored parentId
 * lets closeViewIfIdle step back to the couple shown before, instead of closing.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.meldenor.familytree.OffspringsController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CoupleGroup;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;

/**
 * This is view fragment for offsprings in great people module.
 */
public class OffspringsFragment extends AbstractBloodlineView {

    private View headerView3;
    private LinearLayout emperorMarryLayout;
    private MeldeNorView queenView;
    private MeldeNorView emperorView;

    @Override
    public Object[] loadItems() {
        return getChildrenCouples();
    }

    @Override
    protected CoupleGroup[] getCouples() {
        return getChildrenCouples();
    }

    /**
     * The item list and the couple list both come from this same children array.
     */
    private OffspringsEntity.ChildrenCouple[] getChildrenCouples() {
        return ((OffspringsEntity) model).children;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_offsprings);
    }

    @Override
    protected void onMarryPersonSelected(int personId, boolean isOnMission) {
        // A person on a mission cannot be married, so the error dialog shows instead of the marry
        // view.
        if (isOnMission) {
            String errorMessage = getStringRes(R.string.marry_person_on_mission_error);
            showErrorMessageDialog(errorMessage);
        } else {
            ((OffspringsController) controller).openMarryFromOffspring(personId, isOwnBloodline);
        }
    }

    @Override
    protected void onParentSelected(int personId) {
        if (params == null) {
            params = new Bundle();
        }
        // Before moving down to a child's couple, the current second parent's id is saved as
        // parentId. For example, on couple 42 choosing child 57 opens 57, and back reopens 42.
        int previousId = ((OffspringsEntity) model).parents[1].id;
        params.putInt("parentId", previousId);
        if (isOwnBloodline) {
            ((OffspringsController) controller).openOffsprings(personId, params);
        } else {
            // A foreign bloodline needs the other player's id, read from the "userId" entry of
            // params.
            int playerUserId = params.getInt("userId");
            ((OffspringsController) controller).openOtherOffsprings(playerUserId, personId, params);
        }
    }

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.offsprings_header;
    }

    @Override
    public void onHeaderInflated(View headerView) {
        super.onHeaderInflated(headerView);
        headerView3 = headerView;
        emperorMarryLayout = (LinearLayout) headerView.findViewById(R.id.emperor_marry);
        // In this header the marry option is hidden and both parent slots are shown, all wired to
        // the same controller.
        emperorMarryLayout.setVisibility(View.GONE);
        queenView = (MeldeNorView) headerView.findViewById(R.id.queen);
        queenView.setOnGreatPersonClickController((AbstractPersonProfileController) controller);
        queenView.setVisibility(View.VISIBLE);
        emperorView = (MeldeNorView) headerView.findViewById(R.id.emperor);
        emperorView.setOnGreatPersonClickController((AbstractPersonProfileController) controller);
        emperorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshUi() {
        OffspringsEntity offspringsEntity = (OffspringsEntity) model;
        String otherEmperorName = offspringsEntity.userName;
        // Set before super.onRefreshUi so that the base drawing sees whose bloodline is shown.
        isOwnBloodline = otherEmperorName == null;
        super.onRefreshUi();
        OffspringsEntity.ParentsItem[] parents = ((OffspringsEntity) model).parents;
        // Both parents are drawn as non-emperor, parents[0] in the emperor slot and parents[1] in
        // the queen slot, so the array must hold at least two entries.
        emperorView.setPerson(parents[0], false);
        queenView.setPerson(parents[1], false);
        if (!isOwnBloodline) {
            LinearLayout otherEmperorLayout = (LinearLayout) headerView3.findViewById(R.id.other_emperor_view);
            otherEmperorLayout.setVisibility(View.VISIBLE);
            TextView otherEmperorTextView = (TextView) headerView3.findViewById(R.id.other_emperor);
            otherEmperorTextView.setText(String.format(getStringRes(R.string.great_people_foreign_empire_sublings), ((OffspringsEntity) model).userName));
            setTitle(getStringRes(R.string.great_people_foreign_empire));
        }
    }

    /**
     * Needs a loaded model. The foreign branch also needs non-null params with "userId".
     */
    @Override
    public void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        // The reload keys on the second parent's id, the same id that onParentSelected saves for
        // going back.
        int parentId = ((OffspringsEntity) model).parents[1].id;
        if (isOwnBloodline) {
            if (params == null) {
                params = new Bundle();
            }
            params.putString("fromPalace", "yes");
            ((OffspringsController) controller).openOffsprings(parentId, params);
        } else {
            params.putString("fromProfile", "yes");
            int playerUserId = params.getInt("userId");
            ((OffspringsController) controller).openOtherOffsprings(playerUserId, parentId, params);
        }
    }

    @Override
    public void closeViewIfIdle() {
        // With parentId stored, for example 42, back reopens couple 42 in the own or foreign form
        // instead of closing, and the key is then removed so it is used only once.
        if (params != null && params.containsKey("parentId")) {
            int personId = params.getInt("parentId");
            if (((OffspringsEntity) model).userName == null) {
                params.remove("parentId");
                ((OffspringsController) controller).openOffsprings(personId, params);
            } else {
                int playerUserId = params.getInt("userId");
                ((OffspringsController) controller).openOtherOffsprings(playerUserId, personId, params);
            }
            params.remove("parentId");
        } else {
            super.closeViewIfIdle();
        }
    }
}
