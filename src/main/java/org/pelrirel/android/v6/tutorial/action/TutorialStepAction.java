/*
 * Base class for tutorial steps. For each step it takes the step's data and the current screen,
 * and decides whether to show an advice, reward or step dialog. It then lets the concrete step
 * point at UI elements with arrows. Arrows appear in one of two ways: as dialogs placed at window
 * coordinates, or drawn straight onto the isometric village or global map canvas on every draw
 * pass, with a small bobbing animation and tap zones that open balloon text. State kept between
 * calls is cleared through cleanArrowDialogs, cleanMapArrow and cleanUp. That state is the open
 * arrow dialogs, the tap zones, the animation counters and stepStarted. Subclasses implement
 * onBeginStepInVillage and may override the balloon-key and arrow-image hooks.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricTile;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialAdviceDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialBalloonDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialStepDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.distribution.HasOffersTracker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnScrollChangedBroadcastListener;
import org.pelrirel.android.v6.tutorial.listener.OnSliderValueChangedBroadcastListner;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsometricUtil;
import org.pelrirel.android.v6.util.TutorialUtil;

/**
 * TD fixes which tutorial data type a concrete step reads. The fields below persist on the
 * instance between execute calls.
 */
public abstract class TutorialStepAction<TD extends TutorialData> {
	
	/**
	 * Results of checkViewInContainer. VIEW_UP means the target is above, or too close to, the
	 * container's top edge. VIEW_DOWN means it is below the bottom edge. VIEW_VISIBLE covers
	 * everything else.
	 */
	protected static final int VIEW_UP = -1;
	protected static final int VIEW_DOWN = 1;
	protected static final int VIEW_VISIBLE = 0;

	/**
	 * Pixels moved per animation iteration. It is negative, so with modifier 1 the arrow drifts
	 * toward smaller x or y, reaching 8 × -0.5 = -4 px before the cycle flips.
	 */
	protected static final float SPEED = -0.5f;
	/**
	 * Length of half an animation cycle. incrementIterations counts from 1 to 8; on reaching 9 it
	 * resets to 0 and reverses modifier.
	 */
	protected static final int ITERATIONS_PER_CYCLE = 9;
	
	/**
	 * Fragment tags. The step, reward and advice tags are looked up before showing, so a second
	 * dialog of the same kind is not stacked on an existing one.
	 */
	private static final String TUTORIAL_STEP_DIALOG_TAG = "tutorial_step";
	private static final String TUTORIAL_BALLOON_DIALOG_TAG = "tutorial_balloon";
	private static final String TUTORIAL_ARROW_DIALOG_TAG = "tutorial_arrow_dialog";
	private static final String TUTORIAL_REWARD_DIALOG_TAG = "tutorial_reward";
	private static final String TUTORIAL_ADVICE_DIALOG_TAG = "tutorial_advice";
	

	protected static final int QUESTION_MARK_BTN_ID = R.id.tutorial_qmark_button;

	/**
	 * Arrow dialogs opened by this action, kept so cleanArrowDialogs can dismiss them. There is
	 * one entry for each non-null arrow passed to showTutorialArrowDialog.
	 */
	protected List<TutorialArrowDialog> tutorialArrowDialogs = new LinkedList<TutorialArrowDialog>();
	/**
	 * Screen rectangles of map-drawn arrows that carry a balloon key. They are rebuilt on every
	 * map draw pass and checked by onMapTapDetected.
	 */
	protected List<ArrowTapZone> arrowTapZones = new LinkedList<ArrowTapZone>();
	
	/**
	 * Animation state. iterations is the step within the current half-cycle and modifier (1 or -1)
	 * is its direction; both feed updateArrowPositionInAnimation.
	 */
	protected int iterations;
	protected int modifier = 1;
	
	//used to prevent step start dialog to show twice
	protected boolean stepStarted;
	
	/**
	 * Entry point for each screen update. Advice takes priority over everything else. Open arrow
	 * dialogs are dismissed only on the non-advice path, before either the reward dialog or the
	 * per-screen handling runs.
	 */
	public void execute(final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		//if right tab is not showed do nothing
		if (view instanceof TabHostView){
			return;
		}
		String advice = data.advice;
		if (advice != null) {
			//Handling the case when it is howed white straight after attack
			if (!(view instanceof AttackGeneralView)) {
			showTutorialAdviceDialog(advice, view);
			}
		}
		else {
			cleanArrowDialogs();
			// Any state other than 2 goes on to the per-screen step handling.
			int state = data.state;
			// state 2: reward not yet taken
			if (2 == state) {
				showTutorialRewardDialog(data, view);
			}
			else {
				onView(data, view);
			}
		}
	}

	/**
	 * Dialog variant that passes straight to the onDialog hook. The base hook is empty.
	 */
	public void execute(final TD data, final BaseDialog dialog) {
		onDialog(data, dialog);
	}
	
	protected void onDialog(final TD data, final BaseDialog dialog) {
	}

	/**
	 * Shows the reward dialog only when no fragment with the reward tag is attached. When the
	 * reward is taken, the step index captured here is reported to both trackers before the view
	 * is notified.
	 */
	protected void showTutorialRewardDialog(final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		FragmentManager fm = view.getFragmentManager();
		Fragment dialog = fm.findFragmentByTag(TUTORIAL_REWARD_DIALOG_TAG);
		if (dialog == null) {
			final int stepIndex = data.stepIndex;
			String title = getTutorialTitle(data, view);
			RewardData[] rewardData = data.rewardData;
			dialog = TutorialRewardDialog.getInstance(title, rewardData, new TutorialRewardDialog.OnTutorialRewardTakenListener() {
				
				@Override
				public void onTutorialRewardTaken() {
					HasOffersTracker.trackTutStep(stepIndex);
					FlurryTracker.logTutStep(stepIndex);
					view.onTutorialRewardTaken();
				}
			});
			((BaseDialog)dialog).show(fm, TUTORIAL_REWARD_DIALOG_TAG);
		}
	}

	/**
	 * Perform the correct action on every screen.
	 */
	protected void onView(final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		// The two type checks are independent, and each per-view handler starts by removing the
		// previous map arrow.
		if (view instanceof VillageView) {
			onVillageView(data, (VillageView) view, false);
		}
		if (view instanceof GlobalMapView) {
			onGlobalMapView(data, (GlobalMapView) view);
		}
	}

