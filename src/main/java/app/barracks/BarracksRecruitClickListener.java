/*
 * Click listener that stores a recruit view, an enabled flag, a unit, a timestamp, the available
 * resources and an amount when it is built, and passes all of them unchanged to the static
 * BarracksRecruitView.handleRecruitClick on every click.
 */
package app.barracks;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;

public final class BarracksRecruitClickListener implements View.OnClickListener {
	public final boolean enabled;
	public final BarracksRecruitEntity.GroupsItem.UnitsItem unit;
	public final BarracksRecruitEntity.AvailableResources resources;
	public final int amount;
	public final BarracksRecruitView view;
	public final long timestamp;

	public BarracksRecruitClickListener(BarracksRecruitView view, boolean enabled, BarracksRecruitEntity.GroupsItem.UnitsItem unit,
										long timestamp, BarracksRecruitEntity.AvailableResources resources, int amount) {
		this.view = view;
		this.enabled = enabled;
		this.unit = unit;
		this.timestamp = timestamp;
		this.resources = resources;
		this.amount = amount;
	}

	@Override
	public final void onClick(View v) {
		// The clicked View argument is ignored, so the outcome depends only on the values fixed in
		// the constructor.
		BarracksRecruitView.handleRecruitClick(this.view, this.enabled, this.unit, this.timestamp, this.resources, this.amount);
	}
}
