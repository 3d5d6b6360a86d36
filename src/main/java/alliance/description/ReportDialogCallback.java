/*
 * Handles the report dialog's buttons by starting a description or avatar report on
 * DalnoToAsyncService, each answered through a report callback that wraps the controller's
 * callback. The id is read from the fragment's model when the button is pressed. Any other button
 * id falls through the switch and sends nothing.
 */
package alliance.description;

import android.os.Bundle;

import alliance.controller.AllianceDescriptionController;
import alliance.controller.AvatarReportCallback;
import alliance.controller.DescriptionReportCallback;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.DalnoToAsyncService;

public final class ReportDialogCallback implements MessageDialog.ButtonListener {

	public final DalnoToFragment fragment;

	public ReportDialogCallback(DalnoToFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle params, int id) {
		DalnoToFragment fragment = this.fragment;
		// Both report types send this same value, the model's allianceId, whichever button was
		// pressed.
		int memberId = ((DalnoToEntity) DalnoToFragment.entityForAvatarReport(fragment)).allianceId;
		// 111 reports the avatar, 112 reports the description
		switch (id) {
			case 112:
				AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class, new DescriptionReportCallback(((AllianceDescriptionController) DalnoToFragment.controllerForDescription(fragment)).callback))
						.reportDescription(memberId);
				break;
			case 111:
				AsyncServiceFactory.createAsyncService(DalnoToAsyncService.class, new AvatarReportCallback(((AllianceDescriptionController) DalnoToFragment.controllerForAvatar(fragment)).callback))
						.reportAvatar(memberId);
				break;
		}
	}
}
