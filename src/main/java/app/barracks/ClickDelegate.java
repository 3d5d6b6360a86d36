/*
 * Click listener that forwards its stored index and BarracksTrainingsView to the static
 * BarracksTrainingsView.toggleGroup, whichever View was clicked.
 */
package app.barracks;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {
	public final int index;
	public final BarracksTrainingsView owner;

	public ClickDelegate(int index, BarracksTrainingsView owner) {
		this.index = index;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		BarracksTrainingsView.toggleGroup(this.index, this.owner);
	}
}
