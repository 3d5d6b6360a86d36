/*
 * Drives the tutorial step where three resource sliders must be set to target counts before
 * hiring. bindView resets the per-resource done flags, caps each slider at its target, and
 * attaches slider, click, touch, focus and layout listeners that share this controller's state.
 * HireSliderListener updates the flags, and highlightHireTarget turns them into a single arrow.
 * The arrow points at the first unfinished slider in lumber, iron, quarry order, or at the hire
 * button once all are done. Touch and layout callbacks read the step and view that bindView stores
 * in fields, so bindView must run before they fire.
 */
package app.tutorial;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.android.gms.internal.firebase_auth_api.zc_2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import app.controller.ScreenNavigator;
import app.ui.resources.ResourcesCurrentProvinceFragment;
import app.settings.DeferredAction;
import village.VillageFragment;
import listeners.ListenerHolder;
import multicast.MulticastClickListener;
import multicast.MulticastSliderListener;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import touch.TouchGestureDetector;
import touch.TouchTarget;

public final class HireTutorialController extends VillageTutorialBase {
    /**
     * One shared instance; bindView fills in its step and view before registering it with the view
     * tree observer.
     */
    public final HireLayoutListener layoutListener = new HireLayoutListener();
    /**
     * Set by HireSliderListener when the matching slider equals its target; all three true means
     * the hire button is enabled.
     */
    public boolean lumberDone;
    public boolean ironDone;
    public boolean quarryDone;
    /**
     * While true, slider changes are ignored and onStart and applyStep skip starting the step;
     * bindView clears it.
     */
    public boolean disabled;
    public WeakReference<View> viewRef;
    /**
     * Set by bindFocusListener when a slider's number input already has focus, and read on each
     * global layout.
     */
    public boolean inputFocused;

    public final class HireLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public ResourcesCurrentProvinceFragment view;
        public HireTutorialStep step;

