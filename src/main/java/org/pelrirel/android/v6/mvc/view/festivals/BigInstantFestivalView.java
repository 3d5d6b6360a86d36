/*
 * Configures the shared festival list for the big instant festival, paid in diamonds: rows
 * complete at once, single and all-province starts go to the controller's big-instant calls, and
 * when a row's countdown ends while the screen is attached and visible, the big-instant data is
 * reloaded.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

public class BigInstantFestivalView extends FestivalsAbstractView {

	@Override
	public void initUI(View view) {
		setListTitle(getStringRes(R.string.big_instant_festival));
		setCurrency(R.drawable.img_res_diamonds);
		setIsInstant(true);
		super.initUI(view);
	}

	@Override
	protected void setButtonStart(int provinceId) {
		super.setButtonStart(provinceId);
		controller.startBigInstantSingle(BIG_INSTANT_FESTIVAL, provinceId);
	}

	@Override
	protected void setButtonStartEverywhere() {
		super.setButtonStartEverywhere();
		controller.startAllBigInstant(BIG_INSTANT_FESTIVAL);
	}

	@Override
	public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
		if (isAdded() && isVisible()) {
			controller.loadBigInstant(BIG_INSTANT_FESTIVAL);
		}
	}

}
