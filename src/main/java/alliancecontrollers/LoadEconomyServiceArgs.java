/*
 * Fixes the generic open-screen callback to the member economy view; the answer becomes the
 * screen's model and no arguments are passed.
 */
package alliancecontrollers;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView;

/**
 * Opens a member's economy screen.
 */
public final class LoadEconomyServiceArgs extends OpenScreenServiceArgs {

    public LoadEconomyServiceArgs(Presenter.PresenterCallback callback) {
        super(callback, AllianceMemberEconomyView.class, null);
    }
}
