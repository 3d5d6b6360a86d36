package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;

import alliancecontrollers.WeldaTecController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;

public class MyWeldaTecView extends WeldaTecView {

	@Override
	public void onChildLayoutReady(View mainView) {
		super.onChildLayoutReady(mainView);
		
		showTitleBar();
	}
	
	@Override
	public void onRefresh() {
		// Refresh always targets the player's own alliance: the members request without an id, its
		// answer reopens this view (as WeldaTecView.onRefresh does for another alliance).
		AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class,
				new AsyncServiceCallbackForView(((WeldaTecController) controller).callback, MyWeldaTecView.class)
		).loadMembers();
	}
}
