/*
 * Handles the buttons of a dialog that asks for an e-mail address. Request code 111 sends the
 * entered address to the asynchronous GDPR service's export call, with results going through the
 * host controller's callback, and then closes the dialog.
 */
package app.gdpr;

import android.os.Bundle;

import app.callbacks5.GdprController;
import app.privacy.GdprExportCallback;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;

public final class GdprExportDialogListener implements BaseDialog.DialogButtonListener {

	public final GdprDialogHost parent;

	public GdprExportDialogListener(GdprDialogHost parent) {
		this.parent = parent;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle params, int requestCode) {
		if (requestCode == 111) {
			String enteredMail = params.getString("entered_mail");
			GdprController controller = (GdprController) GdprDialogHost.getController(parent);
			GDPRService service = (GDPRService) AsyncServiceFactory.createAsyncService(GDPRService.class,
					new GdprExportCallback(controller.callback));
			service.exportPrivateData(enteredMail);
			dialog.dismiss();
		} else {
			// Request code 112 only closes the dialog, and any other code leaves it open.
			if (requestCode == 112) {
				dialog.dismiss();
			}
		}
	}

}
