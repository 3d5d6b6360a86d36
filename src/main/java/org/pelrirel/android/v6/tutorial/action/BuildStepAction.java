/*
 * Drives the tutorial step for constructing one building, choosing which arrows to show from the
 * screen on display and from build progress. onView dispatches by view type: the town hall home
 * screen and the command center get a category arrow, and the build screen goes through the
 * parent's flow, which calls getTutorialArrowsForBuildStep here. Before the build starts, the
 * arrow targets the item's construct button. Once it has started, the arrow targets the queue's
 * instant-finish button, and a click on that button sets nowButtonClicked. After the build
 * finishes or that button is used, village arrows point at the building itself instead of the
 * parent's targets.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public abstract class BuildStepAction<TD extends BuildTutorialStep> extends DevelopmentStepAction<TD> {

	private static final String PURPOSE_ECONOMIC = "economic";
	/**
	 * Set once the queue's instant button is clicked and never reset here; it stops further queue
	 * and category arrows and switches village arrows to the building.
	 */
	private boolean nowButtonClicked;
	/**
	 * Last broadcast listener given our click hook, so re-rendering the same queue row does not
	 * add a second hook to it.
	 */
	private OnClickBroadcastListener boundNowListener;
	/**
	 * Index of the first category on the home screens; a purpose other than economic uses the next
	 * index.
	 */
	private static final int DEPLOYMENT_POSITION = 0;

	@Override
	protected void onBeginStepInVillage(TD data, VillageView view) {
		showVillageArrows(data, view);
	}

	@Override
	protected void showVillageArrows(TD data, VillageView view) {
		// A finished build or a used instant button means the next target is the building in the
		// village, not the parent's arrows.
		if (data.isBuildFinished() || nowButtonClicked) {
			showBuildingInVillage(data, view);
		} else {
			super.showVillageArrows(data, view);
		}
	}

	@Override
	protected void onView(TD data, AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		if (view instanceof TownHallHomeView) {
			onTownHallHomeView(data, (TownHallHomeView) view);
		}
		if (view instanceof TownHallBuildScreenView) {
			onBuildScreenView(data, (TownHallBuildScreenView) view);
		}
		if (view instanceof CommandCenterView) {
			// The command center only gets the category arrow for the step named GarissonArmy,
			// compared ignoring case.
			if (data.stepName.equalsIgnoreCase("GarissonArmy")) {
				onCommandCenterView(data, (CommandCenterView) view);
			}
		}
	}

	private void onCommandCenterView(TD data, CommandCenterView view) {
		if (!nowButtonClicked && !data.isBuildFinished()) {
			TutorialArrow[] arrows = getCategoryTutorialArrow(view, data);
			showArrowDialogs(arrows, data, view);
		}
	}

	@Override
	public void onVillageView(TD data, VillageView view, boolean force) {
		// force lets the parent flow run even after the build finished; otherwise the subclass
		// decides through showBuilding whether to point at the finished building.
		if (!data.isBuildFinished() || force) {
			super.onVillageView(data, view, force);
		} else {
			boolean isShowBuilding = showBuilding();
			if (isShowBuilding) {
				showBuildingInVillage(data, view);
			}
		}
	}

	private void showBuildingInVillage(BuildTutorialStep data, VillageView view) {
		Integer[] ids = new Integer[] { data.buildingId };
		showVillageArrows(view, ids, (TD) data);
	}

	@Override
	protected TutorialArrow[] getTutorialArrowsForBuildStep(BuildTutorialStep data, BuildScreenView view) {
		TutorialArrow[] arrows = null;
		// Three states: not started shows the construct-button arrow until build is clicked,
		// started shows the instant-button arrow until now is clicked, finished clears arrows;
		// null is returned whenever no arrow applies.
		if (!data.isBuildFinished()) {
			Integer[] ids = new Integer[] { data.buildingId };
			if (data.isBuildStarted()) {
				if (!nowButtonClicked) {
					arrows = getArrowsForQueue(ids, view);
				}
			} else {
				if (!buildButtonClicked) {
					arrows = getArrowsForItems(ids, view);
				}
			}
		} else {
			cleanArrowDialogs();
		}
		return arrows;
	}

	private TutorialArrow[] getArrowsForQueue(Integer[] ids, BuildScreenView view) {
		TutorialArrow[] arrows = new TutorialArrow[ids.length];
		View viewIncluded = view.getView();
		LinearLayout llTable = (LinearLayout) viewIncluded.findViewById(R.id.build_queue);
		// Queue item views sit in its first row, and each child's tag holds the building id it
		// shows.
		llTable = (LinearLayout) llTable.findViewById(R.id.first_row);

		int itemCount = llTable.getChildCount();
		for (int i = 0; i < arrows.length; i++) {
			int id = ids[0];
			int maxIndex = itemCount - 1;
			// Scans children in visual order; in RTL locales the index is mirrored, so with 3
			// children j=0 reads child 2.
			for (int j = 0; j < itemCount; j++) {
				int child = calculateChildIndex(j, maxIndex);
				View itemView = llTable.getChildAt(child);
				if (itemView != null) {
					int viewId = (Integer) itemView.getTag();
					if (id == viewId) {
						// Only the first matching queue item gets the arrow; if none matches, the
						// slot stays null.
						arrows[i] = getArrowForQueueItem(itemView);
						break;
					}
				}
			}
		}
		return arrows;
	}

	private int calculateChildIndex(int j, int maxIndex) {
		int index = j;
		if (CustomLocaleUtil.isRTL()) {
			index = maxIndex - j;
		}
		return index;
	}

	private TutorialArrow getArrowForQueueItem(View itemView) {
		View button = itemView.findViewById(R.id.build_screen_queue_button_now);
		// The now button carries its broadcast listener under LISTENER_KEY; our hook is added to
		// it next to the button's existing click handling.
		OnClickBroadcastListener listener = (OnClickBroadcastListener) button.getTag(R.id.LISTENER_KEY);
		if (listener != boundNowListener) {
			boundNowListener = listener;
			listener.addListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onNowButtonClicked();
				}
			});
		}
		TutorialArrow arrow = getArrow(button, 1, 2, "instant_build");
		return arrow;
	}

	private void onNowButtonClicked() {
		nowButtonClicked = true;
		cleanArrowDialogs();
	}

	protected void onTownHallHomeView(TD data, TownHallHomeView view) {
		if (!nowButtonClicked && !data.isBuildFinished()) {
			TutorialArrow[] arrows = getCategoryTutorialArrow(view, data);
			showArrowDialogs(arrows, data, view);
		}
	}

	private TutorialArrow[] getCategoryTutorialArrow(HomeScreenView<? extends Serializable, ? extends IOController> view, TD data) {
		int categoryPosition;
		String purpose = data.buildingPurpose;
		int step9Index = 9;
		// Null and economic purposes both map to position 0 whatever the step index; any other
		// purpose maps to 1.
		if (purpose == null) {
			if (data.stepIndex == step9Index) {
				categoryPosition = DEPLOYMENT_POSITION;
			} else {
				categoryPosition = DEPLOYMENT_POSITION;
			}
		} else {
			if (PURPOSE_ECONOMIC.equals(purpose)) {
				categoryPosition = DEPLOYMENT_POSITION;
			} else {
				categoryPosition = DEPLOYMENT_POSITION + 1;
			}
		}
		TutorialArrow[] arrows = getHomeScreenArrows(view, categoryPosition);
		return arrows;
	}

	@Override
	protected boolean isBindOnScrollListener(TD data) {
		// Once the build has started, the parent removes its scroll listener, so scrolling the
		// item list no longer recomputes arrows.
		return data.isBuildStarted();
	}

	/**
	 * No balloon text is used for construct-button arrows or for the question-mark balloon in this
	 * step.
	 */
	@Override
	protected String getBalloonKeyById(int id) {
		return null;
	}

	@Override
	protected String getQmarkBalloonKey() {
		return null;
	}

	/**
	 * Decides, after the build finished and without force, whether the village shows an arrow on
	 * the new building.
	 */
	protected abstract boolean showBuilding();
}
