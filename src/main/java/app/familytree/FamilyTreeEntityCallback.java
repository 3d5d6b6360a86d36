/*
 * Wraps a family tree service result in a NavigationRequest for FamilyTreeView that carries the
 * bundle given at construction.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.FamilyTreeView;

public final class FamilyTreeEntityCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public FamilyTreeEntityCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // There is no null check on callback here, so it must be set before a result arrives. The
        // cast needs a FamilyTreeEntity.
        NavigationRequest navigation = new NavigationRequest(FamilyTreeView.class, (FamilyTreeEntity) result, bundle);
        callback.onResult(navigation);
    }
}
