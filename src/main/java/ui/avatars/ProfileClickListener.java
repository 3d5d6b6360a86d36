/*
 * Handles clicks on the profile screen's avatar image and its remove and change buttons. It
 * disables the fragment first. The remove button starts removeAvatarAlliance(false), forwarding
 * the fragment's params. The change button or the avatar image starts loadAvatars(1). Any other
 * view turns the controls back on at once.
 */
package ui.avatars;

import android.os.Bundle;
import android.view.View;

import app.mvc.model.BasePresenter;
import social.BundleForwardCallback;
import social.PlainForwardCallback;
import social.SocialController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        // Both request paths leave the layout disabled; only the fallthrough branch below
        // re-enables it here.
        this.fragment.disableLayout();
        this.fragment.disableViewRoot();
        if (view.getId() == R.id.remove_avatar_btn) {
            // The controller must be a SocialController; any other type throws ClassCastException
            // before the request is made.
            BasePresenter controller = (SocialController) ProfileFragment.removeControllerOf(this.fragment);
            Bundle params = ProfileFragment.paramsOf(this.fragment);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new BundleForwardCallback(params, controller.callback)).removeAvatarAlliance(false);
            return;
        }
        // Only the change button and the avatar image get past these checks to the loadAvatars
        // request.
        if (view.getId() != R.id.change_avatar_btn) {
            if (view.getId() != R.id.player_profile_avatar) {
                this.fragment.enableLayout();
                this.fragment.enableViewRoot();
                return;
            }
        }
        BasePresenter changeController = (SocialController) ProfileFragment.changeControllerOf(this.fragment);
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new PlainForwardCallback(changeController.callback)).loadAvatars(1);
    }
}
