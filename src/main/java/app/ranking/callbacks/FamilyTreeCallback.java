/*
 * Opens the emperor screen with the family-tree entity returned by the service and no extras.
 * Nothing happens when no presenter callback was supplied.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import meldenor.ui.EmperorFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException if the service returns anything but a
            // FamilyTreeEntity. A null result passes the cast and is forwarded as null data.
            FamilyTreeEntity data = (FamilyTreeEntity) result;
            callback.openView(new NavigationRequest(EmperorFragment.class, data, null));
        }
    }

    public FamilyTreeCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }
}
