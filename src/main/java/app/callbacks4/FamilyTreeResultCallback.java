/*
 * Routes a finished family-tree service call to FamilyTreeView. onServiceResult casts the result
 * to FamilyTreeEntity, pairs it with the bundle saved at construction and sends the request to the
 * base class's listener, and it skips all of this when that listener is null.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

import app.meldenor.familytree.FamilyTreeView;

public final class FamilyTreeResultCallback extends AbstractAsyncServiceCallback {
    /**
     * Captured when the request is started and forwarded unchanged alongside the result.
     */
    public final Bundle args;

    public FamilyTreeResultCallback(Bundle args, AsyncCallListener callback) {
        super(callback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest(FamilyTreeView.class, (FamilyTreeEntity) result, this.args);
            this.callback.onResult(request);
        }
    }
}
