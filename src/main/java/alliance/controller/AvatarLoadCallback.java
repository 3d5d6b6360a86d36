/*
 * Turns the avatar load answer into navigation: the result, cast to the avatars entity, becomes
 * the model of the avatar list fragment, which opens with no arguments.
 */
package alliance.controller;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ui.avatars.AvatarListFragment;

import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the avatar list with the alliance avatars to choose from.
 */
public final class AvatarLoadCallback extends AbstractAsyncServiceCallback {

    public AvatarLoadCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback left, nothing opens and the answer is dropped.
        if (callback != null) {
            callback.openView(new NavigationRequest(AvatarListFragment.class, (AvatarsEntity) result, null));
        }
    }
}
