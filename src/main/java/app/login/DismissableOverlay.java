/*
 * LanguageSelector variant whose bindViews binds everything the parent binds, then hides the
 * language button with GONE and drops the field's reference to it.
 */
package app.login;

import android.app.Activity;
import android.view.View;

public final class DismissableOverlay extends LanguageSelector {

	public DismissableOverlay(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindViews(View contentView, boolean bindLanguageButton,
			boolean bindBackButton) {
		super.bindViews(contentView, bindLanguageButton, bindBackButton);
		languageButton.setVisibility(View.GONE);
		languageButton = null;
	}
}
