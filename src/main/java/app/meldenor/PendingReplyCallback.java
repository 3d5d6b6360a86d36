/*
 * Routes a reply result to PendingCourtFragment: the result is cast to PendingEntity and opened,
 * together with the constructor's bundle, through the presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingCourtFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PendingReplyCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public PendingReplyCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            // A wrong result type throws at this cast before any navigation, while a null result
            // is passed on as null.
            PendingEntity pendingEntity = (PendingEntity) model;
            callback.openView(new NavigationRequest(PendingCourtFragment.class, pendingEntity, arguments));
        }
    }
}
