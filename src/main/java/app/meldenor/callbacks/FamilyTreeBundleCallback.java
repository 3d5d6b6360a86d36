/*
 * Turns a loaded family tree into a navigation request for FamilyTreeView. The request carries the
 * Bundle given at construction and goes to the inherited callback.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.FamilyTreeView;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeBundleCallback extends AbstractAsyncServiceCallback {

    public final Bundle args;

    public FamilyTreeBundleCallback(Bundle args, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback == null) {
            return;
        }
        // The cast throws ClassCastException for any other type. A null entity passes the cast and
        // enters the request as null.
        FamilyTreeEntity familyTreeEntity = (FamilyTreeEntity) entity;
        NavigationRequest<FamilyTreeEntity> request = new NavigationRequest<>
                (FamilyTreeView.class, familyTreeEntity, args);
        callback.onResult(request);
    }
}
