/*
 * Dismiss listener that, when the dialog reports being dismissed, calls dismiss on the
 * DialogInterface it receives.
 */
package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PremiumDismissDialogListener implements BaseDialog.DialogDismissListener
{
	@Override
	public final void onDismissed(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
