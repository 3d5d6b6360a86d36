package alliancecontrollers;

import app.mvc.model.Presenter;

/**
 * Hands the answer to leaving the alliance to the members screen (the key "laeveAlliance" is the one the screen reads).
 */
public final class LeaveMembersServiceArgs extends UpdateServiceArgs {

    public LeaveMembersServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, flag("laeveAlliance"));
    }
}
