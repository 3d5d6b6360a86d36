/*
 * Opens PendingMarriagesFragment when a service result arrives, casting it to PendingEntity and
 * sending it with the stored bundle as a navigation request.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PendingSecondaryCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public PendingSecondaryCallback(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // Both the null check and the cast happen for each result, so no view opens without a
        // callback, and a result of the wrong type throws.
        if (callback != null) {
            PendingEntity pendingEntity = (PendingEntity) model;
            callback.openView(new NavigationRequest(PendingMarriagesFragment.class, pendingEntity, arguments));
        }
    }
}
