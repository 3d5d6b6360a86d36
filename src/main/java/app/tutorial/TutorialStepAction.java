/*
 * Base class for tutorial steps: it works out where on-screen arrow hints go, shows them as arrow
 * dialogs, and opens the step, reward, advice and balloon dialogs. dispatchStep routes a step by
 * view type to showVillageStep or onMapStep. Each of those first clears the arrow and listener
 * state left on the map or village view, and the village path then shows the step dialog. The
 * arrow builders return TouchState objects whose startX/startY hold the position and whose
 * pointerCount holds the arrow drawable id. showArrows turns them into dialogs that are kept in
 * arrowDialogs, so dismissArrows can close them later. Fixed fragment tags keep a second step,
 * reward or advice dialog from opening on top of the first.
 */
package app.tutorial;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

import app.globalmap.GlobalMapFragment;
import app.mvc.model.Presenter;
import app.tutorial2.AdviceTutorialDialog;
import app.tutorial2.BalloonTutorialDialog;
import app.tutorial2.TutorialArrowDialog;
import org.pelrirel.android.v6.dialog.tutorial.TutorialRewardDialog;
import app.tutorial2.TutorialStepDialog;
import listeners.MultiScrollListener;
import listeners.MultiSliderListener;
import org.pelrirel.android.v6.listeners.ListenerHolder;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.TutorialStepRegistry;
import org.pelrirel.android.v6.util.TutorialUtil;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import org.pelrirel.android.v6.dialog.DialogScreen;
import elvevik.TouchState;

public abstract class TutorialStepAction<TD extends TutorialData> {
    /**
     * Static, so every step instance shares the same sparse array.
     */
    public static final SparseArray<Bitmap> arrowBitmaps = new SparseArray<>(4);
    /**
     * Raw list of the arrow dialogs that were actually shown; dismissArrows casts each entry to
     * TutorialArrowDialog, dismisses it and then empties the list.
     */
    public final LinkedList arrowDialogs = new LinkedList();
    /**
     * Emptied by clearMapViewState whenever the given view has a created root view.
     */
    public final LinkedList mapViews = new LinkedList();
    public int currentStep = 1;
    /**
     * Reset to 0 by both onMapStep and showVillageStep before anything else is shown.
     */
    public int tutorialState;
    /**
     * When true, showVillageStep still clears state but opens no step dialog unless it is called
     * with force set.
     */
    public boolean stepAllowed;

    /**
     * What an arrow dialog keeps of the step that showed it: the step, the view the arrow points
     * into and the step's data, whose balloons a click on the arrow shows.
     */
    public static final class StepCallback implements TutorialArrowDialog.BalloonArrowTarget {
        public final TutorialStepAction stepAction;
        public final AbstractView abstractView;
        public final TutorialData source;

        public StepCallback(TutorialStepAction stepAction, AbstractView abstractView, TutorialData source) {
            this.stepAction = stepAction;
            this.abstractView = abstractView;
            this.source = source;
        }
    }

    public String getStepName() {
        return "";
    }

    public void onScreenStep(TutorialData data, DialogScreen screen) {
    }

    public abstract void showStep(TD data, VillageView villageView);

    // 0: the arrow fits inside root, 1: the target lies below it, -1: the target lies above it
    public static int getArrowPlacement(View root, View target) {
        TutorialUtil.ImageDimensions bitmap = TutorialUtil.getResourceDimensions(PelriRelV6App.instance.getResources(), R.drawable.img_tutorial_arrow_down);
        int[] coords = new int[2];
        target.getLocationInWindow(coords);
        // Example: a target whose top is at window y 500, with an arrow 100 tall, gives arrowY
        // 400; inside a root 800 tall that returns 0. A top at y 50 gives -50 and returns -1. Note
        // that arrowY of exactly 0 also returns -1, because the range test is strict.
        int arrowY = coords[1] - bitmap.height;
        // For a slider the test point moves down by half the arrow height.
        if (target instanceof CustomSlider) {
            arrowY += bitmap.height / 2;
        }
        if (arrowY > 0 && arrowY < root.getHeight()) {
            return 0;
        }
        return arrowY >= root.getHeight() ? 1 : -1;
    }

