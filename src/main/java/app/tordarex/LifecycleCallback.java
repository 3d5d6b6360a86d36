package app.tordarex;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Ends the loading state of the era pass screen and enables it again once a billing error dialog
 * (failed inventory query or purchase) is closed.
 */
public final class LifecycleCallback implements MessageDialog.DismissListener {
	public final ValdaRixView view;

	public LifecycleCallback(ValdaRixView view) {
		this.view = view;
	}

	@Override
	public void onDismissed(DialogInterface dialog) {
		view.setLoading(false);
		view.enableLayout();
	}
}
