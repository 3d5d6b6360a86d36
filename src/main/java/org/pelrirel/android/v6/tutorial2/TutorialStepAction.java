package org.pelrirel.android.v6.tutorial2;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import android.graphics.PointF;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialAdviceDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialBalloonDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialStepDialog2;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.TutorialUtil;

/**
 * Base of the version 2 tutorial step handlers. The registry hands out one instance per step;
 * the screens call show2, showInDialog, onScreenStep and finish, and the handlers override the
 * per-screen hooks (showVillage, showOnMap, showForView, onDialogStep).
 */
public abstract class TutorialStepAction<TD extends TutorialData> {

	private static final String TUTORIAL_STEP_DIALOG_TAG = "tutorial_step";
	private static final String TUTORIAL_ARROW_DIALOG_TAG = "tutorial_arrow_dialog";
	private static final String TUTORIAL_BALLOON_DIALOG_TAG = "tutorial_balloon";
	private static final String TUTORIAL_ADVICE_DIALOG_TAG = "tutorial_advice";
	private static final String TUTORIAL_REWARD_DIALOG_TAG = "tutorial_reward";

	/** Answers of getArrowVisibility: the view lies above, below or inside its container. */
	protected static final int VIEW_UP = -1;
	protected static final int VIEW_DOWN = 1;
	protected static final int VIEW_VISIBLE = 0;

	/** Arrow dialogs currently shown for this step; dismissDialogs removes them all. */
	protected final List<TutorialArrowDialog> arrowDialogs = new LinkedList<TutorialArrowDialog>();

	/** Set once the player confirmed the step dialog, so it is not shown again on each visit. */
	protected boolean stepDialogShown;

	/**
	 * Entry from a screen: old arrows are dismissed, then the hook for the kind of screen runs.
	 */
	public void show2(TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
		dismissDialogs();
		if (view instanceof VillageFragment) {
			showVillage(data, (VillageFragment) view, false);
		} else if (view instanceof GlobalMapView) {
			showOnMap(data, (GlobalMapView) view);
		} else {
			showForView(data, view);
		}
	}

	/** Entry from a dialog that carries tutorial data. */
	public void showInDialog(TD data, ModelControllerDialog dialog) {
		onDialogStep(data, dialog);
	}

	/**
	 * Entry from the loading dialog found on screen when the activity comes back; only a
	 * configurable dialog reaches the dialog hook.
	 */
	public void onScreenStep(TD data, DialogScreen dialog) {
		if (dialog instanceof ConfigurableDialog) {
			onDialogStep(data, (ConfigurableDialog) dialog);
		}
	}

	/** Ends the step on the given screen: every arrow of the step is dismissed. */
	public void finish(AbstractView<? extends Serializable, ? extends Controller> view) {
		dismissDialogs();
	}

	/**
	 * Village screen hook. The step dialog is shown until the player confirms it (force shows
	 * it again); afterwards the step's village arrows follow.
	 */
	public void showVillage(final TD data, final VillageFragment view, boolean force) {
		setupVillageTutorial(data, view);
		if (!stepDialogShown || force) {
			TutorialStepDialog2 dialog = TutorialStepDialog2.newInstance(data.stepIndex, data.stepName, 0,
					data.description, data.summary, 0, new TutorialStepDialog2.OnTutorialStepOkListener() {
						@Override
						public void onOk() {
							stepDialogShown = true;
							showVillageStep(data, view);
						}
					});
			dialog.show(view.getFragmentManager(), TUTORIAL_STEP_DIALOG_TAG);
		} else {
			showVillageStep(data, view);
		}
	}

	/** Prepares the village screen for the step before its dialog; nothing by default. */
	protected void setupVillageTutorial(TD data, VillageFragment view) {
	}

	/** Shows the step's village arrows once the step dialog is confirmed; nothing by default. */
	protected void showVillageStep(TD data, VillageFragment view) {
	}

	/** Global map hook; nothing by default. */
	protected void showOnMap(TD data, GlobalMapView mapView) {
	}

	/** Hook for every other screen; nothing by default. */
	protected void showForView(TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
	}

	/** Dialog hook; nothing by default. */
	protected void onDialogStep(TD data, ConfigurableDialog dialog) {
	}

	/** Dismisses every arrow dialog this step has shown. */
	protected void dismissDialogs() {
		for (TutorialArrowDialog arrowDialog : arrowDialogs) {
			arrowDialog.dismiss();
		}
		arrowDialogs.clear();
	}

	/** Dismisses the arrows of the step registered under the given name. */
	protected void dismissByName(String stepName) {
		TutorialStepAction<TutorialData> step = TutorialRegistry.getStep(stepName);
		if (step != null) {
			step.dismissDialogs();
		}
	}

	/**
	 * Arrow at one side of a view. Direction codes: 0 down, 1 left, 2 up, 3 right; position picks
	 * the side of the view. In right-to-left layouts left and right swap. Without a balloon key
	 * the plain arrow image is used.
	 */
	protected ArrowInfo createArrow(View view, int position, int direction) {
		return createArrow(view, position, direction, null);
	}

	/** Arrow at the middle position of a view. */
	protected ArrowInfo createArrow(View view, int direction) {
		return createArrow(view, 1, direction, null);
	}

	/** Left-pointing arrow at the given position of a view. */
	protected ArrowInfo createLeftArrow(View view, int position) {
		return createArrow(view, position, 1, null);
	}

	/** Arrow at the middle position of a view that opens the balloon with the given key. */
	protected ArrowInfo createBalloonArrow(View view, int direction, String balloonKey) {
		return createArrow(view, 1, direction, balloonKey);
	}

