/*
 * Handles buttons of the ranking players dialog opened from DescendantsFragment.onResult. Only
 * button 2 acts: it sends an invite for the bundle's user id through ProfileAsyncService, reports
 * to the fragment controller's callback, and dismisses the dialog.
 */
package meldenor.ui;

import android.os.Bundle;

import app.meldenor.FamilyTreeController2;
import app.meldenor.PlainResultCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class InviteDialogListener2 implements MessageDialog.ButtonListener {

    public final DescendantsFragment fragment;

    public InviteDialogListener2(DescendantsFragment descendantsFragment) {
        this.fragment = descendantsFragment;
    }

    @Override
    // org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int i) {
        // Other buttons are ignored, and the dialog stays open for them.
        if (i == 2) {
            // The bundle must be non-null for button 2; a missing key gives user id 0.
            int i2 = bundle.getInt("userId");
            FamilyTreeController2 controller = (FamilyTreeController2) DescendantsFragment.getController(this.fragment);
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new PlainResultCallback(controller, controller.callback))).invite(i2);
            messageDialog.dismiss();
        }
    }
}
