/*
 * Extends the military profile screen with avatar controls: owner-only change and remove buttons,
 * write-message and palace buttons left out under nomad conditions, and a reload of the user's own
 * profile when a refresh carries a new avatar URL. onChildLayoutReady must run before
 * refreshViewContent, because refreshViewContent reads the two button fields that
 * onChildLayoutReady looks up. One ProfileActionListener instance handles clicks on the avatar
 * image and on both buttons. The static accessors expose a given instance's controller and params.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.controller.ScreenNavigator;
import app.profile2.MilitaryProfileFragment;
import app.controller.profile.LoadMyProfileRequest;
import app.service.callbacks2.ProfileController;
public class AvatarProfileFragment extends MilitaryProfileFragment {

    public ImageButton removeAvatarButton;
    public ImageButton changeAvatarButton;
    /**
     * Created in onChildLayoutReady and attached to the avatar image and to both buttons.
     */
    public ProfileActionListener buttonListener;

    @Override
    public void addWriteMessageButton(ArrayList<View> views) {
        // The write-message and palace buttons are left out while NomadFlags.nomad is set or the model is a
        // nomads invasion.
        if (!NomadFlags.nomad && !model.isNomadsInvasion()) {
            super.addWriteMessageButton(views);
        }
    }

    @Override
    public void addPalaceButton(ArrayList<View> views) {
        // Uses the same gate as the write-message button, so the palace button is added only when
        // both conditions are false.
        if (!NomadFlags.nomad && !model.isNomadsInvasion()) {
            super.addPalaceButton(views);
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // A single listener built with this fragment is attached to all three clickable views
        // below.
        ProfileActionListener buttonListener = new ProfileActionListener(this);
        this.buttonListener = buttonListener;
        avatarImage.setOnClickListener(buttonListener);
        removeAvatarButton = (ImageButton) view.findViewById(R.id.remove_avatar_btn);
        removeAvatarButton.setOnClickListener(buttonListener);
        changeAvatarButton = (ImageButton) view.findViewById(R.id.change_avatar_btn);
        changeAvatarButton.setOnClickListener(buttonListener);
    }

    @Override
    public void refreshViewContent() {
        super.refreshViewContent();
        // For the owner, remove is shown only when the description allows editing, and change is
        // always shown. For any other user, both buttons are hidden and the avatar image loses its
        // click listener.
        if (UserSingleton.getInstance().userId == model.getUserId()) {
            removeAvatarButton.setVisibility(model.getDescription().canEdit() ? View.VISIBLE : View.GONE);
            changeAvatarButton.setVisibility(View.VISIBLE);
        } else {
            removeAvatarButton.setVisibility(View.GONE);
            changeAvatarButton.setVisibility(View.GONE);
            avatarImage.setOnClickListener(null);
        }
    }

    @Override
    public void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        if (bundle != null) {
            String string = bundle.getString("update_avatar_url", "");
            // Any non-empty update_avatar_url triggers a fresh load of the user's own profile,
            // though the URL itself is only tested and not passed on. A missing key yields the
            // empty default, so no reload happens.
            if (string != null && !string.equals("")) {
                ProfileController controller = (ProfileController) this.controller;
                ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                        ProfileAsyncService.class,
                        new LoadMyProfileRequest(
                                params,
                                controller.navigationListener));
                service.loadMyProfile();
            }
        }
    }

    /**
     * Both accessors return the same controller cast to ScreenNavigator, and the cast throws
     * ClassCastException if the controller is of another type.
     */
    public static ScreenNavigator controllerOfChange(AvatarProfileFragment spy) {
        return (ScreenNavigator) spy.controller;
    }

    public static ScreenNavigator controllerOfRemove(AvatarProfileFragment spy) {
        return (ScreenNavigator) spy.controller;
    }

    public static Bundle paramsOf(AvatarProfileFragment spy) {
        return spy.params;
    }
}
