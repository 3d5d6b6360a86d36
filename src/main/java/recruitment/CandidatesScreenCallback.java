/*
 * Rebuilds the candidates screen from a service answer by opening it again through the presenter
 * callback. onServiceResult is final, so subclasses can change only how they are constructed.
 */
package recruitment;

import java.io.Serializable;

import app.dialog.CandidatesFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

/**
 * Opens the candidates screen anew with the candidates list of the answer.
 */
public class CandidatesScreenCallback extends AbstractAsyncServiceCallback {

    public CandidatesScreenCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a callback the answer is dropped.
        if (callback != null) {
            // The cast expects a CandidatesEntity answer; any other type throws
            // ClassCastException.
            callback.openView(new NavigationRequest(CandidatesFragment.class, (CandidatesEntity) result, null));
        }
    }
}
