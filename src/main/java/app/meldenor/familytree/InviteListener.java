/*
 * Handles the buttons of the player dialog opened from the descendants tree. Only button id 2
 * acts: it sends an invite for the userId in the dialog's extra args through the profile service
 * and then dismisses the dialog. Other ids leave the dialog open, and the fragment is held only to
 * reach its controller.
 */
package app.meldenor.familytree;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.meldenor.FamilyTreeController;
import app.familytree.FamilyTreeNoBundleCallback;

public final class InviteListener implements BaseDialog.DialogButtonListener {
    public final DescendantsFragment fragment;

    public InviteListener(DescendantsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int buttonId) {
        if (buttonId == 2) {
            int memberId = extraArgs.getInt("userId");
            FamilyTreeController controller = (FamilyTreeController) DescendantsFragment.controllerFor(fragment);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new FamilyTreeNoBundleCallback(controller, controller.navigationListener)).invite(memberId);
            dialog.dismiss();
        }
    }
}
