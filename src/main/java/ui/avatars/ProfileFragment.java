/*
 * Extends the profile view with avatar remove and change buttons, all wired to one
 * ProfileClickListener. On each refresh the buttons show only when the profile belongs to the
 * signed-in user, and the remove button also needs a removable avatar. When incoming params hold a
 * non-empty "update_avatar_url", the fragment's own profile is reloaded. The write-message and
 * palace buttons are added only under the condition noted on those methods.
 */
package ui.avatars;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.profile.ProfileMilitaryView;
import social.ArgsForwardCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public class ProfileFragment extends ProfileMilitaryView {
    public ImageButton removeButton;
    public ImageButton changeButton;
    /**
     * One listener instance serves the avatar image and both buttons and tells them apart by view
     * id.
     */
    public ProfileClickListener clickListener2;

    // Accessors used by ProfileClickListener.
    public static Bundle paramsOf(ProfileFragment fragment) {
        return fragment.params;
    }

    /**
     * Returns the same controller as changeControllerOf.
     */
    public static Presenter removeControllerOf(ProfileFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter changeControllerOf(ProfileFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onChildLayoutReady(View viewLayout) {
        super.onChildLayoutReady(viewLayout);
        clickListener2 = new ProfileClickListener(this);
        // avatarImage is inherited from the superclass and must already exist when
        // super.onChildLayoutReady returns.
        avatarImage.setOnClickListener(clickListener2);
        removeButton = (ImageButton) viewLayout.findViewById(R.id.remove_avatar_btn);
        removeButton.setOnClickListener(clickListener2);
        changeButton = (ImageButton) viewLayout.findViewById(R.id.change_avatar_btn);
        changeButton.setOnClickListener(clickListener2);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Compares the model's user id with the signed-in user's id. Only on a match does the user
        // get the controls to edit the avatar.
        if (UserSingleton.getInstance().userId == model.getUserId()) {
            if (model.getAvatar().isRemovable()) {
                removeButton.setVisibility(View.VISIBLE);
            } else {
                removeButton.setVisibility(View.GONE);
            }
            // The change button shows for every own profile, whether or not the avatar is
            // removable.
            changeButton.setVisibility(View.VISIBLE);
            return;
        }
        removeButton.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
        // Once cleared, nothing in this class sets the image listener again for this fragment
        // instance.
        avatarImage.setOnClickListener(null);
    }

    @Override
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        if (bundle != null) {
            // A missing key yields the default "", which counts as no update.
            String avatarUrl = bundle.getString("update_avatar_url", "");
            if (avatarUrl != null && !avatarUrl.equals("")) {
                // The reload uses the params field as set up by super.applyParams, not the raw
                // bundle.
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ArgsForwardCallback(params, controller.callback))
                        .loadMyProfile();
            }
        }
    }

    @Override
    public final void addWriteMessageButton(ArrayList tabs) {
        // Skipped for a restricted model and whenever NomadFlags.nomad is set.
        if (!NomadFlags.nomad && !model.isRestricted()) {
            super.addWriteMessageButton(tabs);
        }
    }

    @Override
    public final void addPalaceButton(ArrayList tabs) {
        // The same condition as the write-message button: skipped for a restricted model or when
        // NomadFlags.nomad is set.
        if (!NomadFlags.nomad && !model.isRestricted()) {
            super.addPalaceButton(tabs);
        }
    }
}
