package recruitment;

import app.mvc.model.Presenter;

/**
 * Opens the candidates screen with the first page of candidates.
 */
public final class LoadCandidatesCallback extends CandidatesScreenCallback {

    public LoadCandidatesCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
