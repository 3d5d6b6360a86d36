/*
 * When a countdown finishes, asks the profile async service to load the user's own profile again.
 * The callback wraps the fragment's params and the controller's callback.
 */
package app.profile;

import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import social.ArgsForwardCallback;
import timer.CountdownTimer;

/**
 * Reloads the profile.
 */
public final class ProfileReloadCallback implements CountdownTimer.CountdownListener {

    public final ProfileLevelsFragment fragment;

    public ProfileReloadCallback(final ProfileLevelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountdownFinished(int controllerId) {
        // The fragment's controller must be a BasePresenter, or this cast throws
        // ClassCastException.
        BasePresenter controller = (BasePresenter) fragment.controller;
        //noinspection unchecked
        ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new ArgsForwardCallback(fragment.params, controller.callback))).loadMyProfile();
    }
}
