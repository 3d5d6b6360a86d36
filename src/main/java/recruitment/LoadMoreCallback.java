package recruitment;

import app.mvc.model.Presenter;
import quests.QuestsViewController;

/**
 * Hands a further page of candidates to the candidates screen, which adds it to the list.
 */
public final class LoadMoreCallback extends ViewResultCallback {

    public LoadMoreCallback(QuestsViewController controller, Presenter.PresenterCallback callback) {
        super(controller, callback, null);
    }
}
