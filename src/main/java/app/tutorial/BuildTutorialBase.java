/*
 * A generic tutorial step for building construction that decides where to point tutorial arrows on
 * the build, town-hall, command-center and village screens. On the build screen, findTargets
 * points at the construct buttons until the building is queued. Once it is queued, it points at
 * the "now" button of the matching queue entry and hooks a QueueNowListener onto that button.
 * Completion dismisses arrows instead. skip sets a flag that stops queue and list arrows and
 * narrows village arrows to the single target building, and subclasses decide through
 * allowsAutoAdvance whether completed steps still get village arrows.
 */
package app.tutorial;

import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

import build.BuildScreenFragment;
import app.build2.ConstructionFragment;
import app.build2.TownHallHomeFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import app.controller.ScreenNavigator;
import village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import multicast.MulticastClickListener;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.StringFormatter;

public abstract class BuildTutorialBase<TD extends BuildTutorialStep> extends TutorialStepBase<TD> {
	/**
	 * Set only by skip and never cleared here; once true, queue and list arrows are no longer
	 * created.
	 */
	public boolean skipped;
	/**
	 * Remembers which multicast listener already received a QueueNowListener, so repeated
	 * findTargets calls on the same button do not register it twice; a different listener gets a
	 * new one.
	 */
	private MulticastClickListener boundNowListener;

	@Override
	public final ArrowInfo[] findTargets(TD step, BuildScreenFragment screen) {
		boolean completed = step.isCompleted();
		// Stays null when the step is completed, or when it is not queued and stepShown2 is set,
		// so callers must accept a null result.
		ArrowInfo[] ids = null;
		if (!completed) {
			Integer[] itemIds = {step.getBuildingId()};
			if (!step.isInQueue()) {
				if (!stepShown2) {
					ids = findConstructButtons(itemIds, screen);
				}
			} else {
				if (!skipped) {
					// If no queue child matches the building id, the single slot stays null.
					ids = new ArrowInfo[1];
					View parent = screen.getView().findViewById(R.id.build_queue);
					LinearLayout queue = (LinearLayout) parent.findViewById(R.id.first_row);
					int count = queue.getChildCount();
					int itemId = itemIds[0];
					for (int j = 0; j < count; j++) {
						// queue children are laid out in reverse order for right-to-left layouts
						int childIndex = StringFormatter.isReversed ? (count - 1 - j) : j;
						View childView = queue.getChildAt(childIndex);
						if (childView == null) {
							continue;
						}
						// Every non-null queue child must carry an Integer building id as its tag
						// for this cast and unboxing to succeed.
						int id = (Integer) childView.getTag();
						if (itemId != id) continue;
						View nowButton = childView.findViewById(R.id.build_screen_queue_button_now);
						MulticastClickListener mcListener = (MulticastClickListener) nowButton.getTag(R.id.LISTENER_KEY);
						if (mcListener != boundNowListener) {
							boundNowListener = mcListener;
							mcListener.addListener(new QueueNowListener(this));
						}
						ArrowInfo arrowInfo = createArrowInfo(nowButton, 2, 1, false, false);
						ids[0] = arrowInfo;
						break;
					}
				}
			}
		} else {
			dismissArrows();
		}
		return ids;
	}

	@Override
	public final boolean hasTarget(TD step) {
		// Only queued steps report a target, matching the findTargets branch that builds the queue
		// arrow.
		return step.isInQueue();
	}

	@Override
	public void applyVillageStep(TD cd, VillageFragment fragment) {
		showStepArrows(cd, fragment);
	}

	public void skip() {
		skipped = true;
		dismissArrows();
	}

	public void showTownHallStep(TD cd, TownHallHomeFragment fragment) {
		if (!skipped && !cd.isCompleted()) {
			String category = cd.getCategory();
			// A null category counts as economic and selects list item 0; any other category
			// selects item 1, e.g. "military" gives 1.
			boolean nonEconomic = category != null && !"economic".equals(category);
			ArrowInfo[] ids = createListItemArrows(fragment, nonEconomic ? 1 : 0);
			showArrows(ids, cd, fragment);
		}
	}

	@Override
	public void showStep(TD cd, AbstractView<? extends Serializable, ? extends ScreenNavigator> view) {
		super.showStep(cd, view);
		if (view instanceof TownHallHomeFragment) {
			showTownHallStep(cd, (TownHallHomeFragment) view);
		}
		if (view instanceof ConstructionFragment) {
			onStepAttached(cd, (ConstructionFragment) view);
		}
		// When the view is a CommandCenterFragment, the step's target must be non-null for
		// equalsIgnoreCase.
		if (view instanceof CommandCenterFragment && cd.getTarget().equalsIgnoreCase("GarissonArmy")) {
			CommandCenterFragment fragment = (CommandCenterFragment) view;
			if (!skipped && !cd.isCompleted()) {
				String category = cd.getCategory();
				boolean nonEconomic = category != null && !"economic".equals(category);
				ArrowInfo[] ids = createListItemArrows(fragment, nonEconomic ? 1 : 0);
				showArrows(ids, cd, fragment);
			}
		}
	}

	@Override
	public void showStepOnFragment(TD cd, VillageFragment fragment, boolean replay) {
		// A completed step outside replay only gets an arrow on its own building, and only when
		// the subclass allows auto advance; replays and incomplete steps use the base behaviour.
		if (cd.isCompleted() && !replay) {
			if (allowsAutoAdvance()) {
				Integer[] ids = {cd.getBuildingId()};
				showVillageArrows(fragment, ids, cd);
			}
		} else {
			super.showStepOnFragment(cd, fragment, replay);
		}
	}

	@Override
	public final void showStepArrows(TD cd, VillageFragment fragment) {
		if (cd.isCompleted() || skipped) {
			int type = cd.getType();
			// Type 3 steps show village tutorial arrow 0 instead of a building arrow.
			if (type == 3) {
				fragment.villageView.showTutorialArrow(0);
			} else {
				Integer[] ids = {cd.getBuildingId()};
				showVillageArrows(fragment, ids, cd);
			}
		} else {
			// While the step is open and not skipped, every candidate building id gets an arrow.
			showVillageArrows(fragment, cd.getBuildingIds(), cd);
		}
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void applyStep(VillageFragment fragment, TutorialData d) {
		// Unchecked cast: the tutorial data passed in must really be of the step type TD.
		applyVillageStep((TD) d, fragment);
	}

	public abstract boolean allowsAutoAdvance();

}
