package org.pelrirel.android.v6.tutorial2;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import android.graphics.PointF;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.listeners.ScrollChangeDispatcher;
import org.pelrirel.android.v6.listeners.SliderDispatcher;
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
 * the screens call show, showInDialog, onScreenStep and finish, and the handlers override the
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
	public void show(TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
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
			TutorialStepDialog2 dialog = TutorialStepDialog2.newInstance(data.stepIndex, getTutorialTitle(data, view), 0,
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

	/**
	 * Title of the step dialog: step 0 uses the plain tutorial title, later steps the step's index
	 * and the steps' count.
	 */
	public static String getTutorialTitle(TutorialData data, AbstractView<? extends Serializable, ? extends Controller> view) {
		if (data.stepIndex == 0) {
			return view.getString(R.string.tutorial_title);
		}
		return view.getString(R.string.tutorial_step_title, data.stepIndex, data.stepCount);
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
		showArrow(arrow, index, view.getFragmentManager(), view, data);
	}

	/** Shows each arrow over the dialog (its balloons over the dialog's screen). */
	protected void displayDialogArrows(ArrowInfo[] arrows, ModelControllerDialog dialog) {
		for (int i = 0; i < arrows.length; i++) {
			showArrow(arrows[i], i, dialog.getFragmentManager(), null, null);
		}
	}

	private void showArrow(ArrowInfo arrow, int index, FragmentManager fm,
			final AbstractView<? extends Serializable, ? extends Controller> view, final TD data) {
		if (arrow == null) {
			return;
		}
		TutorialArrowDialog dialog = TutorialArrowDialog.newInstance(arrow.offsetX, arrow.offsetY, getArrowImage(arrow),
				arrow.label, arrow.highlighted, new TutorialArrowDialog.ArrowClickListener() {
					@Override
					public void onArrowClick(String balloonKey) {
						if (view != null && data != null && data.balloons != null && data.balloons.get(balloonKey) != null) {
							showBalloon(data.balloons.get(balloonKey), view, null);
						}
					}
				}, arrow.clickListener);
		if (fm != null) {
			dialog.show(fm, TUTORIAL_ARROW_DIALOG_TAG + index);
		}
		arrowDialogs.add(dialog);
	}

	/** Shows the arrow at a button of the view (numbered 0). */
	protected void showButtonArrow(ArrowInfo arrow, TD data, AbstractView<? extends Serializable, ? extends Controller> view) {
		showArrow(arrow, 0, view, data);
	}

	/**
	 * Dismisses every tutorial arrow shown over the view, whichever step showed it (the arrows are
	 * dialogs in the view's fragment manager).
	 */
	protected static void clearArrows(AbstractView<? extends Serializable, ? extends Controller> view) {
		FragmentManager fm = view.getFragmentManager();
		if (fm != null) {
			for (androidx.fragment.app.Fragment fragment : fm.getFragments()) {
				if (fragment instanceof TutorialArrowDialog) {
					((TutorialArrowDialog) fragment).dismissAllowingStateLoss();
				}
			}
		}
	}

	/**
	 * Arrow telling the player to scroll: centred on the container, at its top pointing up or at
	 * its bottom pointing down.
	 */
	protected ArrowInfo createVerticalArrow(View container, boolean up) {
		int[] location = new int[2];
		container.getLocationInWindow(location);
		TutorialUtil.ImageDimensions size = TutorialUtil.getResourceDimensions(
				PelriRelV6App.getInstance().getResources(), R.drawable.img_tutorial_arrow_up);
		ArrowInfo arrow = new ArrowInfo();
		arrow.offsetX = location[0] + (container.getWidth() - size.width) / 2;
		arrow.offsetY = up ? location[1] : location[1] + container.getHeight() - size.height;
		arrow.direction = up ? 2 : 0;
		return arrow;
	}

	/**
	 * Arrow over the slider's thumb while the slider is in sight in the container, else a scroll
	 * arrow on the container.
	 */
	protected ArrowInfo createSliderArrow(View container, CustomSlider slider, String balloonKey, int qmarkType) {
		int visibility = getArrowVisibility(container, slider);
		if (visibility != VIEW_VISIBLE) {
			return createVerticalArrow(container, visibility == VIEW_UP);
		}
		View seekBar = slider.findViewById(R.id.seekBar);
		PointF coords = TutorialUtil.getArrowPosition(seekBar, 2, 0, qmarkType);
		// The seek bar runs to the slider's max; the wanted value lies at its actual max.
		float coefficient = (float) slider.getActualMaxValue() / slider.getMaxValue();
		ArrowInfo arrow = new ArrowInfo();
		if (CustomLocaleUtil.isRTL()) {
			TutorialUtil.ImageDimensions size = TutorialUtil.getResourceDimensions(
					PelriRelV6App.getInstance().getResources(), R.drawable.img_tutorial_arrow_down);
			arrow.offsetX = seekBar.getWidth() - coords.x * coefficient - size.width;
		} else {
			arrow.offsetX = coords.x * coefficient;
		}
		arrow.offsetY = coords.y;
		arrow.direction = 0;
		arrow.label = balloonKey;
		return arrow;
	}

	/**
	 * Left arrow at the title of the list row at the given position among the rows shown; null
	 * when the row has no title.
	 */
	protected ArrowInfo[] createListArrows(AbstractView<? extends Serializable, ? extends Controller> view, int index) {
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		View row = index < 0 ? null : list.getChildAt(index);
		View title = row == null ? null : row.findViewById(R.id.list_item_text);
		return title == null ? null : new ArrowInfo[] { createArrow(title, 2, 1) };
	}

	/** Arrows at the entry of a menu screen (its list row) at the given position. */
	protected ArrowInfo[] createMenuArrows(AbstractView<? extends Serializable, ? extends Controller> view, int index) {
		return createListArrows(view, index);
	}

	/** The arrow at the menu row of the view at the given position, or null. */
	protected ArrowInfo createViewArrow(AbstractView<? extends Serializable, ? extends Controller> view, int index) {
		ArrowInfo[] arrows = createListArrows(view, index);
		return arrows == null ? null : arrows[0];
	}

	/**
	 * Arrow at the village bottom bar item with the given index tag (items outside the visible
	 * part of the bar are skipped), opening the given balloon; the one slot is null when the item
	 * is not in sight.
	 */
	protected ArrowInfo[] createMenuArrows(VillageFragment view, int index, String balloonKey) {
		ViewGroup scrollView = (ViewGroup) view.getView().findViewById(R.id.scroll_view);
		ViewGroup menu = (ViewGroup) scrollView.getChildAt(0);
		ArrowInfo[] arrows = new ArrowInfo[1];
		for (int i = 0; i < menu.getChildCount(); i++) {
			View item = menu.getChildAt(i);
			if (Integer.valueOf(index).equals(item.getTag())
					&& item.getLeft() + item.getWidth() > scrollView.getScrollX()
					&& item.getLeft() < scrollView.getScrollX() + scrollView.getWidth()) {
				arrows[0] = createArrow(item, 1, 0, balloonKey);
				break;
			}
		}
		return arrows;
	}

	/** Arrow at the village's quests panel (the new UI's entry to the steps), when it is shown. */
	protected ArrowInfo[] createQuestsArrows(VillageFragment view) {
		View quests = view.getView().findViewById(R.id.village_quests_layout);
		return new ArrowInfo[] { quests == null ? null : createArrow(quests, 1, 0, null) };
	}

	/** The map button with the given id in the layout. */
	protected GlobalMapButton findMapButton(View root, int id) {
		return (GlobalMapButton) root.findViewById(id);
	}

	/** Drops the listeners that steps added to the slider's dispatcher. */
	protected void notifySliderListener(View root, int sliderId) {
		SliderDispatcher dispatcher = (SliderDispatcher) root.findViewById(sliderId).getTag(R.id.LISTENER_KEY);
		if (dispatcher != null) {
			dispatcher.clearListeners();
		}
	}

	/** The dispatcher of the village bottom bar's scroll changes, or null. */
	protected ScrollChangeDispatcher getScrollListener(VillageFragment view) {
		return (ScrollChangeDispatcher) view.getView().findViewById(R.id.scroll_view).getTag(R.id.LISTENER_KEY);
	}

	/** Drops the listeners that steps added to the village bottom bar's scroll dispatcher. */
	protected void notifyScrollListener(VillageFragment view) {
		ScrollChangeDispatcher dispatcher = getScrollListener(view);
		if (dispatcher != null) {
			dispatcher.clearListeners();
		}
	}

	/** Balloon with the given text over the view; it closes only through its button. */
	protected void showBalloon(String text, AbstractView<? extends Serializable, ? extends Controller> view, View.OnClickListener okListener) {
		TutorialBalloonDialog dialog = TutorialBalloonDialog.getInstance(text, okListener);
		dialog.setCancelable(false);
		dialog.show(view.getFragmentManager(), TUTORIAL_BALLOON_DIALOG_TAG);
	}

	/** Key of the step's balloon that the question-mark button opens; none by default. */
	protected String getBalloonKey() {
		return null;
	}

	/** Opens the balloon under getBalloonKey() and hides the question-mark button. */
	protected void showButtonBalloon(TD data, AbstractView<? extends Serializable, ? extends Controller> view, View.OnClickListener okListener) {
		showBalloon(data.balloons == null ? null : data.balloons.get(getBalloonKey()), view, okListener);
		hideQmark(view);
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
		int[] containerLocation = new int[2];
		container.getLocationInWindow(containerLocation);
		if (arrowY < containerLocation[1]) {
			return VIEW_UP;
		} else if (viewLocation[1] > containerLocation[1] + container.getHeight()) {
			return VIEW_DOWN;
		}
		return VIEW_VISIBLE;
	}
}
