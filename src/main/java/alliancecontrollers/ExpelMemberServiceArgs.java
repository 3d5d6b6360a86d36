package alliancecontrollers;

import app.mvc.model.Presenter;

/**
 * Hands the answer to expelling a member to the members screen ("expelUser"), which drops the row.
 */
public final class ExpelMemberServiceArgs extends UpdateServiceArgs {

    public ExpelMemberServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, flag("expelUser"));
    }
}
