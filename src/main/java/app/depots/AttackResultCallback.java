/*
 * Casts a service result to AttackEntity and asks the presenter callback to open AttackView with
 * it. The extras bundle supplied at construction is attached to the request.
 */
package app.depots;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class AttackResultCallback extends AbstractAsyncServiceCallback {
    /**
     * Attached as-is to the AttackView request. A null bundle means the view gets no extras.
     */
    public final Bundle extras;

    public AttackResultCallback(Bundle extras, PresenterCallback callback) {
        super(callback);
        this.extras = extras;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // No view opens if the presenter callback is null.
        if (callback != null) {
            // A result of another type fails the cast with ClassCastException. A null result
            // reaches AttackView as null.
            NavigationRequest request = new NavigationRequest<>(AttackView.class, (AttackEntity) result, extras);
            callback.openView(request);
        }
    }
}
