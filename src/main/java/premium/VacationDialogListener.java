/*
 * Handles button results from a vacation dialog. Result 111 marks a village load as pending on the
 * owning screen and starts activation through a premium async service, whose callback wraps the
 * current premium controller's callback. Result 112 dismisses the dialog, and any other result is
 * ignored.
 */
package premium;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import premium2.PremiumController;
import premium2.PremiumServiceCallback;

public final class VacationDialogListener implements MessageDialog.ButtonListener {

    public final VacationModView owner;

    public VacationDialogListener(VacationModView vacationModView) {
        this.owner = vacationModView;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle button, int result) {
        switch (result) {
            case 111:
                // Confirmed: activate vacation mode.
                VacationModView vacationModView = owner;
                // The flag is set before the service request is made, so it is already true
                // whenever the callback runs.
                vacationModView.villageLoadPending = true;
                ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new PremiumServiceCallback(((PremiumController) VacationModView.getCurrentController(vacationModView)).callback))).activateVacantion();
                return;
            case 112:
                dialog.dismiss();
                return;
        }
    }

}
