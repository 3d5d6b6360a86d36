/*
 * Variant of DalnoToView for the player's own alliance: it switches on autoRefresh and, after
 * layout setup, turns on isOwnAlliance.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.view.View;

public class AllianceOwnDescriptionView extends DalnoToView {

	@Override
	public void onChildLayoutReady(View layout) {
		super.onChildLayoutReady(layout);
		isOwnAlliance = true;
	}
	
	public AllianceOwnDescriptionView() {
		autoRefresh = true;
	}
}
