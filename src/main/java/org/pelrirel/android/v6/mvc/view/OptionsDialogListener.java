/*
 * Handles the buttons of a download prompt for a fragment: start downloading the given files, or
 * skip them and load the village, optionally turning the preference off.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.mvc.model.BasePresenter;

public final class OptionsDialogListener implements MessageDialog.ButtonListener {
	public final String[] urls;
	public final String[] paths;
	public final long totalSize;
	public final AbstractView fragment;

	public OptionsDialogListener(AbstractView fragment, String[] urls, String[] paths, long totalSize) {
		this.fragment = fragment;
		this.urls = urls;
		this.paths = paths;
		this.totalSize = totalSize;
	}

	@Override
	public void onDialogButton(MessageDialog messageDialog, Bundle args, int which) {
		// Index 0 starts the downloads; 1 and 2 both load the village with the fragment's params,
		// and 2 first saves show_download_images as false. Any other index only dismisses the
		// dialog.
		switch (which) {
		case 0:
			fragment.confirmDownloads(urls, paths, totalSize);
			break;

		case 1:
			((BasePresenter) fragment.controller).loadVillageAndNotify(fragment.params);
			break;

		case 2:
			PreferenceHelper.putBoolean("show_download_images", false);
			((BasePresenter) fragment.controller).loadVillageAndNotify(fragment.params);
			break;

		default:
			break;
		}
		messageDialog.dismiss();
	}
}
