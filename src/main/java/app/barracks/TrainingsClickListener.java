/*
 * Click listener that hands its stored BarracksTrainingsView and TrainingsItem to the static
 * BarracksTrainingsView.onActionClick; the clicked View itself is not consulted.
 */
package app.barracks;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem;

public final class TrainingsClickListener implements View.OnClickListener {
	public final TrainingsItem item;
	public final BarracksTrainingsView owner;

	public TrainingsClickListener(BarracksTrainingsView owner, TrainingsItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		BarracksTrainingsView.onActionClick(this.owner, this.item);
	}
}
