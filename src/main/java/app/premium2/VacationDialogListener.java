/*
 * Handles the vacation dialog's buttons. One result sets the view's vacation flag and asks the
 * premium async service to activate vacation, reporting to the controller's navigation listener.
 * The other result dismisses the dialog, and any other result is ignored.
 */
package app.premium2;

import android.os.Bundle;

import app.premium.callbacks.VacationCallback;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;

public final class VacationDialogListener implements BaseDialog.DialogButtonListener {
	public final VacationModView modView;

	public VacationDialogListener(VacationModView vacationModView) {
		this.modView = vacationModView;
	}

	@Override
	public void onDialogButtonClick(BaseDialog dialog, Bundle args, int result) {
		// 111 activates vacation mode, 112 closes the dialog
		switch(result) {
			case 111:
				// The flag is set before the async request, so it stays true even if activation
				// later fails.
				modView.vacationActive = true;
				AsyncServiceFactory
						.createAsyncService(
								PremiumAsyncService.class,
								new VacationCallback(modView.controller.navigationListener)
						)
				.activateVacantion();
				break;
			case 112:
				dialog.dismiss();
				break;
		}
	}
}
