package org.pelrirel.android.v6.dialog;

import android.view.ViewTreeObserver;

/**
 * Passes the dialog's missions fragment to its readyListener on every global layout pass;
 * readyListener must be non-null whenever layout runs.
 */
public final class MissionsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final MissionsDialog dialog;

	public MissionsLayoutListener(MissionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onGlobalLayout() {
		dialog.readyListener.onReady(dialog.missionsFragment);
	}
}
