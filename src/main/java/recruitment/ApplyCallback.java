package recruitment;

import app.mvc.model.Presenter;
import quests.QuestsViewController;

/**
 * Hands the answer to an alliance application to the application form.
 */
public final class ApplyCallback extends ViewResultCallback {

    public ApplyCallback(QuestsViewController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, null);
    }
}
