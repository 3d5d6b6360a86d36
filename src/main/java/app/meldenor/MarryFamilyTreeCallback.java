/*
 * Chains two service calls. The marriage result triggers a fresh family tree load, and only the
 * second result opens EmperorFragment, with the bundle from the marriage request.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import meldenor.ui.EmperorFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;

/**
 * After a marriage completes, reloads the family tree and opens it.
 */
public final class MarryFamilyTreeCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public MarryFamilyTreeCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // The marriage result itself is never read; it only signals that the tree should be
        // loaded.
        if (this.callback != null) {
            // The inner callback receives the outer callback as its own, so the presenter is
            // checked again when the tree arrives.
            FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.callback) {
                @Override
                public <T extends Serializable> void onServiceResult(T treeModel) {
                    if (this.callback != null) {
                        // Inside the anonymous class, this.callback is the inner instance's field,
                        // while the bundle has to be reached through MarryFamilyTreeCallback.this.
                        this.callback.openView(new NavigationRequest(EmperorFragment.class, (FamilyTreeEntity) treeModel, MarryFamilyTreeCallback.this.arguments));
                    }
                }
            });
            familyTreeAsyncService.loadFamilyTree();
        }
    }
}
