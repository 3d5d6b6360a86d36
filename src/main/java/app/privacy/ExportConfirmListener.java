/*
 * Handles the buttons of the email dialog that confirms a data export. The positive button takes
 * the entered address, starts the export through the privacy service with a callback around the
 * fragment's controller, and closes the dialog. The negative button only closes the dialog, and
 * any other id is ignored.
 */
package app.privacy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

import app.gdpr.PrivacyController;
import app.mvc.model.BasePresenter;

public final class ExportConfirmListener implements MessageDialog.ButtonListener {

    public final PrivacyFragment fragment;

    public ExportConfirmListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        switch(buttonId) {
            // 111: positive button, 112: negative button
            case 111:
                // If the bundle has no entered_mail key, null is read and passed on as the
                // address.
                String email = result.getString("entered_mail");
                BasePresenter presenter = (PrivacyController) PrivacyFragment.getControllerForExport(fragment);
                GDPRService gdprService = AsyncServiceFactory.createAsyncService(GDPRService.class,
                        new PrivacyController.LogoutFlagCallback((PrivacyController) presenter, false));
                gdprService.exportPrivateData(email);
                // Closed immediately. The export's answer (its messages) reaches the screen as a consent change's does.
                dialog.dismiss();
                break;
            case 112:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
