package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

import cybemex.WeldaTecPage;

/**
 * Opens the alliance tabs with the loaded members and the screen's arguments.
 */
public final class LoadMembersServiceArgs extends OpenScreenServiceArgs {

    public LoadMembersServiceArgs(Bundle params, Presenter.PresenterCallback callback) {
        super(callback, WeldaTecPage.class, params);
    }
}
