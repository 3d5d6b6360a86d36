/*
 * Handles the holiday-protection confirmation buttons. Button 111 asks the premium service to
 * activate holiday protection, reporting through a PremiumCallback that wraps the owner's holiday
 * controller callback; button 112 dismisses the dialog.
 */
package premium;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;

import premium2.PremiumCallback;

public final class HolidayActivationListener implements MessageDialog.ButtonListener {

    public final HolidayProtectionView owner;

    public HolidayActivationListener(HolidayProtectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int buttonId) {
        switch (buttonId) {
            // This branch leaves the dialog open, and any other button id is ignored.
            case 111:
                ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
                        new PremiumCallback(HolidayProtectionView.getHolidayController(owner).callback))).activateHoliday();
                break;
            case 112:
                dialog.dismiss();
                break;
        }
    }
}
