/*
 * Base for steps that point at items of the build screen's list: it finds each target row's
 * construct button, or points off-screen when that row is not visible. stepShown2 and arrowShown
 * are shared with the click listeners that read and set them. onStepAttached sets or clears the
 * list scroll listener, clears old arrows, then asks the subclass's findTargets for new arrows.
 */
package app.tutorial;

import android.view.View;
import android.widget.ListView;

import build.BuildScreenFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import multicast.MulticastClickListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public abstract class TutorialStepBase<TD extends VillageBuildingTutorialStep> extends VillageTutorialBase<TD> {
	/**
	 * Set by BuildButtonListener once the construct button is tapped; from then on scroll
	 * refreshes and construct-button lookups stop.
	 */
	public boolean stepShown2;
	/**
	 * Set by BuildingsTutorialStep once the question-mark handler is wired; BuildButtonListener
	 * hides that button only when it is set.
	 */
	public boolean arrowShown;

	/**
	 * Returns one arrow for each id, in the same order as itemIds. Only the list's visible child
	 * rows are searched; each row's tag must be an Integer building id.
	 */
	public final ArrowInfo[] findConstructButtons(final Integer[] itemIds, final BuildScreenFragment screen) {
		final int numArrows = itemIds.length;
		ArrowInfo[] arrows = new ArrowInfo[numArrows];
		View parentView = screen.getView();
		ListView container = (ListView) parentView.findViewById(R.id.items_container);
		int childCount = container.getChildCount();
		for (int i = 0; i < numArrows; i++) {
			int itemId = itemIds[i];
			boolean found = false;
			for (int j = 0; j < childCount; j++) {
				View view = container.getChildAt(j);
				if (view == null) {
					continue;
				}
				int id = (Integer) view.getTag();
				if (itemId != id) continue;
				View child = view.findViewById(R.id.constructButton);
				int position = getArrowPosition(container, child);
				// A matching row whose arrow position is not 0 is passed over, and the search goes
				// on; if no other row fits, the off-screen arrow below is used.
				if (position != 0) continue;
				child = view.findViewById(R.id.constructButton);
				View button = child;
				MulticastClickListener listener = (MulticastClickListener) button.getTag(R.id.LISTENER_KEY);
				// Tapping construct then also clears the arrows through BuildButtonListener,
				// alongside the button's other listeners.
				listener.addListener(new BuildButtonListener(this, screen));
				ArrowInfo buttonArrow = createArrowInfo(button, 1, 0, false, false);
				arrows[i] = buttonArrow;
				found = true;
				break;
			}
			if (!found) {
				// the item is not visible: check whether it lies at or above the first visible row
				boolean foundAbove = false;
				int firstVisibleItem = container.getFirstVisiblePosition();
				// Example: firstVisible is 3 and the item sits at adapter position 1, so
				// foundAbove is true; at position 10 it stays false. Adapter items must be
				// BuildScreenEntity.ItemsItem.
				for (int j = 0; j <= firstVisibleItem; j++) {
					BuildScreenEntity.ItemsItem item = (BuildScreenEntity.ItemsItem) container.getItemAtPosition(j);
					if (item.getId() == itemId) {
						foundAbove = true;
						break;
					}
				}
				ArrowInfo screenArrow = createScreenArrow(container, foundAbove);
				arrows[i] = screenArrow;
			}
		}
		return arrows;
	}

	/**
	 * The screen's view must already exist, since the list is looked up from it.
	 */
	public void onStepAttached(final TD step, final BuildScreenFragment screen) {
		View parent = screen.getView();
		ListView listView = (ListView) parent.findViewById(R.id.items_container);
		// A target outside the list does not move on scroll, so the scroll refresher is removed;
		// otherwise ListScrollListener keeps arrows on the moving rows.
		if (hasTarget(step)) {
			listView.setOnScrollListener(null);
		} else {
			listView.setOnScrollListener(new ListScrollListener(this, step, screen));
		}
		// Old arrows are cleared first so that attaching again does not leave stale arrows next to
		// the new ones.
		dismissArrows();
		ArrowInfo[] targets = findTargets(step, screen);
		showArrows(targets, step, screen);
	}

	public abstract ArrowInfo[] findTargets(TD step, BuildScreenFragment screen);

	public abstract boolean hasTarget(TD step);
}