    public static void clearTagListeners(int targetId, View root) {
        CustomSlider target = (CustomSlider) root.findViewById(targetId);
        // The listener holder is stored as a view tag; if the slider has no tag under
        // LISTENER_KEY, nothing is cleared.
        ListenerHolder listenerHolder = (MultiSliderListener) target.getTag(R.id.LISTENER_KEY);
        if (listenerHolder != null) {
            listenerHolder.clearListeners();
        }
    }

    public static GlobalMapButton findGlobalMapButton(int buttonId, View root) {
        // The button id is looked up only inside the global map button container, not in the whole
        // root.
        return (GlobalMapButton) ((LinearLayout) root.findViewById(R.id.global_map_buttons_container)).findViewById(buttonId);
    }

    public void onMapStep(TD tutorialData, GlobalMapFragment activeFragment) {
        // Removes the draw and tap listeners that a previous step may have left on the main map
        // view.
        clearMapViewState(R.id.map_main_view, activeFragment);
        this.tutorialState = 0;
    }

    public final void showArrows(TouchState[] arrows, TD data2, AbstractView<? extends Serializable, ? extends Presenter> view) {
        // Earlier arrows are closed first, so only the new set stays on screen; a null array
        // therefore leaves no arrows at all.
        dismissArrows();
        if (arrows != null) {
            for (int i = 0; i < arrows.length; i++) {
                // The array index makes each dialog tag unique, for example
                // "tutorial_arrow_dialog0" and "tutorial_arrow_dialog1"; null entries are skipped
                // but still use up their index.
                showArrowDialog(arrows[i], i, view, data2);
            }
        }
    }

    public final void showArrowDialog(TouchState gestureInfo, int index, AbstractView<? extends Serializable, ? extends Presenter> view, TD data2) {
        if (gestureInfo != null) {
            // pointerCount carries the arrow drawable id set by the build methods, and tracker is
            // only set for slider arrows.
            DialogFragment tutorialDialog = TutorialArrowDialog.newInstance(gestureInfo.startX, gestureInfo.startY, gestureInfo.pointerCount, gestureInfo.dragging, new StepCallback(this, view, data2), gestureInfo.tracker);
            FragmentManager fragmentManager = view.getFragmentManager();
            // With no fragment manager, the dialog is neither shown nor recorded, so dismissArrows
            // will not see it.
            if (fragmentManager != null) {
                try {
                    // DialogFragment.show throws IllegalStateException if the host state is
                    // already saved; in that case the error is logged and the dialog is not added
                    // to arrowDialogs.
                    tutorialDialog.show(fragmentManager, "tutorial_arrow_dialog" + index);
                    this.arrowDialogs.add(tutorialDialog);
                } catch (IllegalStateException e) {
                    Log.e("TutorialStepAction", "Error showing");
                    e.printStackTrace();
                }
            }
        }
    }

