package recruitment;

import app.mvc.model.Presenter;
import quests.QuestsViewController;

/**
 * Hands the answer to an alliance invitation to the screen that sent it.
 */
public final class InviteCallback extends ViewResultCallback {

    public InviteCallback(QuestsViewController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, null);
    }
}
