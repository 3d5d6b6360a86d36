/*
 * Shows a URL in a share dialog with a single positive button labelled for copying, whose clicks
 * go to the listener given to newInstance.
 */
package org.pelrirel.android.v6.mvc.view.rallenex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public class ShareUrlDialog extends ConfigurableDialog {
	private String url;

	public static ShareUrlDialog newInstance(String url, ButtonClickListener buttonListener) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.settings_copy);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.share);
		args.putInt("layout_r_id", R.layout.share_dialog);

		ShareUrlDialog dialog = DialogFactory.createDialog(ShareUrlDialog.class, args, null);
		// Kept in a field, not in the args bundle, and read back when onContentCreated fills the
		// URL view.
		dialog.url = url;
		dialog.setButtonListener(buttonListener);

		return dialog;
	}

	@Override
	public final void onContentCreated(View v) {
		super.onContentCreated(v);
		TextView urlTv = (TextView) v.findViewById(R.id.url);
		urlTv.setText(url);
	}
}
