package recruitment;

import app.mvc.model.Presenter;
import quests.QuestsViewController;

/**
 * Hands a candidate's log to the candidates screen, which shows it.
 */
public final class LoadLogCallback extends ViewResultCallback {

    public LoadLogCallback(QuestsViewController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, null);
    }
}
