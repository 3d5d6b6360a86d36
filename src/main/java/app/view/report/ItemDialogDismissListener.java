package app.view.report;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

/**
 * Enables the spy report view again when the item dialog opened from it is closed.
 */
public final class ItemDialogDismissListener implements BaseDialog.DialogDismissListener {
	public final ZennoVoView view;

	public ItemDialogDismissListener(ZennoVoView view) {
		this.view = view;
	}

	@Override
	public void onDismissed(DialogInterface dialog) {
		view.enableLayout();
	}
}
