/*
 * Guides the player through unit training on the barracks screens by choosing, for each bound
 * view, which control gets a tutorial arrow. On the barracks home list it arrows the first list
 * item when the screen's building id is one of the step's ids. On the recruit list it finds the
 * row holding a target unit and arrows its recruit button or the scroll direction, redrawing from
 * the gesture detector's onReady callback. On a recruit fragment it caps the slider at the step's
 * target count and keeps the recruit button disabled until the slider reaches it, wiring slider,
 * scroll, layout and keyboard callbacks that come back through the static helpers below.
 */
package app.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.barracks.BarracksHomeFragment;
import app.barracks.BarracksRecruitBaseFragment;
import village.VillageFragment;
import helpers.DialogHandler;
import multicast.MulticastClickListener;
import multicast.MulticastSliderListener;
import viewtree.GlobalLayoutRegistrar;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import touch.TouchGestureDetector;
import touch.TouchTarget;

public final class TrainingTutorialController extends VillageTutorialBase {
    /**
     * One callback is shared by every recruit view, so binding a second recruit view overwrites
     * the step, view and row the first one set.
     */
    public final TrainingTouchCallback touchCallback = new TrainingTouchCallback();
    /**
     * Built once with the application instance, and the same detector is attached to each recruit
     * scroll view.
     */
    public final TouchGestureDetector touchListener = new TouchGestureDetector(PelriRelV6App.instance, touchCallback);
    /**
     * Keeps each fragment's retry task reachable while the fragment lives, since the keyboard
     * handler holds it only weakly.
     */
    private final Map<BarracksRecruitBaseFragment, TrainingRetryTask> retryTasks = new WeakHashMap<>();

    /**
     * bindView fills these fields before attaching touchListener, so onReady redraws the arrow for
     * the most recently bound recruit view.
     */
    public final class TrainingTouchCallback implements TouchGestureDetector.TouchGestureListener {
        public TrainingTutorialStep step;
        public BarracksRecruitView view;
        public View targetView;

        @Override
        public final void onReady() {
            highlightRecruitTarget(step, view, targetView);
        }
    }

    /**
     * Draws at most one arrow; a null selectedView, meaning no row matched the step's units,
     * leaves the current arrows as they are.
     */
    public final void highlightRecruitTarget(TrainingTutorialStep step, BarracksRecruitView view, View selectedView) {
        TouchTarget[] arrowInfo = new TouchTarget[1];
        if (selectedView != null) {
            final View recruitButton = selectedView.findViewById(R.id.unit_btn_recruit);

            View scrollView = view.getView().findViewById(R.id.barracks_recruit_scrollview);
            int arrowPos = TutorialAction.getArrowPosition(scrollView, recruitButton);
            // 0 means the button is visible; otherwise point the arrow in the scroll direction
            if (0 == arrowPos) {
                arrowInfo[0] = TutorialAction.createArrowInfo(recruitButton, 1, 0, false, false);
            } else {
                // Only a result of -1 passes true here; any other nonzero position passes false.
                arrowInfo[0] = TutorialAction.createScreenArrow(scrollView, -1 == arrowPos);
            }

            showArrows(arrowInfo, step, view);
        }
    }

