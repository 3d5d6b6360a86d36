/*
 * Routes a finished service result to EmperorFragment: the result is cast to FamilyTreeEntity and
 * sent with the stored bundle as a navigation request through the presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import meldenor.ui.EmperorFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeCallback2 extends AbstractAsyncServiceCallback {
    /**
     * Stored as given, not copied here, and passed to the navigation request when the result
     * arrives.
     */
    public final Bundle arguments;

    public FamilyTreeCallback2(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(EmperorFragment.class, (FamilyTreeEntity) model, this.arguments));
        }
    }
}
