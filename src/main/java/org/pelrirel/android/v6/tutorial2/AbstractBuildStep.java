/*
 * Tutorial step that guides building one structure, placing arrows on the village, build, town
 * hall and command center screens. Where the arrows point depends on the step data's buildStarted
 * and buildFinished flags. Before the build starts, arrows point at the item's construct button
 * through findItemArrows. After it starts, they point at the matching "now" button in the build
 * queue's first row. Tapping that button calls skipTutorial, which sets tutorialDone and
 * suppresses further build, town hall and command center arrows for this instance.
 * shouldShowBuilding lets subclasses decide whether a finished build still gets a village arrow.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.mvc.view.build.AbstractBuildFragment;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.util.LanguageUtils;

public abstract class AbstractBuildStep<TD extends BuildTutorialStep> extends AbstractVillageStep<TD> {
	/**
	 * Set only by skipTutorial and never reset within an instance.
	 */
	private boolean tutorialDone;
	/**
	 * Compared with each row's dispatcher, so repeated arrow builds add the skip listener only
	 * once per dispatcher; a new dispatcher from a rebuilt row gets it again.
	 */
	private ClickDispatcher boundNowDispatcher;

	@Override
	protected final boolean isBuildStarted(TD data) {
		return data.buildStarted;
	}

	@Override
	protected final ArrowInfo[] buildArrows(TD data, BuildScreenView view) {
		ArrowInfo[] screenArrows = null;
		BuildTutorialStep buildData = data;
		if (!buildData.buildFinished) {
			Integer[] itemIds = new Integer[]{buildData.buildingId};
			if (buildData.buildStarted) {
				if (!tutorialDone) {
					int positionId = 0;
					screenArrows = new ArrowInfo[itemIds.length];
					LinearLayout firstRow = (LinearLayout) view.getView().findViewById(R.id.build_queue).findViewById(R.id.first_row);
					int childCount = firstRow.getChildCount();
					// positionId is 0, so this runs once, for itemIds[0].
					for (int i = 0; i <= positionId; i++) {
						int id = itemIds[i];

						for (int j = 0; j < childCount; j++) {
							// When LanguageUtils.rightToLeft is set, the row is scanned from its
							// last child, and the first match ends the scan.
							int index = LanguageUtils.rightToLeft ? (childCount - 1 - j) : j;
							View listItemView = firstRow.getChildAt(index);
							if (listItemView != null) {
								// Each child's tag must be an Integer building id; a null tag
								// fails on unboxing.
								int tag = (Integer) listItemView.getTag();
								if (id == tag) {
									View button = listItemView.findViewById(R.id.build_screen_queue_button_now);
									ClickDispatcher clickDispatcher = (ClickDispatcher) button.getTag(R.id.LISTENER_KEY);
									if (clickDispatcher != boundNowDispatcher) {
										boundNowDispatcher = clickDispatcher;
										clickDispatcher.addListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												skipTutorial();
											}
										});
									}
									// If no child matches, this slot stays null.
									screenArrows[i] = createArrow(button, 2, 1);
									break;
								}
							}
						}
					}
				}
			}
			else {
				// done is set by the construct-button listener in the parent class; after that
				// tap, null is returned and no construct arrows are drawn.
				if(!done)
					screenArrows = findItemArrows(itemIds, view);
			}
		} else dismissDialogs();
		return screenArrows;
	}

	@Override
	protected void showVillageStep(TD data, VillageFragment view) {
		showVillageArrows(data, view);
	}

	@Override
	protected final void showVillageArrows(TD data, VillageFragment view) {
		if (data.buildFinished || tutorialDone) {
			// At stepIndex 3 the arrow targets village item id 0 instead of the building.
			if (data.stepIndex == 3) {
				Integer[] itemIds = new Integer[]{0};
				view.getVillageView().showTutorialArrows(itemIds);
			} else {
				showBuildArrows(data, view);
			}
		} else {
			super.showVillageArrows(data, view);
		}
	}

	@Override
	protected void showForView(TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
		super.showForView(data, view);

		if(view instanceof TownHallFragment) {
			applyArrows(data, (TownHallFragment)view);
		}

		if(view instanceof AbstractBuildFragment) {
			attachScrollListener(data, (BuildScreenView)((AbstractBuildFragment)view));
		}

		// Command center arrows appear only for the step named GarissonArmy, compared
		// case-insensitively.
		if (view instanceof CommandCenterFragment && data.stepName.equalsIgnoreCase("GarissonArmy")) {
			CommandCenterFragment ccView = (CommandCenterFragment) view;
			if (tutorialDone || data.buildFinished) {
				return;
			}
			showArrows(findArrows(ccView, data), data, ccView);
		}
	}

	@Override
	public void showVillage(TD data, VillageFragment view, boolean allowLocked) {
		// With allowLocked true, the parent handles the village even after the build finishes.
		if(data.buildFinished && !allowLocked) {
			if(shouldShowBuilding()) {
				showBuildArrows(data, view);
			}
		} else {
			super.showVillage(data, view, allowLocked);
		}
	}

	private void showBuildArrows(BuildTutorialStep data, VillageFragment view) {
		Integer[] itemIds = new Integer[]{data.buildingId};
		showArrowsInVillage(view, itemIds);
	}

	protected void skipTutorial() {
		tutorialDone = true;
		dismissDialogs();
	}

	protected void applyArrows(TD data, TownHallFragment view) {
		if(!tutorialDone && !data.buildFinished) {
			ArrowInfo[] itemIds = findArrows(view, data);
			showArrows(itemIds, data, view);
		}
	}

	private ArrowInfo[] findArrows(ListScreen<? extends Serializable, ? extends Controller> view, TD data) {
		int categoryIndex = 0;

		// For example, "economic" or a null purpose selects category 0, and any other purpose such
		// as "military" selects 1.
		String buildingPurpose = data.buildingPurpose;
		if (buildingPurpose == null) {
			int step = data.stepIndex;
			if (step == 9) {
				categoryIndex = 0;
			}
		} else {
			if ("economic".equals(buildingPurpose)) {
				categoryIndex = 0;
			} else {
				categoryIndex = 1;
			}
		}
		return createListArrows(view, categoryIndex);
	}

	@Override
	protected String getBalloonKey() {
		return null;
	}

	protected abstract boolean shouldShowBuilding();
}