    /**
     * Returns the first row, in the target map's iteration order, that has a child tagged with a
     * unit key, or null if none has. For example, with targets {"spear": 5} and a child tagged
     * "spear" in row 1, row 1 is returned.
     */
    public static ViewGroup findRecruitRow(TrainingTutorialStep step, BarracksRecruitView view) {
        ViewGroup viewContainer = null;

        Map<String, Integer> recruitEntries = step.getTargetCounts();
        ViewGroup recruitContainer = (ViewGroup) view.getView().findViewById(R.id.recruit_main);

        int recruitContainerChildCount = recruitContainer.getChildCount();
        for (Map.Entry<String, Integer> entry : recruitEntries.entrySet()) {
            // check all unit types
            String key = entry.getKey();

            for (int i = 0; i < recruitContainerChildCount; i++) {
                // loop over every ViewGroup that represents a row
                ViewGroup row = (ViewGroup) recruitContainer.getChildAt(i);
                // Null children are skipped; untagged children give a null tag, which never equals
                // a key.
                if (row != null) {
                    int rowChildCount = row.getChildCount();
                    for (int j = 0; j < rowChildCount; j++) {
                        // check the tags to match the necessary unit type
                        View unitContainer = row.getChildAt(j);
                        String rowViewTag = (String) unitContainer.getTag();
                        if (key.equals(rowViewTag)) {
                            viewContainer = row;
                            break;
                        }
                    }
                }
                // Together with the breaks at 91 and 101, this leaves all three loops as soon as
                // one match is found.
                if (viewContainer != null) {
                    break;
                }
            }

            if (viewContainer != null) {
                break;
            }
        }

        return viewContainer;
    }

    @Override
    public final void applyStep(VillageFragment village, TutorialData data) {
        // The data must be a TrainingTutorialStep; any other type fails this cast.
        TrainingTutorialStep step = (TrainingTutorialStep) data;
        onStart(step, village);
    }

    @Override
    public final void bindView(TutorialData step, AbstractView view) {
        TrainingTutorialStep trainingStep = (TrainingTutorialStep) step;

        // The base class binds first; each instanceof branch below is checked on its own, so a
        // view of several matching types runs each matching branch.
        super.bindView(trainingStep, view);

        if (view instanceof BarracksHomeFragment) {
            BarracksHomeFragment barracksHomeFragment = (BarracksHomeFragment) view;
            // The fragment's root view tag carries its building id; the break keeps the list arrow
            // from being shown more than once.
            Integer id = (Integer) barracksHomeFragment.getView().getTag();
            for (Integer buildingID : trainingStep.getBuildingIds()) {
                if (id.equals(buildingID)) {
                    showArrows(TutorialAction.createListItemArrows(barracksHomeFragment, 0), trainingStep, view);
                    break;
                }
            }
        }

        if (view instanceof BarracksRecruitView) {
            // recruit view case
            BarracksRecruitView barracksRecruitView = (BarracksRecruitView) view;
            ViewGroup selectedView = findRecruitRow(trainingStep, barracksRecruitView);
            // The arrow is drawn now; the same row lookup is repeated below so later touches can
            // redraw it.
            highlightRecruitTarget(trainingStep, barracksRecruitView, selectedView);

            ScrollView sv = (ScrollView) barracksRecruitView.getView().findViewById(R.id.barracks_recruit_scrollview);
            if (sv != null) {
                touchCallback.step = trainingStep;
                touchCallback.view = barracksRecruitView;
                touchCallback.targetView = findRecruitRow(trainingStep, barracksRecruitView);
                sv.setOnTouchListener(touchListener);
            }
        }

        if (view instanceof BarracksRecruitBaseFragment) {
            // recruit fragment case
            BarracksRecruitBaseFragment fragment = (BarracksRecruitBaseFragment) view;
            View fragmentView = fragment.getView();

            // The fragment's root tag names its unit, and maxValue becomes that unit's target
            // count, or stays 0 if the step does not list it. With tag "axe" and targets {"axe":
            // 3}, the slider is capped at 3.
            String tagToMatch = (String) fragmentView.getTag();
            Map<String, Integer> recruitEntries = trainingStep.getTargetCounts();
            int maxValue = 0;
            for (Map.Entry<String, Integer> entry : recruitEntries.entrySet()) {
                // find max value (slider)
                String tag = entry.getKey();
                if (tagToMatch.equals(tag)) {
                    maxValue = entry.getValue();
                    break;
                }
            }

            // A zero count skips all slider wiring, but the reset click listener below is still
            // added.
            if (0 != maxValue) {
                CustomSlider slider = (CustomSlider) fragmentView.findViewById(R.id.recruit_unit_slider);
                slider.setActualMaxValue(maxValue);

                MulticastSliderListener l = (MulticastSliderListener) slider.getTag(R.id.LISTENER_KEY);
                // Added through the multicast listener so the slider's existing listeners keep
                // firing alongside the tutorial one.
                l.addListener(new TrainingSliderListener(this, maxValue, fragment, trainingStep));

                // Weak references stop the scroll, layout and retry callbacks from keeping the
                // fragment or slider alive.
                WeakReference<BarracksRecruitBaseFragment> fragmentReference = new WeakReference<>(fragment);
                WeakReference<CustomSlider> sliderReference = new WeakReference<>(slider);
                TrainingScrollListener listener = new TrainingScrollListener(this, fragmentReference, sliderReference, maxValue,
                        trainingStep);
                CustomScrollView scrollView = (CustomScrollView) fragmentView.findViewById(R.id.view_container);
                scrollView.setListener(listener);

                // Only fragments that have this handler get a retry task, which is also stored in
                // retryTasks so the handler's weak reference does not lose it.
                DialogHandler keyboardWorkaround = fragment.getAndroidBug5497Workaround();
                if (keyboardWorkaround != null) {
                    TrainingRetryTask retry = new TrainingRetryTask(this, fragmentReference, sliderReference, maxValue, trainingStep);
                    retryTasks.put(fragment, retry);
                    keyboardWorkaround.callbackRef = new WeakReference<>(retry);
                }

                TouchTarget arrowInfo = TutorialAction.createSliderArrow(fragmentView.findViewById(R.id.view_container),
                        (CustomSlider) fragmentView.findViewById(R.id.recruit_unit_slider));
                showArrows(new TouchTarget[]{arrowInfo}, trainingStep, fragment);

                // Stays disabled until updateRecruitButton sees the slider at the target count.
                fragment.recruitButton.setEnabled(false);
            }

            // Registered for every recruit fragment, whether or not its unit is a target.
            MulticastClickListener multicastClickListener = (MulticastClickListener) fragment.recruitButton.getTag(R.id.LISTENER_KEY);
            multicastClickListener.addListener(new RecruitResetClickListener(this, fragment));
        }
    }

