/*
 * Re-enables the owning details fragment's view root when a message dialog is dismissed, by
 * forwarding onDismissed to enableViewRoot on the stored owner.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DetailsDismissListener implements MessageDialog.DismissListener {
	public final MapSearchDetailsFragment owner;

	public DetailsDismissListener(MapSearchDetailsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.owner.enableViewRoot();
	}
}
