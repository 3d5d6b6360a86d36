/*
 * Handles the buttons of a download dialog and holds the fragment plus the values, keys and id to
 * download. Button 0 starts the download with them. Button 1 opens the view for the fragment's
 * params through its controller, and button 2 does the same after saving false under the
 * show_download_images preference.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import app.controller.BaseScreenController;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.PreferenceHelper;

public final class DownloadImagesDialogListener implements BaseDialog.DialogButtonListener {
	public final AbstractView fragment;
	public final String[] keys;
	public final long mId;
	public final String[] values;

	public DownloadImagesDialogListener(AbstractView abstractView, String[] values, String[] keys, long j) {
		this.fragment = abstractView;
		this.values = values;
		this.keys = keys;
		this.mId = j;
	}

	@Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener
	public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int i) {
		AbstractView abstractView = this.fragment;
		if (i == 0) {
			abstractView.startDownload(this.values, this.keys, this.mId);
		} else if (i == 1) {
			((BaseScreenController) abstractView.controller).openView(abstractView.params);
		} else if (i == 2) {
			PreferenceHelper.putBoolean("show_download_images", false);
			((BaseScreenController) abstractView.controller).openView(abstractView.params);
		}
		// Runs for every button index, including unknown ones, so the dialog closes after any
		// press.
		baseDialog.dismiss();
	}
}
