package alliancecontrollers;

import app.mvc.model.Presenter;

/**
 * Hands the answer to applying for the leader post to the members screen.
 */
public final class ApplyForLeaderServiceArgs extends UpdateServiceArgs {

    public ApplyForLeaderServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, null);
    }
}
