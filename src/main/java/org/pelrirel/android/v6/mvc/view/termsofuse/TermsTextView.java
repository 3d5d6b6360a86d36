/*
 * Terms-of-use tab that caches its text view once the layout is ready and copies model.termsOfUse
 * into it on each refresh, mirroring the privacy policy tab; a refresh must come after the layout
 * setup.
 */
package org.pelrirel.android.v6.mvc.view.termsofuse;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public final class TermsTextView extends TabFragment<TermsOfUseEntity, SettingsController> {

	private TextView termsTextView;
	
	@Override
	public final int getViewId() {
		return R.layout.terms_of_use;
	}
	
	@Override
	public final void onChildLayoutReady(View layoutView) {
		termsTextView = (TextView) layoutView.findViewById(R.id.termsOfUse);
	}
	
	@Override
	public final void onRefreshUi() {
		// termsTextView is still null here if onRefreshUi runs before onChildLayoutReady.
		termsTextView.setText(model.termsOfUse);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.settings_terms_of_use);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}
}
