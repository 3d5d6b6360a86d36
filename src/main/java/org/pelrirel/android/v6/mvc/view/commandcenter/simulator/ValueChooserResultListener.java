/*
 * Redraws the parameters list after a choice is confirmed in a row's option dialog; it reads the
 * already updated ParametersModel and never writes the value itself.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

final class ValueChooserResultListener implements ConfigurableDialog.ButtonClickListener {

	final int position;
	final ParametersTabFragment.ParametersAdapter adapter;
	final ParametersTabFragment tab;
	final boolean isLeft;
	final ParametersModel model;

	ValueChooserResultListener(ParametersTabFragment tabFragment, ParametersModel parameter, boolean isLeft,
									 ParametersTabFragment.ParametersAdapter adapter, int position) {
		this.tab = tabFragment;
		this.model = parameter;
		this.isLeft = isLeft;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle resultData, int buttonViewId) {
		if (buttonViewId == 111) {
			// Parameter 27 passes its new value to updateParametersByFortress for this side, which
			// may change other rows, so every row is redrawn; any other parameter redraws only its
			// own row.
			if (model.getId().equals("27")) {
				tab.updateParametersByFortress(isLeft, model.getCurrentValue());
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());
			} else {
				adapter.notifyItemChanged(position);
			}
		}
	}
}
