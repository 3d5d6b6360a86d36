/*
 * Guides the barracks training tutorial across three screens. On BarracksHomeView it points at the
 * first list item when the view's tag is one of the step's villageArrows. On BarracksRecruitView
 * it points at the recruit button of the row holding one of the step's units, or at a screen-edge
 * arrow while that button is scrolled away. On RecruitUnitView it sets the unit slider's max to
 * the step's count and adds slider, scroll, keyboard and hire-button listeners. The hire button
 * stays disabled and the arrow stays on the slider until the slider reaches that count;
 * applySliderState holds this rule, and SliderLayoutListener reuses it.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView;
import org.pelrirel.android.v6.custom.widget.KeyboardPaddingAdjuster;
import listeners.MultiClickListener;
import listeners.MultiSliderListener;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import android.widget.Button;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import elvevik.TouchState;
import elvevik.TutorialTouchListener;
import viewtree.GlobalLayoutRegistrar;

public final class TrainingTutorialHandler extends BaseVillageBuildingTutorial {
    /**
     * One shared callback; every recruit-screen dispatch refills its step, view and group, and the
     * touch detector reaches applyRecruitButton through it.
     */
    public final RecruitCallback recruitCallback = new RecruitCallback();
    public final TutorialTouchListener touchDetector;
    // The handler holds the ready callback; the keyboard workaround sees it only through a weak reference.
    public TrainingReadyCallback readyCallback;

    public final class RecruitCallback implements TutorialTouchListener.TouchCallback {
        public TrainingTutorialStep step;
        public BarracksRecruitView view;
        public ViewGroup group;

        @Override
        public final void onSwipe() {
            // group is null when no row matches a unit; applyRecruitButton then draws nothing.
            TrainingTutorialHandler.this.applyRecruitButton(this.step, this.view, this.group);
        }
    }

    public TrainingTutorialHandler() {
        PelriRelV6App app = PelriRelV6App.instance;
        this.touchDetector = new TutorialTouchListener(app, this.recruitCallback);
    }

    @Override
    public final void showStep(TutorialData data, VillageView villageView) {
        TrainingTutorialStep trainingStep = (TrainingTutorialStep) data;
        // Unlike the hire tutorial, there is no skip guard; village arrows are always shown.
        showBuildingStep(trainingStep, villageView);
    }

    @Override
    public final void dispatchStep(TutorialData data, AbstractView view) {
        TrainingTutorialStep trainingStep = (TrainingTutorialStep) data;
        super.dispatchStep(trainingStep, view);
        if (view instanceof BarracksHomeView) {
            BarracksHomeView homeView = (BarracksHomeView) view;
            Integer tag = (Integer) homeView.getView().getTag();
            Integer[] targetTags = trainingStep.villageArrows;

            for (Integer targetTag : targetTags) {
                // Compared with equals, so boxed tags match by value; break stops after one arrow
                // set even if several entries match.
                if (tag.equals(targetTag)) {
                    showArrows(TutorialStepAction.buildListItemArrows(homeView, 0), trainingStep, homeView);
                    break;
                }
            }
        }

        if (view instanceof BarracksRecruitView) {
            ViewGroup row;
            ScrollView scrollView;
            BarracksRecruitView recruitView = (BarracksRecruitView) view;
            row = findRecruitRow(trainingStep, recruitView);
            // Draws the arrow at once; the touch detector set below redraws it when a swipe is
            // reported, recomputing placement for the new scroll position.
            this.applyRecruitButton(trainingStep, recruitView, row);
            scrollView = (ScrollView) recruitView.getView().findViewById(R.id.barracks_recruit_scrollview);
            if (scrollView != null) {
                RecruitCallback callback = this.recruitCallback;
                callback.step = trainingStep;
                callback.view = recruitView;
                callback.group = findRecruitRow(trainingStep, recruitView);
                scrollView.setOnTouchListener(this.touchDetector);
            }
        }

        if (view instanceof RecruitUnitView) {
            RecruitUnitView fragment = (RecruitUnitView) view;
            View root = fragment.getView();
            // The root's String tag is the unit key looked up in the step's units. E.g. units
            // {X=3} with tag X gives maxVal 3. No match, or a count of 0, leaves maxVal at 0: the
            // slider setup is skipped, but the hire button listener below is still added.
            String tag = (String) root.getTag();
            Iterator<Map.Entry<String, Integer>> entries = trainingStep.getUnits().entrySet().iterator();
            int maxVal;

            while (true) {
                if (!entries.hasNext()) {
                    maxVal = 0;
                    break;
                }
                Map.Entry<String, Integer> entry = entries.next();
                if (tag.equals(entry.getKey())) {
                    maxVal = entry.getValue();
                    break;
                }
            }

            if (maxVal != 0) {
                CustomSlider slider = (CustomSlider) root.findViewById(R.id.recruit_unit_slider);
                int units = maxVal;
                slider.setActualMaxValue(units);
                MultiSliderListener sliderListener = (MultiSliderListener) slider.getTag(R.id.LISTENER_KEY);
                sliderListener.addListener(new TrainingSliderListener(this, units, fragment, trainingStep));
                WeakReference viewRef = new WeakReference<>(fragment);
                WeakReference sliderRef = new WeakReference<>(slider);
                CustomScrollView scrollRoot = (CustomScrollView) root.findViewById(R.id.view_container);
                scrollRoot.setListener(new TrainingScrollListener(this, viewRef, sliderRef, units, trainingStep));
                // The workaround object may be absent, in which case no ready callback is created.
                KeyboardPaddingAdjuster hintState = fragment.androidBug5497Workaround;
                if (hintState != null) {
                    this.readyCallback = new TrainingReadyCallback(this, viewRef, sliderRef, units, trainingStep);
                    hintState.listenerRef = new WeakReference<>(this.readyCallback);
                }

                TouchState[] arrows = new TouchState[1];
                View container = root.findViewById(R.id.view_container);
                CustomSlider unitSlider = (CustomSlider) root.findViewById(R.id.recruit_unit_slider);
                arrows[0] = TutorialStepAction.buildSliderArrow(container, unitSlider);
                this.showArrows(arrows, trainingStep, fragment);
                // Disabled until the slider reaches the required count, matching the else branch
                // of applySliderState.
                fragment.hireButton.setEnabled(false);
            }

            Button hireButton = fragment.hireButton;
            MultiClickListener clickListener = (MultiClickListener) hireButton.getTag(R.id.LISTENER_KEY);
            // Added to the button's MultiClickListener under LISTENER_KEY, so it is attached even
            // when maxVal is 0.
            clickListener.addListener(new ButtonClickListener(this, fragment));
        }
    }

    public static void attachSliderLayoutListener(TrainingTutorialHandler owner, WeakReference fragmentRef, WeakReference sliderRef, int maxValue, TrainingTutorialStep step) {
        // Registers a SliderLayoutListener on the root view's current observer through a
        // registrar, which the listener later uses to remove itself. Does nothing if either
        // reference has already been collected.
        if (sliderRef.get() != null && fragmentRef.get() != null) {
            RecruitUnitView fragment = (RecruitUnitView) fragmentRef.get();
            GlobalLayoutRegistrar registrar = new GlobalLayoutRegistrar(fragment.viewRoot.getViewTreeObserver());
            SliderLayoutListener listener = new SliderLayoutListener(owner, sliderRef, fragmentRef, maxValue, step, registrar);
            registrar.addListener(listener);
        }
    }

    public static void applySliderState(TrainingTutorialHandler owner, int currentValue, int maxValue, RecruitUnitView fragment, TrainingTutorialStep step) {
        owner.dismissArrows();
        Button button = fragment.hireButton;
        // Exact equality decides: with maxValue 3, a value of 3 enables the button and shows the
        // button arrow through showArrowDialog, while 2 or 4 disables it and points back at the
        // slider.
        if (currentValue == maxValue) {
            button.setEnabled(true);
            TouchState arrow = TutorialStepAction.buildArrowInfo(button, 1, 0, false, false);
            owner.showArrowDialog(arrow, 0, fragment, step);
        } else {
            button.setEnabled(false);
            TouchState[] arrows = new TouchState[1];
            View root = fragment.getView();
            View container = root.findViewById(R.id.view_container);
            CustomSlider slider = (CustomSlider) root.findViewById(R.id.recruit_unit_slider);
            TouchState sliderArrow = TutorialStepAction.buildSliderArrow(container, slider);
            arrows[0] = sliderArrow;
            owner.showArrows(arrows, step, fragment);
        }
    }

    // Finds the first recruit row that contains a child tagged with one of the step's unit keys.
    public static ViewGroup findRecruitRow(TrainingTutorialStep step, BarracksRecruitView view) {
        // The outer loop follows the map's iteration order, so with several unit keys the first
        // key that matches any row wins, not the topmost matching row. Only direct children of
        // each row are checked; a null tag never matches. Returns null if nothing matches.
        Map<String, Integer> unitsMap = step.getUnits();
        ViewGroup mainGroup = (ViewGroup) view.getView().findViewById(R.id.recruit_main);
        int rowCount = mainGroup.getChildCount();
        ViewGroup found = null;

        for (Map.Entry<String, Integer> entry : unitsMap.entrySet()) {
            String unitId = entry.getKey();

            for (int j = 0; j < rowCount; ++j) {
                ViewGroup segment = (ViewGroup) mainGroup.getChildAt(j);
                if (segment != null) {
                    int itemCount = segment.getChildCount();

                    for (int k = 0; k < itemCount; ++k) {
                        if (unitId.equals((String) segment.getChildAt(k).getTag())) {
                            found = segment;
                            break;
                        }
                    }
                }

                if (found != null) {
                    break;
                }
            }

            if (found != null) {
                return found;
            }
        }

        return found;
    }

    public final void applyRecruitButton(TrainingTutorialStep step, BarracksRecruitView view, ViewGroup current) {
        // Nothing is drawn, and old arrows are not cleared here, when current is null.
        boolean pointUp = true;
        TouchState[] arrows = new TouchState[1];
        if (current != null) {
            View recruitButton = current.findViewById(R.id.unit_btn_recruit);
            View root = view.getView();
            View scrollView = root.findViewById(R.id.barracks_recruit_scrollview);
            int placement = TutorialStepAction.getArrowPlacement(scrollView, recruitButton);
            // Placement 0 puts the arrow on the recruit button. Exactly -1 gives an upward screen
            // arrow, and any other non-zero value gives a downward one.
            if (placement == 0) {
                TouchState buttonArrow = TutorialStepAction.buildArrowInfo(recruitButton, 1, 0, false, false);
                arrows[0] = buttonArrow;
            } else {
                if (-1 != placement) {
                    pointUp = false;
                }

                arrows[0] = TutorialStepAction.buildScreenArrow(scrollView, pointUp);
            }

            showArrows(arrows, step, view);
        }
    }
}
