package recruitment;

import app.mvc.model.Presenter;
import quests.QuestsViewController;

/**
 * Hands the answer to a declined application to the candidates screen.
 */
public final class DeclineCallback extends ViewResultCallback {

    public DeclineCallback(QuestsViewController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, null);
    }
}
