/*
 * Watches the language dialog's show animation; when it ends, it clears that animation from the
 * dialog container and, if a listener is set, calls its onDialogHidden.
 */
package app.zalbetec;

import android.view.animation.Animation;

public final class LanguageAnimationListener implements Animation.AnimationListener {

	public final LoginLanguageDialog dialog;

	public LanguageAnimationListener(LoginLanguageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.dialogContainer.clearAnimation();
		if (dialog.listener != null) dialog.listener.onDialogHidden();

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
