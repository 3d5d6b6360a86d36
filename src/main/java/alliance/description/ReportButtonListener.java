/*
 * Handles the footer's update/report button and plays the click sound first. The editable flag
 * carries the owner check. When it is set and the fragment is editable, the description editor
 * opens. In read-only mode the report dialog opens only while the avatar or the description is
 * still unreported, so once both are reported a click does nothing.
 */
package alliance.description;

import android.view.View;

import alliance.controller.AllianceDescriptionController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;

public final class ReportButtonListener implements View.OnClickListener {

	public final DalnoToFragment fragment;
	public final boolean editable;

	public ReportButtonListener(DalnoToFragment fragment, boolean editable) {
		this.fragment = fragment;
		this.editable = editable;
	}

	@Override
	public final void onClick(View v) {
		final DalnoToFragment fragment = this.fragment;
		fragment.playSoundFx();
		if (editable && !fragment.readOnly) {
			((AllianceDescriptionController) DalnoToFragment
					.controllerForReport(fragment))
					.openEditDescription();
		} else if (fragment.readOnly) {
			final boolean avatarReported = ((DalnoToEntity) DalnoToFragment.entityForReport(fragment)).isAvatarReported;
			final boolean descriptionReported = ((DalnoToEntity) DalnoToFragment.entityForUpdate(fragment)).isDescriptionReported;
			if (!avatarReported || !descriptionReported) {
				DalnoToFragment.showReportDialog(fragment);
			}
		}
	}
}
