/*
 * Tab of type 2. loadData ignores its bundle and has the controller load the general tab for
 * personId.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.profile;

import android.os.Bundle;

public class GeneralTab extends AbstractGeneralGovernorTabView {

	@Override
	protected final int getTabType() {
		return 2;
	}

	public final void loadData(Bundle params) {
		controller.loadGeneralTab(personId);
	}
}