    public final void dismissArrows() {
        LinkedList linkedList = this.arrowDialogs;
        Iterator iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            ((TutorialArrowDialog) iterator.next()).dismiss();
        }
        linkedList.clear();
    }

    public void showVillageStep(TD tutorialData, VillageView villageView, boolean force) {
        // mapViewId 0 is passed because, for a view that is not a GlobalMapFragment, the other
        // branch runs and the id is not used.
        clearMapViewState(0, villageView);
        boolean isResourceBarStep = "GetFamiliarWithResourceBar".equals(tutorialData.stepName);
        // For any step other than the resource bar step, a visible question-mark button means the
        // resource bar step's arrows are still showing; they are dismissed and the button is
        // hidden.
        if (!isResourceBarStep) {
            ImageButton infoButton = findTutorialButton(villageView);
            if (infoButton.getVisibility() == View.VISIBLE) {
                TutorialStepAction resourceBarStep = TutorialRegistry.findStepAction("GetFamiliarWithResourceBar");
                if (resourceBarStep != null) {
                    resourceBarStep.dismissArrows();
                }
                // 8 is View.GONE, which also stops the button's animation.
                setButtonAnimating(infoButton, 8);
            }
        }
        View rootView = villageView.getView();
        View scrollView = (CustomHorizontalScrollView) rootView.findViewById(R.id.scroll_view);
        ListenerHolder scrollListener = null;
        if (scrollView != null) {
            // Scroll listeners added by earlier steps are kept as a tag on the scroll view and are
            // cleared here so they stop reacting.
            scrollListener = (MultiScrollListener) scrollView.getTag(R.id.LISTENER_KEY);
        }
        if (scrollListener != null) {
            scrollListener.clearListeners();
        }
        this.tutorialState = 0;
        // Listener and arrow cleanup above always runs; only the dialog below depends on
        // stepAllowed and force.
        if (this.stepAllowed && !force) {
            return;
        }
        ActivityFragmentManager fragmentManager = villageView.mCallbackSafeFragmentManager;
        // A step dialog that is already showing blocks a second one, because the same tag is used
        // when showing it below.
        if (fragmentManager.fragmentManager.findFragmentByTag("tutorial_step") != null) {
            return;
        }
        int releaseType = ReleaseConfigurations.buildType;
        // The title resource depends only on whether these two store constants are equal.
        boolean useCounselorTitle = ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC);
        int variableId = useCounselorTitle ? R.string.counselor_guide_title : R.string.tutorial_title_anniversary;
        String title = villageView.getString(variableId);
        int step = tutorialData.getStepIndex();
        int imageResource = -1;
        // Step indexes 1 to 12 each map to an illustration; any other index keeps -1 as the header
        // image id.
        switch (step) {
            case 1:
                imageResource = R.drawable.img_tutorial_resource_bar;
                break;
            case 2:
                imageResource = R.drawable.img_tutorial_mines;
                break;
            case 3:
                imageResource = R.drawable.img_tutorial_build_palace;
                break;
            case 4:
                imageResource = R.drawable.img_tutorial_research_university;
                break;
            case 5:
                imageResource = R.drawable.img_tutorial_research_military;
                break;
            case 6:
                imageResource = R.drawable.img_tutorial_archery;
                break;
            case 7:
                imageResource = R.drawable.img_tutorial_barracks;
                break;
            case 8:
                imageResource = R.drawable.img_tutorial_attack_global;
                break;
            case 9:
                imageResource = R.drawable.img_tutorial_fortress;
                break;
            case 10:
                imageResource = R.drawable.img_tutorial_general_skills;
                break;
            case 11:
                imageResource = R.drawable.img_tutorial_spy_mission;
                break;
            case 12:
                imageResource = R.drawable.img_tutorial_global_map;
                break;
        }
        String content = tutorialData.description;
        String summary = tutorialData.getSummary();
        TutorialStepContext stepInfo = new TutorialStepContext(this, tutorialData, villageView);
        TutorialStepDialog tutorialDialog = new TutorialStepDialog();
        // The helper receives the image id together with the content header key, and the title
        // together with "arg_title"; the remaining arguments are added one by one.
        Bundle args = android.support.v4.media.ListItemsAndBundles.intAndStringBundle(imageResource, "arg_title", title, "arg_content_header_id");
        args.putString("arg_content_main", content);
        args.putString("arg_summary", summary);
        args.putInt("arg_content_footer_id", -1);
        args.putInt("arg_step_index", step);
        tutorialDialog.setArguments(args);
        // The dialog keeps the step, its data and the village view through stepInfo, set directly
        // rather than through the arguments bundle.
        tutorialDialog.stepInfo = stepInfo;
        tutorialDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TutorialDialog);
        tutorialDialog.show(fragmentManager, "tutorial_step");
    }

    public void showRewards(TD data, AbstractView<? extends Serializable, ? extends Presenter> view) {
        ActivityFragmentManager fragmentManager = view.mCallbackSafeFragmentManager;
        // The fixed "tutorial_reward" tag keeps a second reward dialog from opening while one is
        // still attached.
        if (fragmentManager.fragmentManager.findFragmentByTag("tutorial_reward") != null) {
            return;
        }
        int step = data.getStepIndex();
        String title = view.getStringRes(R.string.tutorial_reward);
        RewardData[] rewardData = data.rewardData;
        // The holder carries the step index and the view along to the reward dialog.
        RewardStepHolder stepInfo = new RewardStepHolder(step, view);
        TutorialRewardDialog tutorialDialog = TutorialRewardDialog.newInstance(title, rewardData, stepInfo);
        tutorialDialog.show(fragmentManager, "tutorial_reward");
    }

    public void dispatchStep(TD data, AbstractView<? extends Serializable, ? extends Presenter> view) {
        // Views of any other type get no step handling; village steps are never forced from here,
        // so stepAllowed can suppress the dialog.
        if (view instanceof VillageView) {
            showVillageStep(data, (VillageView) view, false);
        } else if (view instanceof GlobalMapFragment) {
            onMapStep(data, (GlobalMapFragment) view);
        }
    }

    public final void clearMapViewState(int mapViewId, AbstractView view) {
        // If the view is null or its layout is not created yet, nothing is reset, including
        // mapViews.
        if (view != null && view.getView() != null) {
            if (view instanceof GlobalMapFragment) {
                IsometricMapView mapView = (IsometricMapView) view.getView().findViewById(mapViewId);
                // Both map listeners are removed, and the invalidate forces a redraw after the
                // draw listener is gone.
                mapView.setOnDrawCompletedListener(null);
                mapView.invalidate();
                mapView.setOnTapDetectedListener(null);
            } else {
                // Non-map views are expected to host the 3D village fragment as a child;
                // showTutorialArrows(0) is called on it.
                IOVillageView villageView = (IOVillageView) view.getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
                villageView.showTutorialArrows(0);
            }
            this.mapViews.clear();
        }
    }

    public static TouchState buildArrowInfo(View anchor, int anchorAlignment, int arrowDirection, boolean anchorInsideOfTarget, boolean arrowInsideOfTarget) {
        int swapAlignment;
        boolean rtl = LocaleManager.isRtl;
        int arrowResource = 0;
        // Right-to-left layouts mirror the horizontal directions
        if (rtl) {
            if (arrowDirection == 1) {
                arrowDirection = 3;
            } else if (arrowDirection == 3) {
                arrowDirection = 1;
            }
            if (anchorAlignment == 0) {
                swapAlignment = 2;
            } else {
                swapAlignment = anchorAlignment == 2 ? 0 : anchorAlignment;
            }
        } else {
            swapAlignment = anchorAlignment;
        }
        // The anchorInsideOfTarget flag is passed negated.
        PointF point = TutorialStepRegistry.getArrowPosition(anchor, swapAlignment, arrowDirection, 1, !anchorInsideOfTarget, arrowInsideOfTarget);
        TouchState gestureInfo = new TouchState();
        gestureInfo.startX = point.x;
        gestureInfo.startY = point.y;
        if (arrowDirection == 0) {
            arrowResource = R.drawable.img_tutorial_arrow_down;
        } else if (arrowDirection == 1) {
            arrowResource = R.drawable.img_tutorial_arrow_left;
        } else if (arrowDirection == 2) {
            arrowResource = R.drawable.img_tutorial_arrow_up;
        } else if (arrowDirection == 3) {
            arrowResource = R.drawable.img_tutorial_arrow_right;
        }
        // pointerCount holds the drawable id; an unknown direction leaves it 0, and dragging and
        // tracker keep their defaults.
        gestureInfo.pointerCount = arrowResource;
        return gestureInfo;
    }

    public static TouchState buildScreenArrow(View target, boolean viewAbove) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        Resources resources = PelriRelV6App.instance.getResources();
        int imgArrowUp = R.drawable.img_tutorial_arrow_up;
        int resource = viewAbove ? imgArrowUp : R.drawable.img_tutorial_arrow_down;
        // The up arrow's size is used for both up and down arrows.
        TutorialUtil.ImageDimensions bitmap = TutorialUtil.getResourceDimensions(resources, imgArrowUp);
        TouchState gestureInfo = new TouchState();
        // Centres the arrow horizontally on the target; example: width 200, arrow width 60 and
        // screen x 10 give (200-60)/2+10 = 80, using integer division.
        gestureInfo.startX = (target.getWidth() - bitmap.width) / 2 + location[0];
        int y = target.getHeight();
        int arrowHeight = bitmap.height;
        int offsetY = y - arrowHeight;
        // An up arrow starts at the target's top edge; a down arrow starts one arrow height above
        // the bottom edge, so it stays inside. Example: height 120 and arrow height 60 give
        // top+60.
        gestureInfo.startY = viewAbove ? location[1] : offsetY + location[1];
        gestureInfo.pointerCount = resource;
        return gestureInfo;
    }

    public static TouchState buildSliderArrow(View target, CustomSlider slider) {
        int arrowPlacement = getArrowPlacement(target, slider);
        if (arrowPlacement == 0) {
            TouchState gestureInfo = new TouchState();
            int targetValue = slider.getMaxValue();
            // Fraction of the slider range that is actually reachable; example: max 100 and actual
            // max 40 give 0.4.
            float ratio = (float) slider.getActualMaxValue() / targetValue;
            View seekBar = slider.findViewById(R.id.seekBar);
            PointF point = TutorialStepRegistry.getArrowPosition(seekBar, 2, 0, 1, true, false);
            gestureInfo.dragging = true;
            // Moves the point down to the seek bar's vertical middle, less half the cached
            // down-arrow height, so the arrow is centred on the bar.
            int seekbarCenterYOnRoot = (seekBar.getHeight() / 2) - (TutorialUtil.dimensionsCache.get(TutorialUtil.ARROW_NO_QMARK).get(TutorialUtil.ARROW_DOWN).height / 2);
            point.offset(0.0f, seekbarCenterYOnRoot);
            float x = point.x;
            // Only the track width between the paddings is used to scale the offset.
            int seekbarWidth = (seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight();
            if (LocaleManager.isRtl) {
                // With a 300 wide track and ratio 0.4, RTL shifts the point 0.4*300 = 120 to the
                // left, while LTR below shifts it (1-0.4)*300 = 180.
                gestureInfo.startX = x - (seekbarWidth * ratio);
            } else {
                gestureInfo.startX = x - ((1.0f - ratio) * seekbarWidth);
            }
            gestureInfo.startY = point.y;
            gestureInfo.pointerCount = R.drawable.img_tutorial_arrow_down;
            // dragging and the max-value tracker are only set for this in-range case.
            gestureInfo.tracker = new SliderMaxValueCallback(slider);
            return gestureInfo;
        }
        // Out of range, the arrow goes on the root passed as target rather than on the slider: at
        // its bottom edge pointing down when the slider lies below, and at its top edge pointing
        // up when it lies above.
        if (arrowPlacement != -1) {
            return buildScreenArrow(target, false);
        }
        return buildScreenArrow(target, true);
    }

    public static TouchState[] buildListItemArrows(AbstractView fragment, int position) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        // ListView.getChildAt counts only the visible rows, so position is an index among the rows
        // on screen, not an adapter position.
        View container = list.getChildAt(position);
        View targetText = container.findViewById(R.id.list_item_text);
        if (targetText != null) {
            // A single left-pointing arrow, with alignment 2 on the item text; a row without that
            // text view returns null, and showArrows then shows nothing.
            return new TouchState[]{buildArrowInfo(targetText, 2, 1, false, false)};
        }
        return null;
    }

    /**
     * show is a View visibility value. The animation runs only while it is VISIBLE, and the
     * button's drawable must be an AnimationDrawable.
     */
    public static void setButtonAnimating(ImageButton btnTutorialQmark, int show) {
        if (btnTutorialQmark != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) btnTutorialQmark.getDrawable();
            // Visibility is applied first, and the running checks only start or stop the animation
            // when its state has to change.
            btnTutorialQmark.setVisibility(show);
            if (show == View.VISIBLE) {
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    public static ImageButton findTutorialButton(AbstractView view) {
        // Returns null if the layout has no question-mark button.
        return (ImageButton) view.getView().findViewById(R.id.tutorial_qmark_button);
    }

    public static void showAdviceDialog(String tutorialAdvice, AbstractView view) {
        FragmentManager fragmentManager = view.getFragmentManager();
        // Only one advice dialog is shown at a time; while one is attached, further calls do
        // nothing.
        if (fragmentManager.findFragmentByTag("tutorial_advice") == null) {
            AdviceTutorialDialog tutorialDialog = new AdviceTutorialDialog();
            Bundle args = new Bundle();
            args.putString("arg_advice_msg", tutorialAdvice);
            tutorialDialog.setArguments(args);
            // Style 2 is DialogFragment.STYLE_NO_FRAME.
            tutorialDialog.setStyle(2, R.style.TutorialDialog);
            tutorialDialog.show(fragmentManager, "tutorial_advice");
        }
    }

    public final void showBalloon(String msg, AbstractView listener) {
        // Unlike the advice dialog, nothing checks for an existing balloon, so repeated calls can
        // stack several dialogs under the same tag.
        BalloonTutorialDialog dialog = new BalloonTutorialDialog();
        Bundle args = new Bundle();
        args.putString("arg_balloon_msg", msg);
        dialog.setArguments(args);
        dialog.setStyle(2, R.style.TutorialDialog);
        // The listener is given this step and the view, which ties the balloon back to the step
        // that opened it.
        dialog.listener = new ArrowDialogListener(this, listener);
        FragmentManager fm = listener.getFragmentManager();
        dialog.show(fm, "tutorial_balloon");
    }
}
