package app.profile.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer of an alliance invitation sent from a profile to the profile tab that sent it,
 * with the profile's arguments.
 */
public final class ProfileInviteCallback extends AbstractAsyncServiceCallback {

    public final ProfileController controller;
    public final Bundle arguments;

    public ProfileInviteCallback(ProfileController controller, ScreenNavigator.AsyncCallListener listener, Bundle arguments) {
        super(listener);
        this.controller = controller;
        this.arguments = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Dropped when the profile tab has gone.
        if (controller.profileView != null) {
            controller.profileView.onResult(arguments, result);
        }
    }
}