	private ArrowInfo createArrow(View view, int position, int direction, String balloonKey) {
		if (CustomLocaleUtil.isRTL()) {
			if (direction == 1) {
				direction = 3;
			} else if (direction == 3) {
				direction = 1;
			}
			if (position == 0) {
				position = 2;
			} else if (position == 2) {
				position = 0;
			}
		}
		PointF coords = TutorialUtil.getArrowPosition(view, position, direction, balloonKey == null ? 1 : 0);
		ArrowInfo arrow = new ArrowInfo();
		arrow.offsetX = coords.x;
		arrow.offsetY = coords.y;
		arrow.direction = direction;
		arrow.label = balloonKey;
		return arrow;
	}

	/** Drawable of an arrow: the plain images without a balloon, the question-mark ones with. */
	private static int getArrowImage(ArrowInfo arrow) {
		boolean plain = arrow.label == null;
		switch (arrow.direction) {
			case 0:
				return plain ? R.drawable.img_tutorial_arrow_down : R.drawable.tutorial_arrow_down;
			case 1:
				return plain ? R.drawable.img_tutorial_arrow_left : R.drawable.tutorial_arrow_left;
			case 2:
				return plain ? R.drawable.img_tutorial_arrow_up : R.drawable.tutorial_arrow_up;
			case 3:
				return plain ? R.drawable.img_tutorial_arrow_right : R.drawable.tutorial_arrow_right;
			default:
				return 0;
		}
	}

	/** Shows each arrow on the view, numbered by its place in the array. */
	protected void showArrows(ArrowInfo[] arrows, TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
		for (int i = 0; i < arrows.length; i++) {
			showArrow(arrows[i], i, view, data);
		}
	}

	/**
	 * Shows one arrow as a dialog over the view and keeps it for dismissDialogs. Tapping its
	 * balloon shows the step's text for the arrow's key.
	 */
	protected void showArrow(ArrowInfo arrow, int index, final AbstractView<? extends Serializable, ? extends Controller> view, final TD data) {
		if (arrow == null) {
			return;
		}
		TutorialArrowDialog dialog = TutorialArrowDialog.newInstance(arrow.offsetX, arrow.offsetY, getArrowImage(arrow),
				arrow.label, arrow.highlighted, new TutorialArrowDialog.ArrowClickListener() {
					@Override
					public void onArrowClick(String balloonKey) {
						if (data.balloons != null && data.balloons.get(balloonKey) != null) {
							showBalloon(data.balloons.get(balloonKey), view, null);
						}
					}
				}, arrow.clickListener);
		FragmentManager fm = view.getFragmentManager();
		if (fm != null) {
			dialog.show(fm, TUTORIAL_ARROW_DIALOG_TAG + index);
		}
		arrowDialogs.add(dialog);
	}

	/** Balloon with the given text over the view; it closes only through its button. */
	protected void showBalloon(String text, AbstractView<? extends Serializable, ? extends Controller> view, View.OnClickListener okListener) {
		TutorialBalloonDialog dialog = TutorialBalloonDialog.getInstance(text, okListener);
		dialog.setCancelable(false);
		dialog.show(view.getFragmentManager(), TUTORIAL_BALLOON_DIALOG_TAG);
	}

	/** Advice dialog over the view, unless one is already shown. */
	protected void showAdvice(String advice, AbstractView<? extends Serializable, ? extends Controller> view) {
		FragmentManager fm = view.getFragmentManager();
		if (fm.findFragmentByTag(TUTORIAL_ADVICE_DIALOG_TAG) == null) {
			TutorialAdviceDialog.getInstance(advice).show(fm, TUTORIAL_ADVICE_DIALOG_TAG);
		}
	}

	/** Reward dialog of the step, unless one is already shown; taking the reward tells the view. */
	protected void showRewardDialog(TD data, final AbstractView<? extends Serializable, ? extends Controller> view) {
		FragmentManager fm = view.getFragmentManager();
		if (fm.findFragmentByTag(TUTORIAL_REWARD_DIALOG_TAG) == null) {
			TutorialRewardDialog.newInstance(data.summary, data.rewardData, new TutorialRewardDialog.OnRewardTakenListener() {
				@Override
				public void onRewardTaken() {
					view.onRewardTaken();
				}
			}).show(fm, TUTORIAL_REWARD_DIALOG_TAG);
		}
	}

	/** The question-mark button of the view's layout, or null. */
	protected ImageButton getQmarkButton(AbstractView<? extends Serializable, ? extends Controller> view) {
		View root = view.getView();
		return root == null ? null : (ImageButton) root.findViewById(R.id.tutorial_qmark_button);
	}

	/** Sets the question-mark button's visibility; a missing button is skipped. */
	protected void setQmarkVisibility(ImageButton qmarkButton, int visibility) {
		if (qmarkButton != null) {
			qmarkButton.setVisibility(visibility);
		}
	}

	/** Hides the view's question-mark button. */
	protected void hideQmark(AbstractView<? extends Serializable, ? extends Controller> view) {
		setQmarkVisibility(getQmarkButton(view), View.GONE);
	}

	/**
	 * Where the view lies against its scroll container, measured where a down arrow would sit
	 * above it: VIEW_VISIBLE, VIEW_UP or VIEW_DOWN.
	 */
	protected int getArrowVisibility(View container, View view) {
		TutorialUtil.ImageDimensions arrowSize = TutorialUtil.getResourceDimensions(
				PelriRelV6App.getInstance().getResources(), R.drawable.img_tutorial_arrow_down);
		int[] viewLocation = new int[2];
		view.getLocationInWindow(viewLocation);
		int arrowY = viewLocation[1] - arrowSize.height;
		if (arrowY > container.getTop() + container.getScrollX()) {
			return VIEW_VISIBLE;
		} else if (arrowY < container.getBottom()) {
			return VIEW_UP;
		}
		return VIEW_DOWN;
	}
}
