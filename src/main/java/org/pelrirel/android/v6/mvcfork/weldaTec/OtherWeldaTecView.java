package org.pelrirel.android.v6.mvcfork.weldaTec;

import org.pelrirel.android.v6.mvc.controller.alliance.members.WeldaTecController;

/**
 * Members view with autoRefresh off. It loads its list through showMemberList instead of the base
 * request.
 */
public class OtherWeldaTecView extends WeldaTecView {
	public OtherWeldaTecView() {
		autoRefresh = false;
	}

	@Override
	public final void onRefresh() {
		((WeldaTecController) controller).showMemberList();
	}

	@Override
	protected final boolean hasStaticLayout() {
		return false;
	}
}