        @Override
        public final void onGlobalLayout() {
            // Runs on every layout pass of the fragment view. Only when an input had focus does it
            // post a DeferredAction, 300 ms later rather than inside the pass.
            if (inputFocused) {
                new Handler().postDelayed(new DeferredAction(HireTutorialController.this, step, 1, view), 300);
            }
        }
    }

    public final TouchGestureDetector touchListener;
    public final HireTouchCallback touchCallback;

    public HireTutorialController() {
        // The callback must exist before the detector is built, since the detector is constructed
        // with it.
        touchCallback = new HireTouchCallback();
        touchListener = new TouchGestureDetector(PelriRelV6App.instance, touchCallback);
    }

    public final class HireTouchCallback implements TouchGestureDetector.TouchGestureListener {
        public HireTutorialStep step;
        public ResourcesCurrentProvinceFragment view;

        @Override
        public final void onReady() {
            // Recomputes the arrow with the step and view that bindView last stored.
            HireTutorialController.this.highlightHireTarget(step, view);
        }
    }

    @Override
    public final void onStart(VillageBuildingTutorialStep step, VillageFragment fragment) {
        // The cast fails with ClassCastException for any other step type, even when disabled.
        HireTutorialStep hireStep = (HireTutorialStep) step;
        if (!disabled) {
            super.onStart(hireStep, fragment);
        }
    }

    @Override
    public final void applyStep(VillageFragment village, TutorialData data) {
        HireTutorialStep step = (HireTutorialStep) data;
        // If an action is registered under this key, its arrows are removed before this step
        // starts.
        TutorialAction action = zc_2.a("GetFamiliarWithResourceBar");
        if (action != null) {
            action.dismissArrows();
        }

        if (!disabled) {
            super.onStart(step, village);
        }
    }

    @Override
    public final void bindView(TutorialData data, AbstractView view) {
        HireTutorialStep step = (HireTutorialStep) data;
        super.bindView(step, view);

        if (view instanceof ResourcesCurrentProvinceFragment) {
            ResourcesCurrentProvinceFragment fragment = (ResourcesCurrentProvinceFragment) view;

            // Each bind starts from scratch: no resource done, not disabled, and the hire button
            // off until all sliders match.
            lumberDone = false;
            ironDone = false;
            quarryDone = false;
            disabled = false;
            fragment.hireButton.setEnabled(false);

            final View fragmentView = fragment.getView();

            Map<String, Integer> entries = step.getTargetCounts();

            // The keys lumber, ironMine and quary must all be in the target map;
            // HireSliderListener reads the same keys.
            setSliderMax(fragmentView, entries, R.id.lumberMillSlider, "lumber");
            setSliderMax(fragmentView, entries, R.id.ironMineSlider, "ironMine");
            setSliderMax(fragmentView, entries, R.id.stoneQuerySlider, "quary");

            View root = fragment.getView();
            // Each HireSliderListener joins the slider's multicast listener alongside the
            // listeners already there.
            bindSliderListener(R.id.lumberMillSlider, root, fragment, step);
            bindSliderListener(R.id.ironMineSlider, root, fragment, step);
            bindSliderListener(R.id.stoneQuerySlider, root, fragment, step);

            MulticastClickListener listener = (MulticastClickListener) fragment.hireButton.getTag(R.id.LISTENER_KEY);
            // The cancel listener joins the hire button's existing click listeners.
            listener.addListener(new HireCancelClickListener(this, fragment));

            View container_view = fragment.getView();
            if (container_view != null) {
                container_view = container_view.findViewById(R.id.view_container);
                if (container_view != null) {
                    // The callback's fields are set before the touch listener is attached, so
                    // onReady reads this step and view.
                    touchCallback.step = step;
                    touchCallback.view = fragment;
                    container_view.setOnTouchListener(touchListener);
                }
            }

            View f = fragment.getView();
            bindFocusListener(R.id.lumberMillSlider, f, fragment, step);
            bindFocusListener(R.id.ironMineSlider, f, fragment, step);
            bindFocusListener(R.id.stoneQuerySlider, f, fragment, step);

            // A null observer is rejected with an explicit exception before the layout listener is
            // stored.
            final ViewTreeObserver treeObserver = f.getViewTreeObserver();
            if (treeObserver == null) {
                throw new NullPointerException("A not null instance of ViewTreeObserver required");
            }

            layoutListener.step = step;
            layoutListener.view = fragment;
            treeObserver.addOnGlobalLayoutListener(layoutListener);

            // Shows the first arrow right away; with all flags false, it points at the lumber
            // slider.
            highlightHireTarget(step, fragment);
        }
    }

    public static void setSliderMax(View root, Map<String, Integer> entries, int slider, String resource) {
        CustomSlider customSlider = (CustomSlider) root.findViewById(slider);
        // Unboxes the target count, so the key must be present in the map.
        int max = entries.get(resource);
        customSlider.setActualMaxValue(max);
    }

    public final void bindFocusListener(int slider, View root, ResourcesCurrentProvinceFragment fragment, HireTutorialStep step) {
        final CustomSlider stoneQuarrySlider = (CustomSlider) root.findViewById(slider);
        if (stoneQuarrySlider != null) {
            final EditText stoneEdit = (EditText) stoneQuarrySlider.findViewById(R.id.numberInput);
            if (stoneEdit != null) {
                if (stoneEdit.hasFocus()) {
                    // Catches an input that was already focused before the listener was attached.
                    inputFocused = true;
                }
                stoneEdit.setOnFocusChangeListener(new HireFocusListener(HireTutorialController.this, step, fragment));
            }
        }
    }

    public final void bindSliderListener(int sliderID, View root, ResourcesCurrentProvinceFragment fragment, HireTutorialStep step) {
        final CustomSlider slider = (CustomSlider) root.findViewById(sliderID);
        ListenerHolder sliderListener = (MulticastSliderListener) slider.getTag(R.id.LISTENER_KEY);
        // The SOURCE_KEY tag is the resource index HireSliderListener switches on: 0 lumber, 1
        // iron, 2 quarry.
        int resource = (Integer) slider.getTag(R.id.SOURCE_KEY);
        sliderListener.addListener(new HireSliderListener(HireTutorialController.this, resource, step, fragment));
    }

    public final void highlightHireTarget(HireTutorialStep step, AbstractView<? extends Serializable, ? extends ScreenNavigator> view) {
        // Clears existing arrows first, so only the one arrow built below is shown.
        dismissArrows();

        TouchTarget arrowTarget = null;
        ResourcesCurrentProvinceFragment fragment = (ResourcesCurrentProvinceFragment) view;
        boolean done = lumberDone && ironDone && quarryDone;
        if (done) {
            arrowTarget = TutorialAction.createArrowInfo(fragment.hireButton, 1, 0, false, false);
        } else {
            final View fragmentView = fragment.getView();
            if (fragmentView != null) {
                CustomSlider slider;
                // Picks the first unfinished resource in lumber, iron, quarry order; with lumber
                // and iron done but not quarry, the stone slider is targeted.
                if (!lumberDone) {
                    slider = (CustomSlider) fragmentView.findViewById(R.id.lumberMillSlider);
                } else if (!ironDone) {
                    slider = (CustomSlider) fragmentView.findViewById(R.id.ironMineSlider);
                } else {
                    slider = (CustomSlider) fragmentView.findViewById(R.id.stoneQuerySlider);
                }
                final ScrollView scrollView = (ScrollView) fragmentView.findViewById(R.id.view_container);
                arrowTarget = TutorialAction.createSliderArrow(scrollView, slider);

                // a slider off screen gets an arrow in the scroll direction instead
                int arrowPos = TutorialAction.getArrowPosition(scrollView, slider);
                if (0 != arrowPos) {
                    // A negative position passes true to createScreenArrow, and a positive one
                    // passes false.
                    arrowTarget = TutorialAction.createScreenArrow(scrollView, arrowPos < 0);
                }
            }
        }

        // If the fragment has no view yet, the array holds a null target.
        TouchTarget[] arrowInfo = new TouchTarget[1];
        arrowInfo[0] = arrowTarget;
        showArrows(arrowInfo, step, view);
    }
}