	/**
	 * Removes any arrow drawn on the global map and restarts the animation counter. An override
	 * can then install a fresh arrow with showGlobalMapArrow.
	 */
	protected void onGlobalMapView(final TD data, final GlobalMapView view) {
		cleanMapArrow(view, R.id.map_main_view);
		
		iterations = 0;
	}

	/**
	 * Resets village state before a step begins. It clears the map arrow and tap zones, hides the
	 * resource-bar question mark unless this is that mark's own step, and removes every bottom-bar
	 * scroll listener. force shows the step dialog again even after the user has confirmed it.
	 */
	public void onVillageView(final TD data, final VillageView view, boolean force) {
		cleanMapArrow(view, R.id.village_main_view);
		hideResourceBarQuestionMark(data, view);
		unbindBottomBarMenu(view);
		
		iterations = 0;
		
		if (!stepStarted || force) {
			showTutorialStepDialog(data, view, force);
		}
	}

	/**
	 * This does something only when the current step is not GetFamiliarWithResourceBar. A question
	 * mark still visible from that step has its arrows dismissed through that step's action and is
	 * then hidden. The button's visibility is read directly, so it must exist in the village
	 * layout.
	 */
	private void hideResourceBarQuestionMark(final TD data, final VillageView view) {
		String stepName = data.stepName;
		if (!"GetFamiliarWithResourceBar".equals(stepName)) {
			final ImageButton qmarkButton = getQmarkButton(view);
			int qmarkVisibility = qmarkButton.getVisibility();
			if (qmarkVisibility == View.VISIBLE) {
				cleanArrowDialogsForStep("GetFamiliarWithResourceBar");
				qmarkButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * forces removing the arrow from the specific step.
	 */
	protected void cleanArrowDialogsForStep(final String processedStep) {
		// Looks up the action for the given step name. If none is returned, nothing is dismissed.
		@SuppressWarnings("rawtypes")
		TutorialStepAction processedStepAction = TutorialActionFactory.getStepAction(processedStep);
		if (processedStepAction != null) {
			processedStepAction.cleanArrowDialogs();
		}
	}

	/**
	 * Returns null when the current layout has no view with the question-mark id.
	 */
	protected ImageButton getQmarkButton(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		ImageButton qmarkButton = (ImageButton) view.getView()
				.findViewById(QUESTION_MARK_BTN_ID);
		return qmarkButton;
	}
	
	protected void hideQmarkButton(AbstractView<? extends Serializable, ? extends IOController> view) {
		ImageButton qmarkButton = getQmarkButton(view);
		if (qmarkButton != null) {
			qmarkButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Detaches the draw and tap listeners from the map view with the given id, then invalidates it
	 * so the next frame is drawn without the arrow. The tap zones are cleared because they
	 * belonged to that arrow.
	 */
	protected void cleanMapArrow(
			AbstractView<? extends Serializable, ? extends IOController> view,
			int mapViewId) {
		View root = view.getView();
		IsometricMapView<?, ?> mainVillageView = (IsometricMapView<?, ?>) root
				.findViewById(mapViewId);
		mainVillageView
				.setOnDrawCompletedListener((IsometricMapView.OnDrawCompletedListener) null);
		mainVillageView.invalidate();
		mainVillageView.setOnTapDetectedListener(null);
		arrowTapZones.clear();
	}

	/**
	 * Shows the step introduction dialog unless one with the step tag is already attached. The
	 * header image is chosen by step index and the footer id is passed as -1. Confirming the
	 * dialog marks the step started and hands control to onBeginStepInVillage.
	 */
	protected void showTutorialStepDialog(final TD data,
			final VillageView view, boolean force) {
		FragmentManager fm = view.getFragmentManager();
		Fragment dialog = fm.findFragmentByTag(TUTORIAL_STEP_DIALOG_TAG);
		if (dialog == null) {
			String title = getTutorialTitle(data, view);
			int stepIndex = data.stepIndex;
			int headerResourceId = IconUtils.getTutorialHeader(stepIndex);
			String content = data.description;
			String summary = data.summary;
			int footerResourseId = -1;
			dialog = TutorialStepDialog.getInstance(stepIndex, title, headerResourceId,
					content, summary, footerResourseId,
					new TutorialStepDialog.OnTutorialStepOkClickListener() {

						@Override
						public void onTutorialStepOkClick(int stepIndex) {
							stepStarted = true;
							onBeginStepInVillage(data, view);
						}
					});
			((BaseDialog) dialog).show(fm, TUTORIAL_STEP_DIALOG_TAG);
		}
	}

	/**
	 * Subclass hook, run once the user confirms the step dialog; each step starts its own guidance
	 * here.
	 */
	protected abstract void onBeginStepInVillage(final TD data,
			final VillageView view);

	/**
	 * Step 0 gets the plain tutorial title. Any other step fills the formatted title with index
	 * and count; for example, stepIndex 3 and stepCount 10 produce the step-title string with 3
	 * and 10.
	 */
	protected String getTutorialTitle(final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		String title;
		int stepIndex = data.stepIndex;
		
		if (stepIndex == 0) {
			title = view.getStringRes(R.string.tutorial_title);	
		}
		else {
			int stepCount = data.stepCount;
			title = view.getString(R.string.tutorial_step_title, stepIndex,
					stepCount);
		}
		return title;
	}

	/**
	 * The tag lookup stops repeated execute calls from stacking several advice dialogs.
	 */
	protected void showTutorialAdviceDialog(
			final String advice,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		FragmentManager fm = view.getFragmentManager();
		Fragment dialog = fm.findFragmentByTag(TUTORIAL_ADVICE_DIALOG_TAG);
		if (dialog == null) {
			dialog = TutorialAdviceDialog.getInstance(advice);
			((BaseDialog) dialog).show(fm, TUTORIAL_ADVICE_DIALOG_TAG);
		}
	}

	/**
	 * Dismisses every tracked arrow dialog and empties the list. With an empty list this does
	 * nothing.
	 */
	protected void cleanArrowDialogs() {
		for (TutorialArrowDialog tutorialArrowDialog : tutorialArrowDialogs) {
			tutorialArrowDialog.dismiss();
		}
		tutorialArrowDialogs.clear();
	}

	/**
	 * Replaces all current arrow dialogs with one dialog per array entry. A null array only
	 * clears, and null entries are skipped.
	 */
	protected void showArrowDialogs(TutorialArrow[] arrows, final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		cleanArrowDialogs();
		if (arrows != null) {
			for (int i = 0; i < arrows.length; i++) {
				TutorialArrow arrow = arrows[i];
				showTutorialArrowDialog(arrow, i, view, data);
			}
		}
	}

	protected void showTutorialArrowDialog(
			final TutorialArrow tutorialArrow,
			final int i,
			final AbstractView<? extends Serializable, ? extends IOController> view,
			final TD data) {
		// A null arrow produces no dialog and is not tracked.
		if (tutorialArrow != null) {
			TutorialArrowDialog dialog = TutorialArrowDialog
					.getInstance(
							tutorialArrow.getX(),
							tutorialArrow.getY(),
							tutorialArrow.getArrowId(),
							tutorialArrow.getBalloonKey(),
							new TutorialArrowDialog.OnTutorialArrowClickListener() {

								@Override
								public void onTutorialArrowClick(
										String baloonKey) {
									onTutorialArrowDialogClick(view, data,
											baloonKey);
								}
							});
			FragmentManager fm = view.getFragmentManager();
			// The array index is part of the tag, so several arrow dialogs can be attached at
			// once. Without a FragmentManager the dialog is not shown, but it is still added to
			// the list below.
			if (dialog != null && fm != null) {
				dialog.show(fm, TUTORIAL_ARROW_DIALOG_TAG + i);
			}
			tutorialArrowDialogs.add(dialog);
		}
	}

	protected void showTutorialBalloonDialog(String text,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		showTutorialBalloonDialog(text, view, null);
	}
	
	protected void showTutorialBalloonDialog(String text,
			final AbstractView<? extends Serializable, ? extends IOController> view, View.OnClickListener okButtonListener) {
		TutorialBalloonDialog dialog = TutorialBalloonDialog.getInstance(text, okButtonListener);
		// Non-cancelable, so back presses and outside touches do not dismiss the balloon. There is
		// no duplicate-tag check for balloons.
		dialog.setCancelable(false);
		FragmentManager fm = view.getFragmentManager();
		dialog.show(fm, TUTORIAL_BALLOON_DIALOG_TAG);
	}

	/**
	 * Shared tap handler for dialog arrows and map tap zones. The balloon key selects text from
	 * the step's balloon map; a key with no entry shows nothing.
	 */
	protected void onTutorialArrowDialogClick(
			AbstractView<? extends Serializable, ? extends IOController> view,
			TD data, String balloonKey) {
		Map<String, String> balloons = data.balloons;
		String balloon = balloons.get(balloonKey);
		if (balloon != null) {
			showTutorialBalloonDialog(balloon, view);
		}
	}

	/**
	 * Points at the slider when it sits inside the container. Otherwise it points at the
	 * container's top or bottom edge, on the side where the slider lies.
	 */
	protected TutorialArrow getTutorialSliderArrow(View container,
			CustomSlider slider, String balloonKey, int qmarkType) {
		TutorialArrow arrow;
		int viewVisibilityStatus = checkViewInContainer(container, slider);
		if (viewVisibilityStatus == VIEW_VISIBLE) {
			arrow = getArrowForSlider(slider, balloonKey, qmarkType);
		} else {
			arrow = getHelperArrow(container, viewVisibilityStatus == VIEW_UP);
		}
		return arrow;
	}

	/**
	 * Check if the view is visible inside container.
	 * 
	 * @param container
	 *            the container in which view may be.
	 * @param view
	 *            the view we need to check if visible.
	 * @return VIEW_VISIBLE if the view is visible, VIEW_UP or VIEW_DOWN
	 *         otherwise.
	 */
	protected int checkViewInContainer(View container, View view) {
		int status = VIEW_VISIBLE;
		TutorialUtil.ImageDimensions imageDimension = TutorialUtil.getResourceDimensions(
				PelriRelV6App.getInstance().getResources(),
				R.drawable.img_tutorial_arrow_down);
		int[] viewLocation = new int[2];
		view.getLocationInWindow(viewLocation);
		// The down-arrow height is subtracted because that arrow sits above the view. Example:
		// with the container at y 100 and height 500, and an arrow 60 high, a view at y 150 gives
		// arrowY 90, which is VIEW_UP. A view at y 700 gives arrowY 640, but 700 is not below 600,
		// so the result is VIEW_DOWN.
		int arrowY = viewLocation[1] - imageDimension.height;
		int[] containerLocation = new int[2];
		container.getLocationInWindow(containerLocation);
		if (arrowY > containerLocation[1]
				&& viewLocation[1] < containerLocation[1] + container.getHeight()) {
			status = VIEW_VISIBLE;
		} else if (arrowY <= containerLocation[1]) {
			status = VIEW_UP;
		} else {
			status = VIEW_DOWN;
		}
		return status;
	}

	/**
	 * Scales the seek bar position by the slider coefficient, mirrors it for right-to-left
	 * layouts, and uses the downward image carrying the balloon key.
	 */
	protected TutorialArrow getArrowForSlider(CustomSlider slider,
			String balloonKey, int qmarkType) {
		float coefficient = calculateSliderCoefficient(slider);
		View seekBar = slider.findViewById(R.id.seekBar);
		PointF coords = TutorialUtil.getArrowPosition(seekBar, 2, 0, qmarkType);
		TutorialArrow arrow = new TutorialArrow();
		float x = calculateSliderArrowX(coords.x, coefficient, seekBar);
		arrow.setX(x);
		arrow.setY(coords.y);
		arrow.setArrowId(R.drawable.tutorial_arrow_down);
		arrow.setBalloonKey(balloonKey);
		return arrow;
	}

	/**
	 * Example: coefficient 0.5 and xCoord 200 give 100 left-to-right. Right-to-left, with a 400 px
	 * bar and a 40 px arrow, the result is 400 - 100 - 40 = 260, so the arrow's width stays inside
	 * the bar.
	 */
	private float calculateSliderArrowX(float xCoord,
			float coefficient,
			View seekBar) {
		float arrowX;
		if (CustomLocaleUtil.isRTL()) {
			int sliderWidth = seekBar.getWidth();
			TutorialUtil.ImageDimensions dimensions = TutorialUtil.getResourceDimensions(
					PelriRelV6App.getInstance().getResources(), R.drawable.img_tutorial_arrow_down);
			arrowX = sliderWidth - xCoord * coefficient - dimensions.width;
		} else {
			arrowX = xCoord * coefficient;
		}
		return arrowX;
	}

	/**
	 * Ratio of actual maximum to maximum, for example 50 / 100 = 0.5. The float cast keeps the
	 * division from truncating to 0.
	 */
	private float calculateSliderCoefficient(CustomSlider slider) {
		int maxValue = slider.getMaxValue();
		int actualMaxValue = slider.getActualMaxValue();
		float coefficient = (float) actualMaxValue / maxValue;
		return coefficient;
	}

	/**
	 * Points at the title of the ListView child at categoryIndex, counted among the list's current
	 * child views. Returns null when that row has no title view. Direction 1 gives the
	 * left-pointing image before right-to-left mirroring.
	 */
	protected TutorialArrow[] getHomeScreenArrows(
			HomeScreenView<? extends Serializable, ? extends IOController> view,
			final int categoryIndex) {
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		View title = list.getChildAt(categoryIndex).findViewById(
				R.id.list_item_text);
		TutorialArrow[] arrows = null;
		if (title != null) {
			arrows = new TutorialArrow[] { getArrow(title, 2, 1) };
		}
		return arrows;
	}

	/**
	 * If the requested menu item is in view, the arrow points at it and carries the balloon key.
	 * Otherwise a helper arrow points the way to scroll. The single slot can be null when no item
	 * is visible, and showArrowDialogs skips it.
	 */
	protected TutorialArrow[] getVillageMenuItemArrow(VillageView view,
			final int index, boolean hasQmark, String balloonKey) {
		ViewGroup menuContainer = (ViewGroup) view.getView().findViewById(
				R.id.menu_items);
		View menuItemView = findMenuItemView(menuContainer, index);
		TutorialArrow[] arrows = new TutorialArrow[1];
		if (menuItemView != null) {
			arrows[0] = getMenuItemViewArrow(menuItemView, balloonKey);
		} else {
			arrows[0] = getHelperMenuItemArrow(menuContainer, index);
		}
		return arrows;
	}

	/**
	 * Menu items carry their index as an Integer tag. If the first visible item's index is greater
	 * than the target, the target lies off to the left, so a left arrow goes at that item.
	 * Otherwise a right arrow goes at the container's last child. Example: visible items start at
	 * index 4 and the target is 1, which gives the left arrow.
	 */
	private TutorialArrow getHelperMenuItemArrow(ViewGroup menuContainer,
			final int index) {
		PointF coords = null;
		int arrowId = -1;
		View firstItem = findFirstVisibleView(menuContainer);
		if (firstItem != null) {
			int firstIndex = ((Integer) firstItem.getTag()).intValue();
			if (firstIndex > index) {
				coords = TutorialUtil.getArrowPosition(firstItem, 0, 1, 1);
				arrowId = R.drawable.img_tutorial_arrow_left;
			} else {
				int childCount = menuContainer.getChildCount();
				coords = TutorialUtil.getArrowPosition(
						menuContainer.getChildAt(childCount - 1), 2, 3, 1);
				arrowId = R.drawable.img_tutorial_arrow_right;
			}
		}
		TutorialArrow arrow = null;
		if (coords != null) {
			arrow = new TutorialArrow();
			arrow.setX(coords.x);
			arrow.setY(coords.y);
			arrow.setArrowId(arrowId);
		}
		return arrow;
	}

	/**
	 * The container's parent must be the custom horizontal scroll view. Children are tested in
	 * order and the first one overlapping the viewport is returned, or null if none overlap.
	 */
	private View findFirstVisibleView(final ViewGroup menuContainer) {
		View firstVisible = null;
		CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) menuContainer
				.getParent();
		int childCount = menuContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View currentItem = menuContainer.getChildAt(i);
			if (viewVisibleInScrollContainer(scrollView, currentItem)) {
				firstVisible = currentItem;
				break;
			}
		}
		return firstVisible;
	}

	/**
	 * Find menu item with the given index.
	 * 
	 * @param menuContainer
	 *            the container of the menu items from the bottom bar of the
	 *            village view.
	 * @param index
	 *            index of the menu item we are looking for.
	 */
	private View findMenuItemView(final ViewGroup menuContainer, final int index) {
		View menuItemView = null;
		CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) menuContainer
				.getParent();
		// Only items overlapping the viewport are compared. A matching item that is scrolled out
		// of view therefore gives null, and the caller falls back to a helper arrow.
		int childCount = menuContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View currentItem = menuContainer.getChildAt(i);
			if (currentItem != null
					&& viewVisibleInScrollContainer(scrollView, currentItem)) {
				int currentIndex = ((Integer) currentItem.getTag()).intValue();
				if (index == currentIndex) {
					menuItemView = currentItem;
					break;
				}
			}
		}
		return menuItemView;
	}

	/**
	 * An item counts as visible when its right edge lies past scrollX and its left edge lies
	 * before the viewport's right edge.
	 */
	private boolean viewVisibleInScrollContainer(
			CustomHorizontalScrollView scrollView, View currentItem) {
		// Example: scrollX 300 and width 480 give a viewport of 300 to 780. An item with left 250
		// and width 100 ends at 350, so it counts as visible.
		int scrollX = scrollView.getScrollX();
		int viewX = currentItem.getLeft() + currentItem.getWidth();
		return viewX > scrollX && currentItem.getLeft() < scrollX + scrollView.getWidth();
	}

	/**
	 * Position 1 and direction 0 give the downward image. Right-to-left mirroring swaps neither
	 * value.
	 */
	private TutorialArrow getMenuItemViewArrow(final View menuItemView,
			final String balloonKey) {
		return getArrow(menuItemView, 1, 0, balloonKey);
	}

	/**
	 * Installs a per-frame renderer and a tap handler on the global map, then forces a redraw so
	 * the first frame with the arrow appears. Each completed draw advances the animation before
	 * drawing, so the arrow moves for as long as the map keeps redrawing. cleanMapArrow removes
	 * both listeners.
	 */
	protected void showGlobalMapArrow(final GlobalMapView view,
			final Point coords, final TD data) {
		final IsometricGlobalMapView mapView = (IsometricGlobalMapView) view
				.getView().findViewById(R.id.map_main_view);
		mapView.setOnDrawCompletedListener(new IsometricMapView.OnDrawCompletedListener() {

			@Override
			public void onDrawCompleted(Canvas canvas) {
				incrementIterations();
				onGlobalMapDrawn(canvas, mapView, coords);
			}

		});

		mapView.setOnTapDetectedListener(new IsometricMapView.OnTapDetectedListener() {

			@Override
			public <T, E extends IsometricTile<T>> boolean onTapDetected(
					IsometricMapView<T, E> mapView, float x, float y) {
				// The result is true only when a tap zone from the latest frame was hit.
				return onMapTapDetected(view, x, y, data);
			}
		});
		mapView.redraw();
	}

	/**
	 * Tests the tap against the zones in list order. The first zone that contains the tap opens
	 * its balloon and ends the search.
	 */
	protected boolean onMapTapDetected(
			AbstractView<? extends Serializable, ? extends IOController> view,
			float x,
			float y,
			TD data) {
		boolean arrowTapped = false;
		for(ArrowTapZone arrowTapZone : arrowTapZones) {
			if (arrowTapZone.getRect().contains(x, y)) {
				arrowTapped = true;
				onTutorialArrowDialogClick(view, data, arrowTapZone.getBalloonKey());
				break;
			}
		}
		return arrowTapped;
	}

	private void onGlobalMapDrawn(Canvas canvas,
			IsometricGlobalMapView mapView, Point coords) {
		// Zones are rebuilt every frame so they follow the animated arrow. The arrow is located,
		// offset by the animation, registered for taps, and only then drawn.
		arrowTapZones.clear();
		TutorialArrow arrow = getGlobalMapTutorialArrow(mapView, coords);
		postProcessArrow(arrow);
		drawTutorialArrow(canvas, arrow);
	}

	/**
	 * If the target tile is among the visible tiles, the arrow sits on it; the loop does not stop,
	 * so the last matching tile wins. Otherwise the isometric coordinates are converted to screen
	 * coordinates, and a helper arrow at the edge of the visible area points toward them.
	 */
	private TutorialArrow getGlobalMapTutorialArrow(
			IsometricGlobalMapView mapView, Point coords) {
		List<GlobalMapTile> visibleTitles = mapView.getVisibleTiles();
		boolean found = false;
		TutorialArrow arrow = null;
		for (GlobalMapTile mapTile : visibleTitles) {
			int tileIsoX = mapTile.getIsometricX();
			int tileIsoY = mapTile.getIsometricY();
			if (coords.x == tileIsoX && coords.y == tileIsoY) {
				arrow = getGlobalMapTutorialArrow(mapTile);
				found = true;
			}
		}
		if (!found) {
			PointF screenCoords = IsometricUtil.isometricToScreen(coords.x,
					coords.y, mapView.getMapWidth(), mapView.getMapHeight(),
					IsometricGlobalMapView.POINT_WIDTH,
					IsometricGlobalMapView.POINT_HEIGHT,
					mapView.getWidthInPoints());
			arrow = getGlobalMapHelperArrow(mapView, screenCoords);
		}
		return arrow;
	}

	/**
	 * Image and size depend on where the off-screen point lies relative to the visible rectangle.
	 * A non-null balloon key selects the other image set and makes the arrow tappable.
	 */
	private TutorialArrow getGlobalMapHelperArrow(
			IsometricGlobalMapView mapView, PointF arrowCoords) {
		Rect visibleRect = mapView.getVisibleRectangle();
		String balloonKey = getGlobalMapHelperArrowBalloonKey();
		int arrowId = getHelperArrowId(arrowCoords, visibleRect, balloonKey != null);
		TutorialUtil.ImageDimensions arrowDimensions = getHelperArrowDimensions(
				arrowCoords, visibleRect);
		PointF helperArrowCoords = calculateHelperArrowCoords(
				visibleRect, arrowId, arrowDimensions);
		TutorialArrow arrow = new TutorialArrow();
		arrow.setX(helperArrowCoords.x);
		arrow.setY(helperArrowCoords.y);
		arrow.setArrowId(arrowId);
		arrow.setBalloonKey(balloonKey);
		return arrow;
	}

	/**
	 * Hook for subclasses. null means the helper arrow has no balloon and gets no tap zone.
	 */
	protected String getGlobalMapHelperArrowBalloonKey() {
		return null;
	}

	/**
	 * Centres the arrow over the tile bitmap and puts its bottom edge at the tile's top. Example:
	 * tile x 100, bitmap width 128 and arrow width 48 give x = 100 + 40 = 140. Tile y 300 with
	 * arrow height 64 gives y = 236.
	 */
	private TutorialArrow getGlobalMapTutorialArrow(GlobalMapTile mapTile) {
		Resources resources = PelriRelV6App.getInstance().getResources();
		int id = getGlobalMapArrowId();
		TutorialUtil.ImageDimensions imageDimensions = TutorialUtil.getResourceDimensions(
				resources, id);
		float arrowX = mapTile.getScreenX()
				+ (mapTile.getBitmapWidth() - imageDimensions.width) / 2;
		float arrowY = mapTile.getScreenY() - imageDimensions.height;
		TutorialArrow arrow = new TutorialArrow();
		arrow.setX(arrowX);
		arrow.setY(arrowY);
		arrow.setArrowId(id);
		String balloonKey = getGlobalMapBalloonKey(mapTile);
		arrow.setBalloonKey(balloonKey);
		return arrow;
	}

	/**
	 * Hook. null leaves the on-tile arrow without a balloon or tap zone.
	 */
	protected String getGlobalMapBalloonKey(GlobalMapTile mapTile) {
		return null;
	}

	/**
	 * Hook for the image drawn on the target tile. Its dimensions drive the centring in
	 * getGlobalMapTutorialArrow.
	 */
	protected int getGlobalMapArrowId() {
		return R.drawable.tutorial_arrow_down;
	}

	protected void drawTutorialArrow(Canvas canvas, TutorialArrow arrow) {
		Bitmap arrowBitmap = getArrowBitmap(arrow);
		canvas.drawBitmap(arrowBitmap, arrow.getX(), arrow.getY(), null);
	}

	/**
	 * Reads the raw resource to tell PNG files from other drawable types. PNGs are decoded with
	 * BitmapFactory on every call; other drawables are rasterised once and cached. The probe
	 * stream is closed in finally, even if the check throws.
	 */
	protected Bitmap getArrowBitmap(TutorialArrow arrow) {
		int arrowId = arrow.getArrowId();
		Resources resources = PelriRelV6App.getInstance().getResources();
		InputStream in = resources.openRawResource(arrowId);
		boolean isPng;
		try {
			isPng = ImageUtil.checkPng(in);
			ImageUtil.resetSteam(in);
		} finally {
			closeStream(in);
		}
		Bitmap arrowBitmap;
		if (isPng) {
			arrowBitmap = BitmapFactory.decodeResource(resources, arrowId);
		} else {
			arrowBitmap = loadBitmapFromDrawable(arrowId, resources);
		}
		return arrowBitmap;
	}

	/**
	 * A close failure is ignored because the stream served only for the format check.
	 */
	private void closeStream(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing to do
		}
	}

