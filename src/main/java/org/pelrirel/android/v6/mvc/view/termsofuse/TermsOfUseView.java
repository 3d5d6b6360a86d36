/*
 * Hosts two tabs, the terms text and then the privacy policy, and builds a button for each whose
 * label depends on the view class the tab holds. Tab results with no value are passed up with the
 * current model instead.
 */
package org.pelrirel.android.v6.mvc.view.termsofuse;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class TermsOfUseView extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		tabs.add(new TermsTextView());
		tabs.add(new PrivacyPolicyView());
		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(final PopupView<? extends Serializable, ? extends Controller> tabItem) {
				// Any tab other than a TermsTextView, here only the PrivacyPolicyView, gets the
				// policy label.
				String title = tabItem instanceof TermsTextView ? getStringRes(R.string.settings_tab_terms)
						: getStringRes(R.string.settings_tab_policy);
				Button tab = createTabButton(title);
				return tab;
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.settings_terms_of_use);
	}

	@Override
	public final void onTabResult(int requestCode, Serializable val) {
		// A null result falls back to the model, so the base handler receives the model in place
		// of an empty value.
		super.onTabResult(requestCode, val == null ? model : val);
	}
}
