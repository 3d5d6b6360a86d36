package app.build2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Clears the town hall's dialog flag when the build picker dialog is dismissed.
 */

public final class ConstructionPickerDismissListener implements BaseDialog.DialogDismissListener {

	public final TownHallFragment townHallFragment;

	/**
	 * Holds the town hall fragment so the dismiss callback can reset its isDialogShowing flag
	 * whenever the picker closes.
	 */
	public ConstructionPickerDismissListener(TownHallFragment townHallFragment) {
		this.townHallFragment = townHallFragment;
	}

	@Override
	public final void onDismissed(final DialogInterface iDialog) {
		townHallFragment.isDialogShowing = false;
	}
}