	/**
	 * Cache lookup keyed by resource id in the static map shared by all step actions. Entries are
	 * only ever added.
	 */
	private Bitmap loadBitmapFromDrawable(int arrowId,
			Resources resources) {
		Bitmap arrowBitmap;
		arrowBitmap = qmarkTutorialBitmaps.get(arrowId);
		if (arrowBitmap == null) {
			arrowBitmap = getBitmapFromDrawable(arrowId, resources);
			qmarkTutorialBitmaps.put(arrowId, arrowBitmap);
		}
		return arrowBitmap;
	}

	/**
	 * Renders the drawable at its minimum size into an ARGB_8888 bitmap. Bounds are set before
	 * draw so the drawable fills the bitmap.
	 */
	private Bitmap getBitmapFromDrawable(int arrowId, Resources resources) {
		Drawable arrowDrawable = resources.getDrawable(arrowId);
		Bitmap arrowBitmap = Bitmap
				.createBitmap(arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		arrowDrawable.draw(new Canvas(arrowBitmap));
		return arrowBitmap;
	}

	/**
	 * Left arrows sit on the left edge; right arrows sit two arrow widths in from the right. Both
	 * are vertically centred. Up arrows sit half an arrow height below the top; down arrows sit
	 * two heights above the bottom. Both are horizontally centred. Example: a visible rect of
	 * 0,0,800,600 and a 40 × 60 down arrow give x = (800 - 40) / 2 = 380 and y = 600 - 120 = 480.
	 */
	protected PointF calculateHelperArrowCoords(Rect visibleRect,
			int arrowId,
			TutorialUtil.ImageDimensions arrowDimensions) {
		PointF helperCoords = new PointF();
		if (TutorialUtil.isHorizontal(arrowId)) {
			if (R.drawable.img_tutorial_arrow_left == arrowId || R.drawable.tutorial_arrow_left == arrowId) {
				helperCoords.x = visibleRect.left;
			} else {
				helperCoords.x = visibleRect.right - 2 * arrowDimensions.width;
			}
			helperCoords.y = visibleRect.top
					+ (visibleRect.height() - arrowDimensions.height) / 2;
		} else {
			if (R.drawable.img_tutorial_arrow_up == arrowId || R.drawable.tutorial_arrow_up == arrowId) {
				helperCoords.y = visibleRect.top + arrowDimensions.height / 2;
			} else {
				helperCoords.y = visibleRect.bottom - 2
						* arrowDimensions.height;
			}
			helperCoords.x = visibleRect.left
					+ (visibleRect.width() - arrowDimensions.width) / 2;
		}
		return helperCoords;
	}

	/**
	 * Uses the same tests, in the same order, as getHelperArrowId, but always measures the
	 * img_tutorial images.
	 */
	protected TutorialUtil.ImageDimensions getHelperArrowDimensions(PointF arrowCoords,
			Rect visibleRect) {
		Resources resources = PelriRelV6App.getInstance().getResources();
		TutorialUtil.ImageDimensions arrowDownDimensions = TutorialUtil
				.getResourceDimensions(resources,
						R.drawable.img_tutorial_arrow_down);
		TutorialUtil.ImageDimensions dimensions;
		if (arrowCoords.x < visibleRect.left) {
			dimensions = TutorialUtil.getResourceDimensions(resources,
					R.drawable.img_tutorial_arrow_left);
		} else {
			if (arrowCoords.x + arrowDownDimensions.width > visibleRect.right) {
				dimensions = TutorialUtil.getResourceDimensions(resources,
						R.drawable.img_tutorial_arrow_right);
			} else {
				if (arrowCoords.y < visibleRect.top) {
					dimensions = TutorialUtil.getResourceDimensions(resources,
							R.drawable.img_tutorial_arrow_up);
				} else {
					dimensions = TutorialUtil.getResourceDimensions(resources,
							R.drawable.img_tutorial_arrow_down);
				}
			}
		}
		return dimensions;
	}

	/**
	 * Tests run in priority order: left of the visible area, then past its right edge (measured
	 * with the down arrow's width), then above its top. Everything else, including points below,
	 * gets the down arrow. hasQmark selects the tutorial_arrow image set.
	 */
	protected int getHelperArrowId(PointF arrowCoords, Rect visibleRect, boolean hasQmark) {
		int id;
		Resources resources = PelriRelV6App.getInstance().getResources();
		TutorialUtil.ImageDimensions arrowDownDimensions = TutorialUtil
				.getResourceDimensions(resources,
						R.drawable.img_tutorial_arrow_down);
		if (arrowCoords.x < visibleRect.left) {
			id = hasQmark ? R.drawable.tutorial_arrow_left : R.drawable.img_tutorial_arrow_left;
		} else {
			if (arrowCoords.x + arrowDownDimensions.width > visibleRect.right) {
				id = hasQmark ? R.drawable.tutorial_arrow_right : R.drawable.img_tutorial_arrow_right;
			} else {
				if (arrowCoords.y < visibleRect.top) {
					id = hasQmark ? R.drawable.tutorial_arrow_up : R.drawable.img_tutorial_arrow_up;
				} else {
					id = hasQmark ? R.drawable.tutorial_arrow_down : R.drawable.img_tutorial_arrow_down;
				}
			}
		}
		return id;
	}

	/**
	 * The slider keeps its broadcast listener under LISTENER_KEY, and clearing it drops every
	 * value-change listener registered through it. The slider id must exist in root.
	 */
	protected void clearSliderListener(View root, int sliderId) {
		OnSliderValueChangedBroadcastListner broadcastListner = (OnSliderValueChangedBroadcastListner) ((CustomSlider) root
				.findViewById(sliderId)).getTag(R.id.LISTENER_KEY);
		if (broadcastListner != null) {
			broadcastListner.clearListeners();
		}
	}

	/**
	 * Example: successive calls raise iterations from 1 to 8, and the ninth resets it to 0 and
	 * flips modifier from 1 to -1. Offsets therefore run from 0 to -4 px, jump back to 0, run to
	 * +4 px, and repeat.
	 */
	protected void incrementIterations() {
		iterations++;
		if (iterations % ITERATIONS_PER_CYCLE == 0) {
			modifier *= -1;
			iterations = 0;
		}
	}

	/**
	 * The animation offset is applied before the tap zone is built, so the zone matches where the
	 * arrow is drawn in this frame.
	 */
	protected void postProcessArrow(final TutorialArrow arrow) {
		updateArrowPositionInAnimation(arrow);
		prepareArrowForTap(arrow);
	}

	/**
	 * Only arrows with a balloon key become tappable. The zone is the arrow image's rectangle at
	 * its current position.
	 */
	private void prepareArrowForTap(final TutorialArrow arrow) {
		String balloonKey = arrow.getBalloonKey();
		if (balloonKey != null) {
			int arrowId = arrow.getArrowId();
			Resources resources = PelriRelV6App.getInstance().getResources();
			TutorialUtil.ImageDimensions arrowDimensions = TutorialUtil.getResourceDimensions(resources, arrowId);
			RectF arrowTapZoneRect = new RectF();
			arrowTapZoneRect.left = arrow.getX();
			arrowTapZoneRect.top = arrow.getY();
			arrowTapZoneRect.right = arrowTapZoneRect.left + arrowDimensions.width;
			arrowTapZoneRect.bottom = arrowTapZoneRect.top + arrowDimensions.height;
			ArrowTapZone arrowTapZone = new ArrowTapZone();
			arrowTapZone.setRect(arrowTapZoneRect);
			arrowTapZone.setBalloonKey(balloonKey);
			arrowTapZones.add(arrowTapZone);
		}
	}

	/**
	 * Moves the arrow along its own axis: x for horizontal images, y for vertical ones. Example:
	 * modifier -1 and iterations 4 add -1 × 4 × -0.5 = +2 px.
	 */
	private void updateArrowPositionInAnimation(final TutorialArrow arrow) {
		boolean isHorizontal = isHorizontal(arrow);
		float boundValue = getBoundedValue(isHorizontal, arrow);
		float newValue = boundValue + modifier * iterations * SPEED;
		setBoundedValue(isHorizontal, arrow, newValue);
	}

	private boolean isHorizontal(final TutorialArrow arrow) {
		int arrowId = arrow.getArrowId();
		boolean isHorizontal = TutorialUtil.isHorizontal(arrowId);
		return isHorizontal;
	}

	private float getBoundedValue(final boolean isHorizontal, final TutorialArrow arrow) {
		return isHorizontal ? arrow.getX() : arrow.getY();
	}
	
	private void setBoundedValue(final boolean isHorizontal, final TutorialArrow arrow, final float newValue) {
		if (isHorizontal) {
			arrow.setX(newValue);
		} else {
			arrow.setY(newValue);
		}
	}
	
	/**
	 * The bottom-bar scroll view keeps its broadcast listener under LISTENER_KEY. The result is
	 * null when none is attached.
	 */
	protected OnScrollChangedBroadcastListener getVillageBottomBarOnScrollChangedBroadcastListener(
			VillageView view) {
		OnScrollChangedBroadcastListener listener = (OnScrollChangedBroadcastListener) ((CustomHorizontalScrollView) view
				.getView().findViewById(R.id.scroll_view))
				.getTag(R.id.LISTENER_KEY);
		return listener;
	}

	/**
	 * Adds this step's scroll listener to the bottom-bar broadcaster. Without a broadcaster
	 * nothing happens.
	 */
	protected void bindBottomBarMenu(
			TD data, VillageView view, int menuItemIndex,
			CustomHorizontalScrollView.OnScrollChangedListener onScrollChangedListener) {
		OnScrollChangedBroadcastListener listener = getVillageBottomBarOnScrollChangedBroadcastListener(view);
		if (listener != null) {
			listener.addListener(onScrollChangedListener);
		}
	}

	/**
	 * Clears every listener on the broadcaster, not only those added by this action. onVillageView
	 * calls it before each step starts.
	 */
	protected void unbindBottomBarMenu(VillageView view) {
		OnScrollChangedBroadcastListener listener = getVillageBottomBarOnScrollChangedBroadcastListener(view);
		if (listener != null) {
			listener.clearListeners();
		}
	}
	
	/**
	 * Places the arrow at the view's top pointing up, or at its bottom pointing down. It is
	 * centred horizontally using the up image's width, with coordinates from getLocationInWindow.
	 */
	protected TutorialArrow getHelperArrow(View v, boolean up) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		Resources resources = PelriRelV6App.getInstance().getResources();
		TutorialUtil.ImageDimensions upDimensions = TutorialUtil.getResourceDimensions(resources, R.drawable.img_tutorial_arrow_up);
		TutorialArrow arrow = new TutorialArrow();
		float x = location[0] + (v.getWidth() - upDimensions.width) / 2;
		arrow.setX(x);
		float y = up ? location[1] : location[1] + v.getHeight() - upDimensions.height;
		arrow.setY(y);
		arrow.setArrowId(up ? R.drawable.img_tutorial_arrow_up : R.drawable.img_tutorial_arrow_down);
		return arrow;
	}

