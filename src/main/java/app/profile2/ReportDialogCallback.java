/*
 * Acts on the profile report dialog's buttons. Buttons 1 and 2 each send reportDescription for the
 * stored user id, passing the button number as the second argument, then dismiss the dialog.
 */
package app.profile2;

import android.os.Bundle;

import social.SelectedTabCallback;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class ReportDialogCallback implements BaseDialog.DialogButtonListener {
    public final MilitaryProfileFragment owner;
    public final int userId;

    public ReportDialogCallback(MilitaryProfileFragment owner, int userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public final void onDialogButtonClick(final BaseDialog dialog, Bundle args, int which) {
        switch (which) {
            case 1:
                ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new SelectedTabCallback(owner.getParamsForReport(), owner.getControllerForReport().navigationListener))).reportDescription(userId, 1);
                dialog.dismiss();
                break;
            case 2:
                ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new SelectedTabCallback(owner.getParamsForReport(), owner.getControllerForReport().navigationListener))).reportDescription(userId, 2);
                dialog.dismiss();
                break;
        }
    }
}
