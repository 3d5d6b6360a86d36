/*
 * Forwards a tutorial result to a second callback, not to the one passed to super. The cast means
 * the result must be a TutorialResponseEntity, or a ClassCastException is thrown; the request
 * carries neither a view name nor arguments.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TutorialCallback extends AbstractAsyncServiceCallback {
    public final Presenter.PresenterCallback forwardCallback;

    public TutorialCallback(Presenter.PresenterCallback callback, Presenter.PresenterCallback forward) {
        super(callback);
        forwardCallback = forward;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        forwardCallback.openView(new NavigationRequest<>((Bundle) null, (TutorialResponseEntity) result, (String) null));
    }
}
