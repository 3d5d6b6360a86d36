/*
 * Builds a profile navigation request from a loaded profile result, taking the title from the
 * entity and adding the user id and a fixed from_groups flag. ProfileController creates it with
 * its navigation listener when loading another user's profile.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.profile.ProfileTabsFragment;

 /**
  * Opens ProfileTabsFragment titled with the user's name, with userId and from_groups set to true.
  */
 public final class OtherProfileCallback extends AbstractAsyncServiceCallback {

    /**
     * Supplied by the caller rather than read from the entity, so it should match the profile that
     * was requested.
     */
    public final int userId;

    public OtherProfileCallback(int userId, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The result must be a non-null MyProfileTabEntity because its user name is read for the
        // title; a null entity fails at getUserName.
        MyProfileTabEntity details = (MyProfileTabEntity) entity;
        Bundle args = new Bundle();
        args.putString("title", details.getUserName());
        args.putInt("userId", userId);
        args.putBoolean("from_groups", true);
        // The request is built from the uncast entity, so the cast above serves only to read the
        // title.
        NavigationRequest<Serializable> request = (NavigationRequest<Serializable>)
                new NavigationRequest(ProfileTabsFragment.class, entity, args);
        // Unlike sibling callbacks this one does not test the listener for null, so one must be
        // supplied.
        callback.onResult(request);
    }
}
