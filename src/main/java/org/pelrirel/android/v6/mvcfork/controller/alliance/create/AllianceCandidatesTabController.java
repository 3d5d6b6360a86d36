/*
 * Switches between the two create-or-join alliance tabs without any service request. selectTab
 * feeds a null result straight into a TabServiceCallback for index 0 or 1, and any other index
 * does nothing.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance.create;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvcfork.alliance.create.CreateJoinAllianceTabs;

public final class AllianceCandidatesTabController extends TabHostController<CreateJoinAllianceTabs> {
	public AllianceCandidatesTabController() {
		super(CreateJoinAllianceTabs.class);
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
