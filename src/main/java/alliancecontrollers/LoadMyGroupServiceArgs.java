/*
 * Fixes the open-screen callback to the member groups view; the answer becomes the model and no
 * arguments are passed.
 */
package alliancecontrollers;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView;

/**
 * Opens the player's own alliance group.
 */
public final class LoadMyGroupServiceArgs extends OpenScreenServiceArgs {

    public LoadMyGroupServiceArgs(Presenter.PresenterCallback callback) {
        super(callback, AllianceMemberGroupsView.class, null);
    }
}