    /**
     * Does nothing once either reference has been cleared; otherwise it registers a layout
     * listener on the fragment root's view tree observer and hands the registrar to that listener
     * too.
     */
    public static void observeLayout(TrainingTutorialController tutorial, final WeakReference<BarracksRecruitBaseFragment> instance,
                                     final WeakReference<CustomSlider> slider, final int maxValue, final TrainingTutorialStep s) {
        if (slider.get() != null && instance.get() != null) {
            final BarracksRecruitBaseFragment fragment = instance.get();
            final GlobalLayoutRegistrar helper = new GlobalLayoutRegistrar(fragment.viewRoot.getViewTreeObserver());
            helper.addListener(new TrainingLayoutListener(tutorial, slider, instance, maxValue, s, helper));
        }
    }

    public static void updateRecruitButton(TrainingTutorialController tutorial, int progress, int maxProgress,
                                           BarracksRecruitBaseFragment fragment, TrainingTutorialStep step) {
        // Current arrows are dismissed first, so only the arrow chosen below stays on screen.
        tutorial.dismissArrows();

        IOButton button = fragment.recruitButton;
        // Needs exact equality: with a maximum of 3, progress 3 enables the button and points at
        // it, while any other value disables it and points back at the slider.
        if (progress == maxProgress) {
            button.setEnabled(true);
            TouchTarget button_arrow = TutorialAction.createArrowInfo(button, 1, 0, false, false);
            tutorial.showArrow(button_arrow, 0, fragment, step);
        } else {
            button.setEnabled(false);
            final View fragmentView = fragment.getView();
            final View container = fragmentView.findViewById(R.id.view_container);
            final CustomSlider slider = (CustomSlider) fragmentView.findViewById(R.id.recruit_unit_slider);
            TouchTarget slider_arrow = TutorialAction.createSliderArrow(container, slider);
            tutorial.showArrows(new TouchTarget[]{slider_arrow}, step, fragment);
        }
    }
}
