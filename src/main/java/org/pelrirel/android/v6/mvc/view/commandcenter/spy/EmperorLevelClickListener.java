/*
 * Shows the emperor espionage-level hint as a tooltip on the clicked view; SpyFooterLevelsView
 * attaches it to its emperor level text.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Click listener for player's emperor's level
 */
public final class EmperorLevelClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		ViewUtils.showTooltip(R.string.hint_emperor_espionage_level, v);
	}
}
