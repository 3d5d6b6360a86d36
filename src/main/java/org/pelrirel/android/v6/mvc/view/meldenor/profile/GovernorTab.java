/*
 * Tab of type 1. loadData ignores its bundle and has the controller load the governor tab for
 * personId.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;

public class GovernorTab extends AbstractGeneralGovernorTabView {

	@Override
	protected final int getTabType() {
		return 1;
	}

	public final void loadData(Bundle params) {
		controller.loadGovernorTab(personId);
	}
}
