package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;

/**
 * Shows the reloaded members on the members screen (in place, as it is the screen shown) with the screen's arguments.
 */
public final class LoadMembersServiceArgs extends OpenScreenServiceArgs {

    public LoadMembersServiceArgs(Bundle params, Presenter.PresenterCallback callback) {
        super(callback, WeldaTecView.class, params);
    }
}
