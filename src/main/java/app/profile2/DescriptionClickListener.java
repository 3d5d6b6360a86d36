package app.profile2;

import android.view.View;

import app.profile.ProfileTabsFragment;
import app.service.callbacks2.ProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

/**
 * Sends the description field's current text as the new profile description. The callback routes
 * the result to ProfileTabsFragment with this fragment's params, in mode 2.
 */
public final class DescriptionClickListener implements View.OnClickListener {
    public final MilitaryProfileFragment owner;

    public DescriptionClickListener(MilitaryProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The text is sent exactly as typed; no trimming or empty check happens here.
        String description = owner.descriptionField.getText().toString();
        ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(
                ProfileAsyncService.class, new AsyncServiceCallbackForView(owner.controller.navigationListener,
                        ProfileTabsFragment.class, owner.params).setMode(2))).updateDescription(description);
    }
}
