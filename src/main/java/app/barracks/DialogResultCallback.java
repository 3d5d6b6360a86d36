/*
 * Dual-purpose listener whose untyped owner decides which role is valid. Dialog buttons go to
 * BarracksTrainingsView.refreshIfDone, and task success hands the AuthResult token to a Callback.
 */
package app.barracks;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import app.tasks.OnSuccessListener;
import auth.AuthResult;
import callbacks.Callback;

public final class DialogResultCallback implements MessageDialog.ButtonListener, OnSuccessListener {
	/**
	 * Cast separately in each method, so using an owner of the wrong type for a role throws
	 * ClassCastException.
	 */
	public final Object owner;

	public DialogResultCallback(Object owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogButton(MessageDialog dialog, Bundle args, int which) {
		BarracksTrainingsView.refreshIfDone(which, (BarracksTrainingsView) this.owner);
	}

	@Override
	public void onSuccess(Object result) {
		((Callback) this.owner).accept(((AuthResult) result).token);
	}
}
