/*
 * Opens FriendInviteFragment with the result through the presenter's openView. The result must be
 * a FriendInviteEntity or null, or the cast throws ClassCastException, and the presenter callback
 * must not be null.
 */
package app.social;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.view.social.FriendInviteFragment;

public final class FriendInviteCallback extends AbstractAsyncServiceCallback {

    public FriendInviteCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        NavigationRequest<FriendInviteEntity> request = new NavigationRequest(FriendInviteFragment.class, (FriendInviteEntity) result, null);
        callback.openView(request);
    }
}
