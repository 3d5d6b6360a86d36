package alliancecontrollers;

import app.mvc.model.Presenter;

/**
 * Hands the answer to taking a member out of his group to the members screen ("expelMemberFromGroupe").
 */
public final class UnassignServiceArgs extends UpdateServiceArgs {

    public UnassignServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, flag("expelMemberFromGroupe"));
    }
}
