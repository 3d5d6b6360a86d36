/*
 * Builds a navigation request for GreatPersonProfileView from a person result, copying the three
 * flags and the person id given at construction into an argument bundle. Each field is written
 * under a key equal to its own name.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

 /**
  * Opens GreatPersonProfileView with the result uncast and the person's three flags and id as
  * arguments.
  */
 public final class PersonCallback extends AbstractAsyncServiceCallback {

    /**
     * Fixed at construction and copied into every bundle this callback builds.
     */
    public final boolean isBaby;
    public final boolean isPendingToCourt;
    public final boolean isAlive;
    /**
     * Written as an int under the key personId.
     */
    public final int personId;

    public PersonCallback(ScreenNavigator.AsyncCallListener callback, boolean isBaby,
                   boolean isPendingToCourt, boolean isAlive, int personId) {
        super(callback);
        this.isBaby = isBaby;
        this.isPendingToCourt = isPendingToCourt;
        this.isAlive = isAlive;
        this.personId = personId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A fresh bundle per result keeps earlier requests unaffected if the listener holds on to
        // them.
        Bundle args = new Bundle();
        args.putBoolean("isBaby", isBaby);
        args.putBoolean("isPendingToCourt", isPendingToCourt);
        args.putBoolean("isAlive", isAlive);
        args.putInt("personId", personId);
        // Any Serializable entity is accepted because no cast is applied, so a wrong result type
        // is not detected here.
        NavigationRequest<Serializable> request = new NavigationRequest(
                GreatPersonProfileView.class, entity, args);
        // There is no null check on the listener, so constructing this callback with null fails
        // when a result arrives.
        callback.onResult(request);
    }
}
