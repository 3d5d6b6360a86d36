/*
 * Pending-marriages list built on PendingView: its action, labelled "marry", opens the marry
 * screen for the chosen member and passes the current params along.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.familytree;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyMember;

/**
 * This is view fragment for pending marriages in great people module.
 */
public class PendingMarriagesFragment extends PendingView {

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_pending_marriages);
    }

    @Override
    protected String getActionText() {
        return getStringRes(R.string.great_people_marry);
    }

    @Override
    protected void onDialogPrimary(FamilyMember member) {
        controller.openMarry(member.getId(), params);
    }
}
