/*
 * Redraws one parameters row when the keypad dialog reports button 111; other buttons are ignored.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ValueSetResultListener implements ConfigurableDialog.ButtonClickListener {

	final int position;
	final ParametersTabFragment.ParametersAdapter adapter;
	final ParametersTabFragment tab;

	ValueSetResultListener(ParametersTabFragment tabFragment, ParametersTabFragment.ParametersAdapter adapter, int position) {
		this.tab = tabFragment;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog, Bundle resultData, int buttonViewId) {
		switch (buttonViewId) {
		case 111:
			// The keypad dialog sets the value on the same ParametersModel object in its 111 case,
			// so redrawing the row shows it.
			adapter.notifyItemChanged(position);
			break;
		default:
			break;
		}
	}
}
