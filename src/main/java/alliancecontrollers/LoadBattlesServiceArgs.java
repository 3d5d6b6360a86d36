/*
 * Fixes the generic open-screen callback to the member battles view, with the member's name and id
 * packed into its arguments at construction.
 */
package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;

/**
 * Opens a member's battles, with his name and id under "userName" and "userId".
 */
public final class LoadBattlesServiceArgs extends OpenScreenServiceArgs {

    public LoadBattlesServiceArgs(Presenter.PresenterCallback callback, String userName, String userId) {
        super(callback, AllianceMemberBattlesView.class, memberExtras(userName, userId));
    }

    /**
     * Both values are stored as strings, so a null name or id is kept as null.
     */
    public static Bundle memberExtras(String userName, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("userId", userId);
        return bundle;
    }
}
