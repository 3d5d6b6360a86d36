/*
 * A configurable dialog that, when dismissed, starts the login activity with the login splash
 * fragment's canonical name in the "view_class" extra.
 */
package org.pelrirel.android.v6.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.pelrirel.android.v6.activity.LoginActivity;
import app.login.LoginSplashFragment;

public class LoginRedirectDialog extends ConfigurableDialog {
	/**
	 * Must be set before the dialog is dismissed, since both the login intent and getContext use
	 * it.
	 */
	public Context context;

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Intent loginIntent = new Intent(context, LoginActivity.class);
		loginIntent.putExtra("view_class", LoginSplashFragment.class
				.getCanonicalName());
		startActivity(loginIntent);
	}

	@Override
	public Context getContext() {
		return context;
	}

}
