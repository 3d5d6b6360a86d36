/*
 * Reacts to the holiday protection dialog's buttons. Id 111 requests holiday activation through
 * PremiumAsyncService, and 112 closes the dialog. Any other id does nothing.
 */
package app.premium2;

import android.os.Bundle;

import app.premium.callbacks.HolidayProtectionCallback;
import app.premium.callbacks.PremiumCallbackStub;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;

public final class HolidayDialogListener implements BaseDialog.DialogButtonListener {

	public final HolidayProtectionView owner;
	
	public HolidayDialogListener(HolidayProtectionView holidayProtectionView) {
		owner = holidayProtectionView;
	}

	@Override
	 public final void onDialogButtonClick(BaseDialog dialog, Bundle bundle, int which) {
        switch (which) {
            case 111:
            	
            	// The controller is read through HolidayProtectionView.getController and cast to
            	// PremiumCallbackStub to reach its navigationListener. A controller of another
            	// type would throw ClassCastException. This branch does not dismiss the dialog.
            	PremiumAsyncService premiumService =  AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new HolidayProtectionCallback(((PremiumCallbackStub) HolidayProtectionView.getController(owner)).navigationListener));
            	premiumService.activateHoliday();

                break;
            case 112:
                dialog.dismiss();
                break;

        }
	}
	
}
