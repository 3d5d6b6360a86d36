/*
 * Opens ProfileTabsFragment with the service result, passing the title and user id given at
 * construction in a Bundle under the keys title and userId.
 */
package app.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.profile.ProfileTabsFragment;

public final class TitledUserCallback extends AbstractAsyncServiceCallback {
    public final String title;
    public final int userId;

    public TitledUserCallback(int userId, String title, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.title = title;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("userId",userId);
        NavigationRequest action = new NavigationRequest(ProfileTabsFragment.class, entity, bundle);
        // The entity is passed uncast, so the fragment receives whatever type the service
        // produced.
        callback.onResult(action);
    }
}
