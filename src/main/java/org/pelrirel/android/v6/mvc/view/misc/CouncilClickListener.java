/*
 * Handles taps for CouncilView. The hours field opens the hour picker. The move-forward button
 * checks the input and the diamonds before asking the controller to shift the council.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class CouncilClickListener
		extends
		AbstractView<CouncilOfPrincipalsEntity, CouncilOfPrincipalsController>.ViewClickListener {
	final CouncilView view;

	CouncilClickListener(CouncilView view) {
		view.super();
		this.view = view;
	}

	@Override
	public void onInnerClick(View v) {
		switch (v.getId()) {
		case R.id.et_hours:
			view.showHoursPickerDialog();
			break;
		case R.id.btn_move_forward:
			String inputHoursValue = view.hoursInput.getText().toString();

			// An empty hours field sends nothing and only calls onTabStarted on the view.
			if (inputHoursValue == null || inputHoursValue.equals("")) {
				view.onTabStarted();
			} else {
				int diamondsOwn = view.model.availableDiamonds;
				// Fewer than 10 diamonds opens the buy dialog instead. With 10 or more, the field
				// text is parsed and sent; the view sets it to 1 by default and the picker sets 1
				// to 23.
				if (diamondsOwn < 10) {
					view.showNotEnoughDiamonds(diamondsOwn);
				} else {
					int hours = Integer.parseInt(inputHoursValue);

					view.controller.moveCouncil(hours);
				}
			}
		}
	}
}
