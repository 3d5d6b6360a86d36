/*
 * Builds a FamilyTreeView navigation request from a family tree result and hands it to the
 * inherited callback, along with the user id given at construction.
 */
package app.callbacks3;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.FamilyTreeView;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeUserCallback extends AbstractAsyncServiceCallback {

    public final int userId;

    public FamilyTreeUserCallback(int userId, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The id goes under "userId". Unlike FamilyTreeCallback, this version always sends a
        // bundle with the request, never null.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        NavigationRequest request = new NavigationRequest<>(FamilyTreeView.class,
                (FamilyTreeEntity) result, bundle);
        callback.onResult(request);
    }
}
