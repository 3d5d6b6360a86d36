/*
 * Switches the terms-of-use tabs with no service call. Selecting index 0 or 1 hands a null model
 * straight to that tab's TabServiceCallback, and any other index does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseView;

public final class TermsOfUseTabController extends TabHostController<TermsOfUseView> {

	public TermsOfUseTabController() {
		super(TermsOfUseView.class);
	}

	@Override
	public final void selectTab(int index) {
		switch (index) {
			case 0:
				new TabServiceCallback(0).onServiceResult(null);
				break;

			case 1:
				new TabServiceCallback(1).onServiceResult(null);
				break;
		}
	}

}
