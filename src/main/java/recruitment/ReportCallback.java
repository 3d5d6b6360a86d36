package recruitment;

import app.mvc.model.Presenter;

/**
 * After an application is reported, opens the candidates screen with the list that remains.
 */
public final class ReportCallback extends CandidatesScreenCallback {

    public ReportCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
