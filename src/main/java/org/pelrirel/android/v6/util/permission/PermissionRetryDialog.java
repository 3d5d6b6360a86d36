/*
 * Shows a dialog explaining why a permission is needed, offering to request it again or to open
 * this app's page in system settings. The static factory builds the message, creates the dialog
 * through DialogFactory, then sets the permission, retry flag and request code on the instance.
 * onSaveInstanceState writes those three fields and onCreate reads them back, so they survive
 * recreation. getButtons and onClick share button ids 10 and 11.
 */
package org.pelrirel.android.v6.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public class PermissionRetryDialog extends ConfigurableDialog {

	private String permission;
	private boolean canRetry;
	private int requestCode;

	public static PermissionRetryDialog newInstance(String permission,
			boolean canRetry, int requestCode, boolean cancelable) {
		Bundle params = new Bundle();
		params.putInt("title_txt_id", R.string.permission_dialog_title);
		String msg;
		// A String switch dereferences its value, so permission must not be null.
		switch (permission) {
			case (Manifest.permission.WRITE_EXTERNAL_STORAGE):
			case (Manifest.permission.READ_EXTERNAL_STORAGE):
				// The group prefix is stripped, so "android.permission-group.STORAGE" is shown as
				// "STORAGE".
				msg = PelriRelV6App.getInstance().getString(
						R.string.permission_storage_info,
						Manifest.permission_group.STORAGE.replace(
								"android.permission-group.", ""));
				break;
			case (Manifest.permission.GET_ACCOUNTS):
				msg = PelriRelV6App.getInstance().getString(
						R.string.permission_get_accounts_info,
						Manifest.permission.GET_ACCOUNTS.replace(
								"android.permission.", ""));
				break;
			// Any other permission is shown as its raw permission string.
			default:
				msg = permission;
		}
		params.putString("msg_txt", msg);
		PermissionRetryDialog retryPermissionDialog = DialogFactory
				.createDialog(PermissionRetryDialog.class, params, null);
		// These fields are not in the arguments bundle, so they live only on the instance until
		// onSaveInstanceState writes them.
		retryPermissionDialog.canRetry = canRetry;
		retryPermissionDialog.permission = permission;
		retryPermissionDialog.requestCode = requestCode;
		retryPermissionDialog.setCancelable(cancelable);
		return retryPermissionDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation there is no saved state and the values set by newInstance stay.
		if (savedInstanceState != null) {
			permission = savedInstanceState.getString("retry_permission");
			canRetry = savedInstanceState.getBoolean("retry_can_retry");
			requestCode = savedInstanceState.getInt("retry_request_code");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("retry_permission", permission);
		outState.putBoolean("retry_can_retry", canRetry);
		outState.putInt("retry_request_code", requestCode);
	}

	@Override
	public final void onContentCreated(View v) {
		super.onContentCreated(v);
		// Hiding the close button leaves the action buttons as the only way out of a
		// non-cancelable dialog.
		if (!isCancelable()) {
			ImageButton close = (ImageButton) v.findViewById(R.id.close_ib);
			close.setOnClickListener(null);
			close.setVisibility(View.GONE);
		}
	}

	@Override
	public final List<Button> getButtons() {
		List<Button> btnsList = new ArrayList<>(2);
		// Without retry only the settings button is added, so the list holds one or two buttons.
		if (canRetry) {
			Button btn1 = new IOButton(getActivity());
			btn1.setText(R.string.permission_retry);
			btn1.setId(10);
			btn1.setOnClickListener(this);
			btnsList.add(btn1);
		}
		Button btn2 = new IOButton(getActivity());
		btn2.setText(R.string.permission_settings);
		btn2.setId(11);
		btn2.setOnClickListener(this);
		btnsList.add(btn2);
		return btnsList;
	}

	@Override
	public void onClick(View target) {
		super.onClick(target);
		switch (target.getId()) {
			// Asks again with the stored request code through PermissionUtils.
			case 10: {
				PermissionUtils.requestPermissionIfNeeded(getActivity(),
						permission, requestCode);
				break;
			}
			case 11: {
				Activity activity = getActivity();
				// If the fragment is detached nothing is launched, but the dialog is still
				// dismissed below.
				if (activity != null) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					// The "package:" URI selects this app's details page.
					intent.setData(Uri.parse("package:" + activity
							.getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// NO_HISTORY drops the settings screen from the stack once the user leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					activity.startActivity(intent);
				}
				break;
			}
			default:
				break;
		}
		// Every click, whatever its id, closes the dialog after handling.
		dismiss();
	}
}
