/*
 * Async service callback that turns a result into a NavigationRequest for CandidatesFragment,
 * carrying the result as its CandidatesEntity and no further argument.
 */
package app.service.callbacks;

import java.io.Serializable;

import app.dialog.CandidatesFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

public final class CandidatesServiceCallback extends AbstractAsyncServiceCallback {
    public CandidatesServiceCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // A result that arrives while no callback is set is dropped; a result that is not a
        // CandidatesEntity throws ClassCastException.
        if (this.callback != null) {
            this.callback.onResult(new NavigationRequest(CandidatesFragment.class, (CandidatesEntity) e, null));
        }
    }
}
