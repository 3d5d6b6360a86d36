/*
 * Registered on a queued building's "now" button by BuildTutorialBase.findTargets; a tap skips the
 * tutorial step.
 */
package app.tutorial;

import android.view.View;

public final class QueueNowListener implements View.OnClickListener {
	public final BuildTutorialBase tutorial;

	public QueueNowListener(BuildTutorialBase tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public final void onClick(View v) {
		tutorial.skip();
	}
}
