/*
 * Shows the instant festival's province list on the shared festivals view, with instant set to
 * true. It reloads through the controller when an item timer ends, but only while the fragment is
 * added and visible. Every controller call passes the constant 2, and rows keep the base binding
 * with no subscribe checkbox.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import java.io.Serializable;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

public class InstantFestivalFragment extends AbstractFestivalsView {

	@Override
	public final void onItemTimerFinished(Serializable data) {
		if (isAdded() && isVisible()) {
			((FestivalsController) controller).loadBigInstant2(2);
		}
	}

	@Override
	public final void onChildLayoutReady(View viewCont) {
		title = getStringRes(R.string.big_instant_festival);
		currencyIcon = R.drawable.img_res_diamonds;
		instant = true;
		super.onChildLayoutReady(viewCont);
	}

	@Override
	protected final void startProvince(int id, int festivalItemId) {
		((FestivalsController) controller).startSingleBigInstant(2, id,
				festivalItemId);
	}

	@Override
	protected final void startFestival() {
		super.startFestival();
		((FestivalsController) controller).startAllBigInstant(2);
	}
}
