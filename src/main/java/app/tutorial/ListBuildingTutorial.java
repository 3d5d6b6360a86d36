/*
 * Shared logic for tutorials that point at entries in a building screen's item list. applyStep
 * installs or removes a scroll listener depending on isStepDone, then replaces the current arrows
 * with those from the subclass's createHighlights. createItemHighlights maps item ids to arrows: a
 * visible row whose construct button gets placement 0 receives an arrow on that button and a
 * tutorial click hook. Any other id gets a screen arrow from buildScreenArrow. Hooked click
 * listeners are remembered in a weak set across calls.
 */
package app.tutorial;

import android.view.View;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import build.BuildScreenFragment2;
import listeners.MultiClickListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import elvevik.TouchState;

public abstract class ListBuildingTutorial<TD extends VillageBuildingTutorialStep> extends
		BaseVillageBuildingTutorial<TD> {
	/**
	 * This is true if this tutorial has been completed.
	 */
	public boolean finished;
	public boolean buttonAdded;
	/**
	 * Weak keys let entries drop out once a listener is no longer referenced elsewhere, while
	 * add() still returns false for a listener that is already wired.
	 */
	private final Set<MultiClickListener> wiredListeners = Collections
			.newSetFromMap(new WeakHashMap<MultiClickListener, Boolean>());

	public abstract TouchState[] createHighlights(TD data, BuildScreenFragment2 screen);

	public abstract boolean isStepDone(TD data);

	public void applyStep(TD data, BuildScreenFragment2 screen) {
		ListView itemsList = (ListView) screen.getView().findViewById(R.id.items_container);
		// When the step is done the scroll listener is removed; otherwise a new
		// VillageBuildingScrollListener for this step and screen replaces any earlier one, since a
		// ListView holds a single scroll listener.
		if (isStepDone(data)) {
			itemsList.setOnScrollListener(null);
		} else {
			itemsList.setOnScrollListener(new VillageBuildingScrollListener(this, data, screen));
		}
		// Old arrows are dismissed first so the new set is not drawn on top of them.
		dismissArrows();
		showArrows(createHighlights(data, screen), data, screen);
	}

	/**
	 * Returns one arrow per item id, in the same order; every entry is assigned. A matched button
	 * gets one BuildButtonClickListener, however often this is called.
	 */
	public final TouchState[] createItemHighlights(Integer[] itemIds, BuildScreenFragment2 screen) {
		final int recordCount = itemIds.length;
		TouchState[] arrows = new TouchState[recordCount];
		final ListView itemsList = (ListView) screen.getView().findViewById(R.id.items_container);
		final int childCount = itemsList.getChildCount();
		for (int i = 0; i < recordCount; i++) {
			int id = itemIds[i];
			boolean found = false;
			for (int childIndex = 0; childIndex < childCount; childIndex++) {
				View itemView = itemsList.getChildAt(childIndex);
				// Rows are matched by comparing their Integer tag with the id; null children are
				// skipped.
				if (itemView == null || id != (Integer) itemView.getTag()) {
					continue;
				}
				int arrowPlacement = TutorialStepAction.getArrowPlacement(itemsList,
						itemView.findViewById(R.id.constructButton));
				// Only placement 0 puts the arrow on the button; any other placement moves on to
				// the next child, and the id may end up with a screen arrow.
				if (arrowPlacement == 0) {
					final View itemViewTag = itemView.findViewById(R.id.constructButton);
					// The button's MultiClickListener is read from its tag under LISTENER_KEY, and
					// the tutorial hook is attached through it rather than through
					// setOnClickListener.
					MultiClickListener clickListener = (MultiClickListener) itemViewTag.getTag(R.id.LISTENER_KEY);
					if (wiredListeners.add(clickListener)) {
						clickListener.addListener(new BuildButtonClickListener(ListBuildingTutorial.this, screen));
					}
					TouchState info = TutorialStepAction.buildArrowInfo(itemViewTag, 1, 0, false, false);
					arrows[i] = info;
					found = true;
					break;
				}
			}

			// With no matching on-screen button, adapter positions 0 through the first visible one
			// are searched, and found tells buildScreenArrow whether the item sits at or above the
			// top of the view. For example, first visible position 3 checks positions 0, 1, 2 and
			// 3.
			if (!found) {
				int firstVisiblePosition = itemsList.getFirstVisiblePosition();
				// look for the item among the positions up to the first visible one
				for (int possibleVisibleIndex = 0; possibleVisibleIndex <= firstVisiblePosition; possibleVisibleIndex++) {
					BuildScreenEntity.ItemsItem item = (BuildScreenEntity.ItemsItem) itemsList.getItemAtPosition(possibleVisibleIndex);
					if (item.getItemId() == id) {
						found = true;
						break;
					}
				}
				arrows[i] = TutorialStepAction.buildScreenArrow(itemsList, found);
			}
		}
		return arrows;
	}
}
