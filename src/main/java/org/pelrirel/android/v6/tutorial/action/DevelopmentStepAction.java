/*
 * Shared base for tutorial steps where the player builds something from the build screen's item
 * list. onBuildScreenView binds or clears a scroll listener, then redraws the arrows the subclass
 * picks in getTutorialArrowsForBuildStep, and scrolling repeats that redraw until the build button
 * is clicked. getArrowsForItems points at an item's construct button when its row is on screen;
 * otherwise it uses a helper arrow whose direction depends on where the item sits in the list. A
 * construct-button click, heard through the button's broadcast listener, sets buildButtonClicked,
 * clears the arrows and hides the question-mark button.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;

public abstract class DevelopmentStepAction<TD extends VillageBuildingTutorialStep> extends VillageBuildingTutorialStepAction<TD> {

	/**
	 * Set by a construct-button click and never reset here; it stops the scroll-driven arrow
	 * redraw.
	 */
	protected boolean buildButtonClicked;
	/**
	 * True once the question-mark button was shown; hideQuestionMark only acts when it is set.
	 */
	protected boolean buildScreenBalloonShowed;
	/**
	 * Listeners that already got our click hook, held weakly so listeners of discarded rows can be
	 * collected; add returns false for a repeat, so each listener gets one hook.
	 */
	private final Set<OnClickBroadcastListener> wiredListeners = Collections
			.newSetFromMap(new WeakHashMap<OnClickBroadcastListener, Boolean>());

	@Override
	protected void onBeginStepInVillage(TD data, VillageView view) {
		showVillageArrows(data, view);
	}

	protected void onBuildScreenView(final TD data, final BuildScreenView view) {
		bindBuildScreenListViewOnScrollListener(data, view);
		showBuildScreenArrows(data, view);
	}

	private void bindBuildScreenListViewOnScrollListener(final TD data, final BuildScreenView view) {
		View viewIncluded = view.getView();

		ListView llTable = (ListView) viewIncluded.findViewById(R.id.items_container);
		boolean bindOnScrollListener = isBindOnScrollListener(data);
		// When the subclass asks for it, any earlier scroll listener is removed rather than
		// replaced.
		if (bindOnScrollListener) {
			llTable.setOnScrollListener(null);
		} else {
			llTable.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view2, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (!buildButtonClicked) {
						// Each scroll event recomputes arrows because list rows are recycled and
						// their positions change.
						showBuildScreenArrows(data, view);
					}
				}
			});
		}
	}

	private void showBuildScreenArrows(TD data, BuildScreenView view) {
		// Old arrows are cleared first so a redraw never leaves stale ones behind.
		cleanArrowDialogs();
		TutorialArrow[] arrows = getTutorialArrowsForBuildStep(data, view);
		showArrowDialogs(arrows, data, view);
	}

	protected TutorialArrow[] getArrowsForItems(Integer[] ids, BuildScreenView view) {

		View viewIncluded = view.getView();
		TutorialArrow[] arrows = new TutorialArrow[ids.length];

		ListView llTable = (ListView) viewIncluded.findViewById(R.id.items_container);
		// Only the rows currently attached as children are checked, not every adapter position.
		int itemCount = llTable.getChildCount();

		for (int i = 0; i < arrows.length; i++) {
			int id = ids[i];
			boolean foundOnScreen = false;
			for (int j = 0; j < itemCount; j++) {
				View itemView = llTable.getChildAt(j);
				if (itemView != null) {
					int viewId = (Integer) itemView.getTag();
					if (id == viewId) {
						View constructButton = itemView.findViewById(R.id.constructButton);
						int viewStatus = checkViewInContainer(llTable, constructButton);
						// A status of 0 from checkViewInContainer counts as the button being on
						// screen; any other value falls through to the helper arrow.
						if (viewStatus == 0) {
							foundOnScreen = true;
							arrows[i] = getArrowForItem(id, itemView, view);
							break;
						}
					}
				}
			}
			if (!foundOnScreen) {
				arrows[i] = getItemHelperArrow(id, llTable, itemCount);
			}
		}
		return arrows;
	}

	private TutorialArrow getItemHelperArrow(int id, ListView llTable, int itemCount) {
		// isHelperUp is true when the id is found among adapter positions up to and including the
		// first visible one.
		boolean isHelperUp = findIdInListItems(id, llTable);
		TutorialArrow arrow = getHelperArrow(llTable, isHelperUp);
		return arrow;
	}

	private boolean findIdInListItems(int id, ListView llTable) {
		int actualPosition = llTable.getFirstVisiblePosition();

		boolean up = false;
		// Walks positions from 0 to the first visible one inclusive; with first visible position 3
		// it checks 0, 1, 2 and 3.
		for (int i = 0; i <= actualPosition; i++) {
			BuildScreenEntity.ItemsItem item = (BuildScreenEntity.ItemsItem) llTable.getItemAtPosition(i);
			if (item.getTypeId() == id) {
				up = true;
				break;
			}
		}
		return up;
	}

	private TutorialArrow getArrowForItem(int id, View itemView, final BuildScreenView view) {
		View button = itemView.findViewById(R.id.constructButton);
		OnClickBroadcastListener listener = (OnClickBroadcastListener) button.getTag(R.id.LISTENER_KEY);
		if (wiredListeners.add(listener)) {
			listener.addListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBuildButtonClick(view);
				}
			});
		}
		String balloonKey = getBalloonKeyById(id);
		TutorialArrow arrow = getArrow(button, 1, 0, balloonKey);
		return arrow;
	}

	private void onBuildButtonClick(final BuildScreenView view) {
		cleanArrowDialogs();
		buildButtonClicked = true;
		hideQuestionMark(view);
	}

	protected abstract String getBalloonKeyById(int id);

	protected void showQuestionMark(final TD data, final BuildScreenView view) {
		// Shown at most once per action: the flag stops later calls from re-binding the click
		// listener.
		if (!buildScreenBalloonShowed) {
			ImageButton qMarkButton = getQmarkButton(view);
			qMarkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showQuestionMarkBalloon(data, view, null);
				}
			});
			qMarkButton.setVisibility(View.VISIBLE);
			buildScreenBalloonShowed = true;
		}
	}

	private void hideQuestionMark(final BuildScreenView view) {
		// Does not reset buildScreenBalloonShowed, so showQuestionMark will not show the button
		// again afterwards.
		if (buildScreenBalloonShowed) {
			ImageButton qMarkButton = getQmarkButton(view);
			qMarkButton.setOnClickListener(null);
			qMarkButton.setVisibility(View.GONE);
		}
	}

	protected abstract boolean isBindOnScrollListener(TD data);

	protected abstract TutorialArrow[] getTutorialArrowsForBuildStep(TD data, BuildScreenView view);

}
