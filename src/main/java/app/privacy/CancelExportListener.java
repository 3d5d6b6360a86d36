/*
 * Handles the buttons of the notice shown while an export is pending. The cancel button asks the
 * privacy service to cancel the export, with the fragment's controller wrapped in a callback that
 * receives the answer, and then closes the dialog. Any other button does nothing, so the dialog
 * stays open.
 */
package app.privacy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

import app.gdpr.PrivacyController;
import app.mvc.model.BasePresenter;

public final class CancelExportListener implements MessageDialog.ButtonListener {

    public final PrivacyFragment fragment;

    public CancelExportListener(PrivacyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
        switch(buttonId) {
            // 112: negative button ("cancel export")
            case 112:
                // The controller is reached through the fragment's static accessor because this
                // listener holds only the fragment.
                BasePresenter presenter = (PrivacyController) PrivacyFragment.getControllerForCancel(fragment);
                GDPRService gdprService = AsyncServiceFactory.createAsyncService(GDPRService.class,
                        new PrivacyController.LogoutFlagCallback((PrivacyController) presenter, false));
                // The answer (its messages) reaches the screen as the export's does. The dialog closes
                // without waiting for it.
                gdprService.cancelExportPrivateData();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
