/*
 * Pending-court list built on PendingView: its action, labelled "accept", accepts the chosen
 * member into court using the shared params, and it asks for settlement info to be updated.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;

/**
 * This is view fragment for pending court in great people module.
 */
public class PendingCourtFragment extends PendingView {

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_pending_court);
    }

    @Override
    protected void onDialogPrimary(FamilyMember member) {
        controller.acceptToCourt(member.getId(), params);
    }

    @Override
    protected String getActionText() {
        return getStringRes(R.string.great_people_accept);
    }

    @Override
    protected boolean updateSettlementInfo() {
        return true;
    }
}
