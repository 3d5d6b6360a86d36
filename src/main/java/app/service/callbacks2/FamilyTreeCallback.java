/*
 * Wraps a family tree result in a navigation request for FamilyTreeView with no arguments and
 * gives it to the constructor's listener, doing nothing if that listener is null.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.meldenor.familytree.FamilyTreeView;

 public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {

    public FamilyTreeCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A non-null entity of a type other than FamilyTreeEntity throws ClassCastException
            // here before any navigation happens.
            NavigationRequest<FamilyTreeEntity> request = (NavigationRequest<FamilyTreeEntity>)
                    new NavigationRequest(FamilyTreeView.class,
                            (FamilyTreeEntity) entity, null);
            callback.onResult(request);
        }
    }
}
