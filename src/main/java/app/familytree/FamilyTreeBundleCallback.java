/*
 * Wraps a family tree service result in a NavigationRequest for FamilyTreeView, together with the
 * bundle given at construction, and hands it to the inherited callback when one is set.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.FamilyTreeView;

public final class FamilyTreeBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public FamilyTreeBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // If callback is null the result is dropped. The cast throws ClassCastException unless the
        // result is a FamilyTreeEntity.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(FamilyTreeView.class, (FamilyTreeEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}
