/*
 * Opens the emperor family-tree screen once the service delivers a family-tree result. The user id
 * captured at construction goes into a fresh arguments bundle.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import meldenor.ui.EmperorFragment;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeUserCallback extends AbstractAsyncServiceCallback {
    public final int userId;

    public FamilyTreeUserCallback(int userId, Presenter.PresenterCallback callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A result of any other type throws ClassCastException here, before a view is opened; a
        // null result casts fine and is passed on as null.
        FamilyTreeEntity data = (FamilyTreeEntity) result;
        Bundle bundle = new Bundle();
        // Stored under the key "userId", so whatever reads the bundle on the other side must use
        // this exact key.
        bundle.putInt("userId", userId);
        callback.openView(new NavigationRequest(EmperorFragment.class, data, bundle));
    }
}
