/*
 * A base dialog fragment that strips the dialog window to a bare, transparent, title-less frame
 * and supplies no view of its own, so subclasses build the content. show swaps out any fragment
 * already held under the same tag.
 */
package org.pelrirel.android.v6.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

public class DialogScreen extends DialogFragment {
	public static enum DialogType {
		CONFIRMATION, SUCCESS, ERROR, NOTICE, FEATURE_LOCK, TWO_BUTTONS, ONE_BUTTON, NONE, SETTINGS, LOCKED, VILLAGE_HOLDINGS
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// With no dialog, turning off dialog mode before the superclass call keeps the fragment
		// from being handled as a dialog.
		if (getDialog() == null) {
			setShowsDialog(false);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCancelable(false);
			getDialog().setCanceledOnTouchOutside(true);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Subclasses call this for the window setup, then return their own layout.
		return null;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A fragment that is already added, or a null manager, makes this call do nothing.
		if (!isAdded() && manager != null) {
			FragmentTransaction ft = manager.beginTransaction();
			Fragment prev = manager.findFragmentByTag(tag);

			// The old fragment under this tag is removed in the same transaction, so only one
			// stays shown.
			if (prev != null) {
				ft.remove(prev);
			}
			show(ft, tag);
		}
	}
}
