/*
 * Re-enables the owning announcements view's root when the player dialog it is attached to is
 * dismissed.
 */
package tribune;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissListener implements MessageDialog.DismissListener {
	public final AnnouncementsBaseView owner;

	public DismissListener(AnnouncementsBaseView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		owner.enableViewRoot();
	}
}
