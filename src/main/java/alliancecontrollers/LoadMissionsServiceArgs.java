/*
 * Fixes the open-screen callback to the missions view, with arguments built at construction from
 * the member's id and name.
 */
package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

/**
 * Opens a member's missions on the ally tab (type 3, tab 1), with his id and name.
 */
public final class LoadMissionsServiceArgs extends OpenScreenServiceArgs {

    public LoadMissionsServiceArgs(int userId, String userName, Presenter.PresenterCallback callback) {
        super(callback, MissionsView.class, missionExtras(userId, userName));
    }

    /**
     * Besides the id and name, the bundle always sets mission type 3, the "fromWeldaTec" flag and
     * selected tab 1, so every member missions screen opens the same way.
     */
    public static Bundle missionExtras(int userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putInt("missionType", 3);
        bundle.putInt("userId", userId);
        bundle.putString("userName", userName);
        bundle.putBoolean("fromWeldaTec", true);
        bundle.putInt("arg_selected_tab", 1);
        return bundle;
    }
}
