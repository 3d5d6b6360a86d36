/*
 * Turns a friend-invite service result into navigation to FriendInviteFragment, carrying the
 * result as its data.
 */
package app.screens;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.social.FriendInviteFragment;

public final class FriendInviteCallback extends AbstractAsyncServiceCallback {

    public FriendInviteCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // The cast requires the result to be a FriendInviteEntity or null; any other type throws
        // ClassCastException before the callback is reached.
        NavigationRequest<FriendInviteEntity> navigationRequest = new NavigationRequest(FriendInviteFragment.class, (FriendInviteEntity) e, null);
        callback.onResult(navigationRequest);
    }
}
