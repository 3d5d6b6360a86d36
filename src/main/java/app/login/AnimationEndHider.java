/*
 * Hides the language selector's button by setting it GONE when the animation this listener is
 * attached to ends; bindViews attaches it to the hide-button animation.
 */
package app.login;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;

public final class AnimationEndHider extends AnimationListenerAdapter {
	public final LanguageSelector dialog;

	public AnimationEndHider(LanguageSelector dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.languageButton.setVisibility(View.GONE);
	}
}
