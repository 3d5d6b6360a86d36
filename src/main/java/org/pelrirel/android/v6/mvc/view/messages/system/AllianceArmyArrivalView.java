/*
 * Shows an alliance army arrival system message: after the inherited refresh it shows the army
 * from the model, and a click runs the holding action for the model's holding id and type.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public class AllianceArmyArrivalView extends
		AllianceDonationView2<MessagesSystemAllianceArmyArrivalEntity> {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_alliance);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		showArmy(model.army);
	}

	@Override
	public void onClick(View v) {
		doHoldingAction(model.holdingId, model.holdingType);
	}
}
