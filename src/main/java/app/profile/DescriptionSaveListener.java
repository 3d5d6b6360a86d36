/*
 * Saves the profile description when clicked. It reads the text from the military view's edit
 * field and sends it through an asynchronous ProfileAsyncService, whose callback is built from the
 * social controller's callback, ProfileTabsFragment and the view's description params, with mode
 * 2.
 */
package app.profile;

import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import social.SocialController;
public final class DescriptionSaveListener implements View.OnClickListener {
    public final ProfileMilitaryView dialog;

    public DescriptionSaveListener(ProfileMilitaryView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The text is read at click time, so the field's content at that moment is what gets sent.
        String descriptionText = dialog.descriptionEdit.getText().toString();
        ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                ProfileAsyncService.class,
                new AsyncServiceCallbackForView(
                        ((SocialController) ProfileMilitaryView.getControllerForProfile(dialog)).callback, ProfileTabsFragment.class,
                                ProfileMilitaryView.getParamsForDescription(dialog))
                        .setMode(2)
                );
        service.updateDescription(descriptionText);
    }
}
