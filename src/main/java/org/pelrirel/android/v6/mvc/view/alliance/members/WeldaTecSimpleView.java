/*
 * A member view with automatic refresh turned off, whose manual refresh asks its controller to
 * show the member list, and which reports no static layout.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

@ViewForked(org.pelrirel.android.v6.mvcfork.weldaTec.OtherWeldaTecView.class)
public class WeldaTecSimpleView extends WeldaTecView {

	public WeldaTecSimpleView() {
		autoRefresh = false;
	}

	@Override
	public final void onRefresh() {
		// The controller must be a WeldaTecController here, or this cast throws
		// ClassCastException.
		WeldaTecController ctrl = (WeldaTecController) controller;
		ctrl.showMemberList();
	}

	@Override
	protected final boolean hasStaticLayout() {
		return false;
	}

}