	/**
	 * Tear-down when leaving a screen. Arrow dialogs are dismissed for every view type; map
	 * listeners are removed only for village and global map views. stepStarted and the animation
	 * counters are left unchanged.
	 */
	public void cleanUp(AbstractView<? extends Serializable, ? extends IOController> view) {
		cleanArrowDialogs();
		
		if (view instanceof VillageView) {
			cleanUpVillageView((VillageView) view);
		}
		if (view instanceof GlobalMapView) {
			cleanUpGlobalMapView((GlobalMapView) view);
		}
	}
	
	private void cleanUpGlobalMapView(GlobalMapView view) {
		cleanMapArrow(view, R.id.map_main_view);
	}

	/**
	 * Subclasses may override this to add village tear-down. The base version only removes the map
	 * arrow.
	 */
	protected void cleanUpVillageView(VillageView view) {
		cleanMapArrow(view, R.id.village_main_view);
	}
	
	/**
	 * Waits for the next global layout, when the button has its laid-out position, and then
	 * removes the listener so the arrow is placed once.
	 */
	protected void showQuestionMarkArrow(final TD data, final AbstractView<? extends Serializable, ? extends IOController> view) {
		final View root = view.getView();
        final ViewTreeObserverCompat vtoCompat = new ViewTreeObserverCompat(root.getViewTreeObserver());
        vtoCompat.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                showQuestionMarkArrowInternal(data, view);
                
                ViewTreeObserverCompat liveVto;
                if (vtoCompat.isAlive()) {
                    //most probably the initial one
                    liveVto = vtoCompat;
                } else {
                    //definitely the new one as this cannot be already removed - the current listener would be skipped
                    liveVto = new ViewTreeObserverCompat(root.getViewTreeObserver());
                }
                liveVto.removeOnGlobalLayoutListener(this);
            }
        });
	}


    /**
     * Position 0 and direction 3 give a right-pointing arrow; right-to-left layouts get a
     * left-pointing arrow at position 2. It has no balloon key and is always shown under dialog
     * index 0.
     */
    protected void showQuestionMarkArrowInternal(final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		TutorialArrow arrow = getArrow(getQmarkButton(view), 0, 3);
		showTutorialArrowDialog(arrow, 0, view, data);
	}

	/**
	 * Shows the question-mark balloon with the given OK listener, then hides the question-mark
	 * button.
	 */
	protected void showQuestionMarkBalloon(
			final TD data,
			final AbstractView<? extends Serializable, ? extends IOController> view,
			View.OnClickListener okButtonListener) {
		String text = getBalloonText(data);
		showTutorialBalloonDialog(text, view, okButtonListener);
		getQmarkButton(view).setVisibility(View.GONE);
	}

	private String getBalloonText(final TD data) {
		Map<String, String> balloons = data.balloons;
		String qmarkBalloonKey = getQmarkBalloonKey();
		String text = balloons.get(qmarkBalloonKey);
		return text;
	}

	/**
	 * Hook naming the balloon-map entry shown for the question mark. Subclasses override it.
	 */
	protected String getQmarkBalloonKey() {
		return "";
	}
	
	/**
	 * Right-to-left layouts swap left and right. Directions 1 and 3 exchange, and so do positions
	 * 0 and 2; directions 0 and 2 and positions 1 and 3 stay the same. The mirrored direction
	 * picks the image, so direction 1 draws the right-pointing image in right-to-left layouts. The
	 * last argument to getArrowPosition is 1 without a balloon key and 0 with one.
	 */
	protected TutorialArrow getArrow(View viewForArrow, int possition, int direction, String balloonKey) {
		boolean qMark = balloonKey == null;

		if (CustomLocaleUtil.isRTL()) {
			// in this case we need to check the possitoin aswell
			// because in RTL direction LEFT is actually RIGHT and RIGHT is LEFT
			int tmpDirection = direction;
			if (tmpDirection == 1) {
				tmpDirection = 3;
			} else if (tmpDirection == 3) {
				tmpDirection = 1;
			}
			direction = tmpDirection;
			
			if (possition == 0) {
				possition = 2;
			} else if (possition == 2) {
				possition = 0;
			}
		}
		
		PointF coords = TutorialUtil.getArrowPosition(viewForArrow, possition, direction, qMark ? 1 : 0);
		TutorialArrow arrow = new TutorialArrow();
		arrow.setX(coords.x);
		arrow.setY(coords.y);
		arrow.setBalloonKey(balloonKey);
		int arrowImg = getArrowImg(direction, balloonKey);
		arrow.setArrowId(arrowImg);
		return arrow;
	}

    /**
     * No balloon key selects the img_tutorial set; a balloon key selects the tutorial_arrow set.
     * Directions outside 0 to 3 return 0.
     */
    private int getArrowImg(int direction, String balloonKey) {
        if(balloonKey == null){
            switch (direction) {
                case 0:
                    return R.drawable.img_tutorial_arrow_down;
                case 1:
                    return R.drawable.img_tutorial_arrow_left;
                case 2:
                    return R.drawable.img_tutorial_arrow_up;
                case 3:
                    return R.drawable.img_tutorial_arrow_right;
				default:
					break;
            }
        }else {
            // Has Question Mark
            switch (direction) {
                case 0:
                    return R.drawable.tutorial_arrow_down;
                case 1:
                    return R.drawable.tutorial_arrow_left;
                case 2:
                    return R.drawable.tutorial_arrow_up;
                case 3:
                    return R.drawable.tutorial_arrow_right;
				default:
					break;
            }
        }
        return 0;
    }

	/**
	 * Shorthand overloads: position defaults to 1 where it is omitted, and the balloon key to
	 * null.
	 */
	protected TutorialArrow getArrow(View viewForArrow, int direction) {
		return getArrow(viewForArrow, 1, direction, null);
	}
	
	protected TutorialArrow getArrow(View viewForArrow, int possition, int direction) {
		return getArrow(viewForArrow, possition, direction, null);
	}
	
	protected TutorialArrow getArrow(View viewForArrow, int direction, String balloonKey) {
		return getArrow(viewForArrow, 1, direction, balloonKey);
	}
	
	/**
	 * Static cache of non-PNG arrow bitmaps shared by every action, starting with room for four
	 * entries. SparseArray keys on int without boxing.
	 */
	private static SparseArray<Bitmap> qmarkTutorialBitmaps = new SparseArray<Bitmap>(4);
	/**
	 * Screen rectangle of a drawn map arrow, paired with the balloon key it opens.
	 */
	public static class ArrowTapZone {
		private String balloonKey;
		private RectF rect;
		
		public RectF getRect() {
			return rect;
		}

		public void setRect(RectF rect) {
			this.rect = rect;
		}

		public String getBalloonKey() {
			return balloonKey;
		}

		public void setBalloonKey(String balloonKey) {
			this.balloonKey = balloonKey;
		}
	}
}
