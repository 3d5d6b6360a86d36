package app.tutorial;

import android.view.View;

import app.barracks.BarracksTrainingsView;

/**
 * Dismisses the open arrows, marks the tutorial as clicked and asks the
 * target view to return to the dispatcher.
 */
public final class NpcClickListener implements View.OnClickListener {

	public final TickTask tutorial;
	public final BarracksTrainingsView target;

	public NpcClickListener(TickTask tutorial, BarracksTrainingsView target) {
		this.tutorial = tutorial;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		tutorial.dismissArrows();
		// The flag is set before returning to the dispatcher, so the dispatch that follows already
		// sees the click.
		tutorial.clicked = true;
		target.returnToDispatcher();
	}
}
