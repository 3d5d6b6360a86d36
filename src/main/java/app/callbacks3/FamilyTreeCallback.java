/*
 * Turns a family tree service result into a navigation request for FamilyTreeView and hands it to
 * the inherited callback, with no argument bundle.
 */
package app.callbacks3;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.FamilyTreeView;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {

    public FamilyTreeCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // If no callback is attached, the result is dropped and no navigation happens.
        if (callback != null) {
            // The cast accepts a FamilyTreeEntity or null. Any other result type throws
            // ClassCastException here.
            NavigationRequest request = new NavigationRequest<>(FamilyTreeView.class,
                    (FamilyTreeEntity) result, null);
            callback.onResult(request);
        }
    }
}
