package org.pelrirel.android.v6.mvc.controller;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

/**
 * Base for the controllers of the map and ranking dialogs. The dialog's results and the dialogs
 * it opens in turn (as {@link DialogAndModel}) go to the update listener; the views they open go
 * to the callback.
 */
public abstract class AbstractDialogController extends AbstractController {

	/**
	 * Refreshes the screen that opened the dialog (the map) once the dialog's action is done; null
	 * until setRefreshListener is called.
	 */
	public ConfigurableDialog.RefreshListener refreshParentListener;

	public final void setRefreshListener(ConfigurableDialog.RefreshListener refreshParentListener) {
		this.refreshParentListener = refreshParentListener;
	}
}
