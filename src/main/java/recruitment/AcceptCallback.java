package recruitment;

import app.mvc.model.Presenter;

/**
 * After an application is accepted, opens the candidates screen with the list that remains.
 */
public final class AcceptCallback extends CandidatesScreenCallback {

    public AcceptCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
