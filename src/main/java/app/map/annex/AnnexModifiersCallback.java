/*
 * Opens AnnexModifiersView once the modifiers load finishes, passing the AnnexModifiersEntity and
 * the bundle supplied when the callback was made.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexModifiersView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AnnexModifiersCallback extends AbstractAsyncServiceCallback {
    /**
     * Extras fixed at construction and forwarded untouched when the result arrives.
     */
    public final Bundle bundle;

    public AnnexModifiersCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Results are dropped when there is no presenter callback.
        if (callback != null) {
            // A non-null entity that is not an AnnexModifiersEntity makes this cast throw
            // ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(AnnexModifiersView.class, (AnnexModifiersEntity) entity, bundle);
            callback.openView(navigationRequest);
        }
    }
}
