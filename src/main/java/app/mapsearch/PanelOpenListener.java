/*
 * Click listener that does nothing but call openPanel on the panel it was built with.
 */
package app.mapsearch;

import android.view.View;

public final class PanelOpenListener implements View.OnClickListener {

	public final AllianceHoldingsPresenter panel;

	public PanelOpenListener(AllianceHoldingsPresenter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View arg0) {
		panel.openPanel();
	}

}
