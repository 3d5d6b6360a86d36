/*
 * Reads the owning tab's four resource sliders when the donate button is clicked, then either
 * shows an error dialog when all are zero or sends the amounts to the tab's controller as one
 * Resource.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class DonateButtonListener extends AbstractView<AllianceTreasuryDonateTabEntity, AllianceTreasuryController>.ViewClickListener {
	final DonateTab tab;

	DonateButtonListener(DonateTab _tab) {
		// ViewClickListener is an inner class of AbstractView, so the tab has to supply its
		// enclosing instance.
		_tab.super();
		tab = _tab;
	}

	@Override
	public final void onInnerClick(View v) {
		int goldAmount = tab.goldSlider.getValue();
		int woodAmount = tab.woodSlider.getValue();
		int ironAmount = tab.ironSlider.getValue();
		int stoneAmount = tab.stoneSlider.getValue();
		// The OR is zero only when all four values are zero; for example, 0|0|5|0 gives 5, so one
		// non-zero slider is enough to count as a selection.
		if ((goldAmount | woodAmount | ironAmount | stoneAmount) == 0) {
			tab.showErrorMessageDialog(tab
					.getString(R.string.alliance_treasury_donate_tab_nothing_selected));
		} else
			tab.controller
					.donate(new AllianceTreasuryController.Resource(
							goldAmount, woodAmount, ironAmount, stoneAmount));
	}
}
