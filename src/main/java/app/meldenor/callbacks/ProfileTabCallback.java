/*
 * Sets the personId given at construction on a loaded ProfileTabEntity. It then asks the inherited
 * callback to open GreatPersonProfileView with that entity and no arguments.
 */
package app.meldenor.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ProfileTabCallback extends AbstractAsyncServiceCallback {

    public final int personId;

    public ProfileTabCallback(int personId, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.personId = personId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback == null) return;

        // Another type throws ClassCastException. A null entity passes the cast, and setPersonId
        // then throws NullPointerException.
        ProfileTabEntity profileEntity = (ProfileTabEntity) entity;
        profileEntity.setPersonId(personId);

        // entity and profileEntity are the same object, so the request already holds the personId
        // set above.
        NavigationRequest<E> request = new NavigationRequest(
                GreatPersonProfileView.class, entity, null);
        callback.onResult(request);
    }
}
