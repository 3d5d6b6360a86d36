package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;

public class MyWeldaTecView extends WeldaTecView {

	@Override
	public void onChildLayoutReady(View mainView) {
		super.onChildLayoutReady(mainView);
		
		showTitleBar();
	}
	
	@Override
	public void onRefresh() {
		// Refresh always targets the player's own alliance.
		controller.refreshMyAlliance();
	}
}
