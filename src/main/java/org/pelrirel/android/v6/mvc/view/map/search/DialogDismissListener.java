/*
 * Forwards each BaseDialog dismissal to the owning MapSearchDetailsFragment, so its resetState
 * runs every time onDismissed is called.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogDismissListener implements BaseDialog.DialogDismissListener
{
	public final MapSearchDetailsFragment fragment;

	public DialogDismissListener(MapSearchDetailsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog)
	{
		fragment.resetState();
	}
}
