/*
 * Click listener that stores an upgrade view, a source unit, a timestamp, the available resources
 * and an amount, then passes them straight to the static BarracksUpgradeView.handleUpgradeClick
 * when clicked.
 */
package app.barracks;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.barracks.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.barracks.SourceUnitsItem;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public final class BarracksUpgradeClickListener implements View.OnClickListener {
	public final SourceUnitsItem unit;
	public final AvailableResources resources;
	public final int amount;
	public final BarracksUpgradeView view;
	public final long timestamp;

	public BarracksUpgradeClickListener(BarracksUpgradeView view, SourceUnitsItem unit, long timestamp, AvailableResources resources,
										int amount) {
		this.view = view;
		this.unit = unit;
		this.timestamp = timestamp;
		this.resources = resources;
		this.amount = amount;
	}

	@Override
	public final void onClick(View v) {
		// There is no enabled flag here, and the clicked View is not read.
		BarracksUpgradeView.handleUpgradeClick(this.view, this.unit, this.timestamp, this.resources, this.amount);
	}
}
