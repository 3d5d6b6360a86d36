/*
 * Handles avatar taps on AvatarProfileFragment. The remove button sends a remove-avatar request,
 * the change button or the avatar image sends a load-avatars request, and any other view undoes
 * the disabling.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import app.controller.profile.LoadAvatarsRequest;
import app.service.callbacks2.ProfileController;
import app.controller.profile.RemoveAvatarRequest;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class ProfileActionListener implements View.OnClickListener {

    public final AvatarProfileFragment fragment;

    public ProfileActionListener(AvatarProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AvatarProfileFragment spy = fragment;
        // The layout and view root are disabled before the id check, so every path either starts a
        // request or re-enables them.
        spy.disableLayout();
        spy.disableViewRoot();

        if (view.getId() == R.id.remove_avatar_btn) {
            ProfileController controllerOfRemove = (ProfileController) AvatarProfileFragment.controllerOfRemove(spy);
            Bundle avatarParams = AvatarProfileFragment.paramsOf(spy);
            ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                    ProfileAsyncService.class,
                    new RemoveAvatarRequest(
                            avatarParams,
                            controllerOfRemove.navigationListener));
            service.removeAvatar(false);
            return;
        }
        // Unknown ids only restore the layout and restart the tab; they send nothing.
        if (view.getId() != R.id.change_avatar_btn && view.getId() != R.id.player_profile_avatar) {
            spy.enableLayout();
            spy.onTabStarted();
            return;
        }
        ProfileAsyncService service;
        ProfileController controllerRoleMatch = (ProfileController) AvatarProfileFragment.controllerOfChange(spy);
        service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                ProfileAsyncService.class,
                new LoadAvatarsRequest(controllerRoleMatch.navigationListener));
        // Both the change button and an avatar tap reach this same request, with the argument 1.
        service.loadAvatars(1);
    }
}
