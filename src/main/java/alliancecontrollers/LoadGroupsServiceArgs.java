/*
 * Fixes the open-screen callback to the group-assignment view and packs the member id into its
 * arguments at construction.
 */
package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberAssignToGroupView;

/**
 * Opens the group choice for a member, with his id under "userId".
 */
public final class LoadGroupsServiceArgs extends OpenScreenServiceArgs {

    public LoadGroupsServiceArgs(int userId, Presenter.PresenterCallback callback) {
        super(callback, AllianceMemberAssignToGroupView.class, userIdExtras(userId));
    }

    /**
     * The id is stored as an int here, while the battles and armies callbacks store "userId" as a
     * string.
     */
    public static Bundle userIdExtras(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        return bundle;
    }
}
