/*
 * Handles the profile report dialog's buttons by sending a report for the id given at
 * construction. Button code 1 reports with type 1 and code 2 with type 2, each through a new
 * ProfileAsyncService whose SelectedTabCallback gets the view's params and the SocialController's
 * callback. The dialog is then dismissed. Any other code does nothing and leaves the dialog open.
 */
package app.profile;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import social.SelectedTabCallback;
import social.SocialController;

public final class ReportDescriptionCallback implements BaseDialog.DialogButtonListener {

    public final ProfileMilitaryView owner;
    /**
     * showReportDialog sets this from the profile's "userId" param.
     */
    public final int descriptionId;

    public ReportDescriptionCallback(ProfileMilitaryView owner, int descriptionId) {
        this.owner = owner;
        this.descriptionId = descriptionId;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle callOriginExtras, int buttonCode) {
        int id = descriptionId;
        ProfileMilitaryView owner = this.owner;
        switch (buttonCode) {
            case 1:
                ProfileAsyncService service2 = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new SelectedTabCallback(ProfileMilitaryView.getParamsForReportAvatar(owner), ((SocialController) ProfileMilitaryView.getControllerForProfile(owner)).callback));
                // The report request is sent before the dialog is dismissed.
                service2.reportDescription(id, 1);
                dialog.dismiss();
                break;
            case 2:
                // Button 2 takes its params and controller from the text-report accessors instead
                // of the avatar ones.
                ProfileAsyncService service3 = (ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                        new SelectedTabCallback(ProfileMilitaryView.getParamsForReportText(owner), ((SocialController) ProfileMilitaryView.getControllerForReportText(owner)).callback));
                service3.reportDescription(id, 2);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
