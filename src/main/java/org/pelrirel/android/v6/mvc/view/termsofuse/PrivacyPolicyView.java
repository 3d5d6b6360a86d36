/*
 * Tab of the terms-of-use screen that shows the model's privacy policy. onChildLayoutReady caches
 * the text view, and each onRefreshUi copies model.privacyPolicy into it, so the layout must be
 * ready before any refresh.
 */
package org.pelrirel.android.v6.mvc.view.termsofuse;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public final class PrivacyPolicyView extends TabFragment<TermsOfUseEntity, SettingsController> {

	private TextView privacyPolicyTextView;

	@Override
	public final int getViewId() {
		return R.layout.privacy_policy;
	}

	@Override
	public final void onChildLayoutReady(View layoutView) {
		privacyPolicyTextView = (TextView) layoutView.findViewById(R.id.privacyPolicy);
	}

	@Override
	public final void onRefreshUi() {
		// The whole text is replaced on every refresh.
		privacyPolicyTextView.setText(model.privacyPolicy);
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
