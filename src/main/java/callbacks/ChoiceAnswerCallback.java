package callbacks;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer to a chosen poll answer to the polls screen, the presenter's update listener.
 */
public final class ChoiceAnswerCallback extends AbstractAsyncServiceCallback {
    public final BasePresenter controller;

    public ChoiceAnswerCallback(BasePresenter controller, Presenter.PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && controller.updateListener != null) {
            controller.updateListener.onResult(null, result);
        }
    }
}
