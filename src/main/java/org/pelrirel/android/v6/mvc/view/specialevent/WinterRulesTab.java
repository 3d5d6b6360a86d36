/*
 * A rules tab that shows the winter top picture and uses the snow icon for its rules.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.view.View;

import org.pelrirel.android.v6.R;

public final class WinterRulesTab extends SpecialEventBaseView {

	@Override
	public final void onChildLayoutReady(View parentView) {
		super.onChildLayoutReady(parentView);
		topImage.setImageResource(R.drawable.top_picture_winter);
	}

	@Override
	protected final int getRuleIcon() {
		return R.drawable.snow_icon;
	}
}
