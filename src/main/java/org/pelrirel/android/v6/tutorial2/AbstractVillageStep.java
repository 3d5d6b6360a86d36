/*
 * Base for village building tutorial steps on the build screen. attachScrollListener makes the
 * item list recompute arrows on every scroll until the build starts; refreshArrows dismisses
 * dialogs and draws whatever the subclass's buildArrows returns. findItemArrows finds each wanted
 * item's construct button among the visible rows and hooks its click dispatcher once. A tap then
 * dismisses dialogs, sets done and hides the question-mark button if it is shown. Items not found
 * get a vertical arrow instead. done and buttonShown are per-instance flags shared by these
 * listeners.
 */
package org.pelrirel.android.v6.tutorial2;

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
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.listeners.ClickDispatcher;

public abstract class AbstractVillageStep<TD extends VillageBuildingTutorialStep> extends VillageTutorial<TD> {
	protected boolean done;
	protected boolean buttonShown;
	/**
	 * Weak keys: a dispatcher is wired only once, and its entry goes away when it is collected, so
	 * dispatchers from rebuilt rows are wired again.
	 */
	private final Set<ClickDispatcher> wiredDispatchers = Collections
			.newSetFromMap(new WeakHashMap<ClickDispatcher, Boolean>());

	@Override
	protected void showVillageStep(TD data, VillageFragment view) {
		showVillageArrows(data, view);
	}

	protected void attachScrollListener(final TD data, final BuildScreenView view) {
		ListView itemsContainer = (ListView)view.getView().findViewById(R.id.items_container);
		if (isBuildStarted(data)) {
			// Once the build has started, scrolling no longer redraws arrows.
			final AbsListView.OnScrollListener emptyListener = null;
			itemsContainer.setOnScrollListener(emptyListener);
		} else {
			AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
				@Override public void onScrollStateChanged(AbsListView listView, int scrollState) {}

				@Override
				public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Stops redrawing after the construct button is tapped.
					if (!done) {
						refreshArrows(data, view);
					}
				}
			};
			itemsContainer.setOnScrollListener(listener);
		}
		// Draws immediately instead of waiting for the first scroll.
		refreshArrows(data, view);
	}

	final void refreshArrows(TD data, BuildScreenView view) {
		// Runs on every scroll callback, dismissing dialogs before each redraw.
		dismissDialogs();

		ArrowInfo[] screenArrows = buildArrows(data, view);
		showArrows(screenArrows, data, view);
	}

	protected abstract boolean isBuildStarted(TD data);

	protected abstract ArrowInfo[] buildArrows(TD data, BuildScreenView view);

	protected final ArrowInfo[] findItemArrows(Integer[] itemIds, final BuildScreenView view) {
		ArrowInfo[] screenArrows = new ArrowInfo[itemIds.length];
		ListView itemsContainer = (ListView)view.getView().findViewById(R.id.items_container);
		// Only rows currently laid out are children, so off-screen items fall through to the
		// vertical arrow below.
		int childCount = itemsContainer.getChildCount();
		for (int i=0; i<screenArrows.length; i++) {
			int id = itemIds[i];

			boolean found = false;
			for (int j = 0; j < childCount; j++) {
				View listItemView = itemsContainer.getChildAt(j);
				if (listItemView != null) {
					int tag = (Integer) listItemView.getTag();
					if (id == tag) {
						View button = listItemView.findViewById(R.id.constructButton);
						// A row whose button is not judged VISIBLE is skipped, and the scan
						// continues.
						int arrowVisibility = getArrowVisibility(itemsContainer, button);
						if (arrowVisibility == View.VISIBLE) {
							found = true;
							button = listItemView.findViewById(R.id.constructButton);
							ClickDispatcher clickDispatcher = (ClickDispatcher) button.getTag(R.id.LISTENER_KEY);
							// add returns false for a dispatcher already present, so no duplicate
							// listener is attached.
							if (wiredDispatchers.add(clickDispatcher)) {
								clickDispatcher.addListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dismissDialogs();
										done = true;
										if (buttonShown) {
											ImageButton qmarkButton = getQmarkButton(view);
											qmarkButton.setOnClickListener(null);
											setQmarkVisibility(qmarkButton, View.GONE);
										}
									}
								});
							}
							screenArrows[i] = createArrow(button, 1, 0);
							break;
						}
					}
				}
			}
			if (!found) {
				// item is not on screen: point up if it lies above the visible part of the list
				boolean top = false;
				int firstVisiblePosition = itemsContainer.getFirstVisiblePosition();
				// Walks adapter positions 0 through the first visible one, inclusive. With
				// firstVisiblePosition 4, an item at position 2 gives an up arrow and one at 9
				// gives a down arrow. Adapter items must be ItemsItem.
				for (int j = 0; j <= firstVisiblePosition; j++) {
					BuildScreenEntity.ItemsItem item = (BuildScreenEntity.ItemsItem) itemsContainer.getItemAtPosition(j);
					if (item.getItemId() == id) {
						top = true;
						break;
					}
				}
				screenArrows[i] = createVerticalArrow(itemsContainer, top);
			}
		}

		return screenArrows;
	}

	protected final void showQmarkButton(final TD data, final BuildScreenView view) {
		// Shows the button at most once per instance; the construct click hides it again but
		// leaves buttonShown set.
		if (!buttonShown) {
			ImageButton qmarkButton = getQmarkButton(view);
			qmarkButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					showButtonBalloon(data, view, null);
				}
			});
			setQmarkVisibility(qmarkButton, View.VISIBLE);
			buttonShown = true;
		}
	}
}
