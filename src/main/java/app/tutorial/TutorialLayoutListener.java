/*
 * Waits for the attack button to be laid out, then points a tutorial arrow at it and wraps its
 * click handler.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

import app.missions.TutorialButtonListener;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;

public final class TutorialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final NPCTutorialStep step;
	public final IOButton button;
	public final TutorialButtonListener listener;
	public final NpcTutorialAction controller;

	public TutorialLayoutListener(NpcTutorialAction controller, IOButton button, TutorialButtonListener listener, NPCTutorialStep step) {
		this.controller = controller;
		this.button = button;
		this.listener = listener;
		this.step = step;
	}

	@Override
	public final void onGlobalLayout() {
		IOButton attackButton = button;
		ViewTreeObserver observer = attackButton.getViewTreeObserver();
		// Removed at once so the arrow is set up a single time even though layout passes repeat.
		observer.removeOnGlobalLayoutListener(this);
		// Created after layout so the arrow is computed from the button's final position and size.
		ArrowInfo arrowInfo = TutorialAction.createArrowInfo(attackButton, 1, 2, false, false);
		controller.showArrow(arrowInfo, 2, listener, step);
		// This replaces any click listener already on the button. A tap runs the mission
		// listener's click and then its showEmpty, in that order.
		attackButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				listener.onClick(v);
				listener.showEmpty();
			}
		});
	}
}
