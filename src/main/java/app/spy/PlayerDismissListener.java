/*
 * Re-enables the mass espionage player fragment's view root when the player dialog that
 * MassEspionagePlayerFragment.onResult shows is dismissed.
 */
package app.spy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog.DismissListener;

public final class PlayerDismissListener implements DismissListener {
	public final MassEspionagePlayerFragment fragment;

	public PlayerDismissListener(MassEspionagePlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableViewRoot();

	}
}
