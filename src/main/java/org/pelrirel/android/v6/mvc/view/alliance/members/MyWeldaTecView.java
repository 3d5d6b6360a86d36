package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;

public class MyWeldaTecView extends WeldaTecView {

	@Override
	public void initUI(View mainView) {
		super.initUI(mainView);
		
		showTitleBar();
	}
	
	@Override
	public void onRefresh() {
		// Refresh always targets the player's own alliance.
		controller.refreshMyAlliance();
	}
}
