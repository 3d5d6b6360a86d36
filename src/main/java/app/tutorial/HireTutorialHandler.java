/*
 * Guides the player through setting three resource sliders to exact worker counts before hiring.
 * dispatchStep prepares the resources fragment: it resets the ready flags, sets each slider's max
 * value from the step's required workers, and adds slider, skip, touch, focus and global-layout
 * listeners. Every one of these paths ends in updateHireState, which clears the old arrows and
 * draws one new arrow: at the first slider not yet on its target, or at the hire button once all
 * three match. The ready flags, focused and skipped are shared by these callbacks.
 * HireSkipClickListener sets skipped and detaches the listeners again.
 */
package app.tutorial;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import app.ui.resources.ResourcesCurrentProvinceFragment;
import app.mvc.model.Presenter;
import listeners.MultiClickListener;
import listeners.MultiSliderListener;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial2.TutorialRegistry;
import elvevik.TouchState;
import elvevik.TutorialTouchListener;

public final class HireTutorialHandler extends BaseVillageBuildingTutorial {
    /**
     * Set by HireSkipClickListener. While true, slider changes are ignored and village arrows are
     * not shown. dispatchStep clears it again.
     */
    public boolean skipped;
    /**
     * Set as the touch listener of view_container; it reports to stepCallback, whose step and view
     * are filled in by dispatchStep.
     */
    public final TutorialTouchListener touchDetector;
    /**
     * The numberInput field that last gained focus, held weakly so the view is not kept alive; the
     * focus listener compares against it to spot that same field changing focus again.
     */
    public WeakReference<View> lastFocus;
    /**
     * True while a slider's number input has focus; the layout listener only schedules a redraw in
     * that state.
     */
    public boolean focused;
    /**
     * Each ready flag is true only while its slider's value equals the step's required count; all
     * three true means the hire button is enabled and becomes the arrow target.
     */
    public boolean lumberReady;
    public boolean ironReady;
    public boolean quarryReady;
    /**
     * One shared callback; dispatchStep overwrites its step and view, so it targets the latest
     * dispatch that found a view_container.
     */
    public final HireStepCallback stepCallback;
    /**
     * One instance reused across dispatches: dispatchStep refreshes its fields before adding it,
     * and HireSkipClickListener removes this same instance.
     */
    public final HireLayoutListener layoutListener = new HireLayoutListener();

    public final class HireStepCallback implements TutorialTouchListener.TouchCallback {
        public HireTutorialStep step;
        public ResourcesCurrentProvinceFragment view;

        @Override
        public final void onSwipe() {
            HireTutorialStep hireStep = this.step;
            ResourcesCurrentProvinceFragment fragment = this.view;
            updateHireState(hireStep, fragment);
        }
    }

    public final class HireLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public ResourcesCurrentProvinceFragment view;
        public HireTutorialStep step;

        @Override
        public final void onGlobalLayout() {
            // Each layout pass while focused posts its own delayed update, so several passes in a
            // row queue several redraws, each reading the flags current when it runs.
            if (HireTutorialHandler.this.focused) {
                HireTutorialStep hireStep = this.step;
                ResourcesCurrentProvinceFragment fragment = this.view;
                // A Handler built with no arguments uses the current thread's Looper; layout
                // callbacks run on the UI thread, so the delayed action runs there too.
                Handler handler = new Handler();
                HireTutorialHandler owner = HireTutorialHandler.this;
                handler.postDelayed(new DelayedHireAction(owner, hireStep, fragment), 300L);
            }

        }
    }

    public HireTutorialHandler() {
        PelriRelV6App app = PelriRelV6App.instance;
        this.stepCallback = new HireStepCallback();
        // The callback's step and view stay null until dispatchStep fills them in.
        this.touchDetector = new TutorialTouchListener(app, this.stepCallback);
    }

    @Override
    public final void showStep(TutorialData tutorial, VillageView villageView) {
        HireTutorialStep hireStep = (HireTutorialStep) tutorial;
        TutorialStepAction resourceBarStep = TutorialRegistry.findStepAction("GetFamiliarWithResourceBar");
        if (resourceBarStep != null) {
            resourceBarStep.dismissArrows();
        }

        if (!this.skipped) {
            super.showBuildingStep(hireStep, villageView);
        }
    }

    @Override
    public final void dispatchStep(TutorialData tutorial, AbstractView view) {
        View content;
        ResourcesCurrentProvinceFragment fragment;
        HireTutorialStep hireStep = (HireTutorialStep) tutorial;
        // The base dispatch always runs; all the slider setup below applies only when the view is
        // the resources fragment.
        super.dispatchStep(hireStep, view);
        if (view instanceof ResourcesCurrentProvinceFragment) {
            fragment = (ResourcesCurrentProvinceFragment) view;
            // Each visit starts over: no slider ready, skip cleared, and the hire button disabled
            // until all three targets are matched.
            this.lumberReady = false;
            this.ironReady = false;
            this.quarryReady = false;
            this.skipped = false;
            IOButton hireButton = fragment.hireButton;
            hireButton.setEnabled(false);
            content = fragment.getView();
            // The keys "lumber", "ironMine" and "quary" must all be present, because the slider
            // listener calls intValue on each looked-up value.
            Map<String, Integer> targets = hireStep.getRequiredWorkers();
            setSliderMax(content, targets, R.id.lumberMillSlider, "lumber");
            setSliderMax(content, targets, R.id.ironMineSlider, "ironMine");
            setSliderMax(content, targets, R.id.stoneQuerySlider, "quary");
            View sliderContent = fragment.getView();
            // Each slider already carries a MultiSliderListener under LISTENER_KEY; these calls
            // add to it rather than replacing the slider's listener.
            this.attachSliderListener(R.id.lumberMillSlider, sliderContent, fragment, hireStep);
            this.attachSliderListener(R.id.ironMineSlider, sliderContent, fragment, hireStep);
            this.attachSliderListener(R.id.stoneQuerySlider, sliderContent, fragment, hireStep);
            IOButton skipButton = fragment.hireButton;
            MultiClickListener clickListener = (MultiClickListener) skipButton.getTag(R.id.LISTENER_KEY);
            // Added to the listener stored under LISTENER_KEY, not set as the button's own click
            // listener.
            clickListener.addListener(new HireSkipClickListener(this, fragment));
            View touchRoot = fragment.getView();
            // Touch forwarding is only set up when both the root and view_container exist;
            // otherwise stepCallback keeps whatever it held before.
            if (touchRoot != null) {
                View container = touchRoot.findViewById(R.id.view_container);
                if (container != null) {
                    HireStepCallback callback = this.stepCallback;
                    callback.step = hireStep;
                    callback.view = fragment;
                    container.setOnTouchListener(this.touchDetector);
                }
            }

            content = fragment.getView();
            this.attachFocusListener(R.id.lumberMillSlider, content, fragment, hireStep);
            this.attachFocusListener(R.id.ironMineSlider, content, fragment, hireStep);
            this.attachFocusListener(R.id.stoneQuerySlider, content, fragment, hireStep);
            ViewTreeObserver treeObserver = content.getViewTreeObserver();
            if (treeObserver == null) {
                throw new NullPointerException("A not null instance of ViewTreeObserver required");
            }

            // The shared instance is updated in place before registration, so the skip listener
            // can later remove it by identity.
            HireLayoutListener listener = this.layoutListener;
            listener.step = hireStep;
            listener.view = fragment;
            treeObserver.addOnGlobalLayoutListener(listener);
            // First draw: with all flags just reset it points at lumberMillSlider, or at a
            // screen-edge arrow if that slider is scrolled out of view.
            this.updateHireState(hireStep, fragment);
        }
    }

    /**
     * Reads capKey from units and sets it as the slider's actual max value; e.g. {"lumber"=5} with
     * lumberMillSlider sets 5, the same value the slider listener later treats as ready.
     */
    public static void setSliderMax(View view, Map units, int unitId, String capKey) {
        CustomSlider slider = (CustomSlider) view.findViewById(unitId);
        Integer cap = (Integer) units.get(capKey);
        slider.setActualMaxValue(cap);
    }

    public final void updateHireState(HireTutorialStep step, AbstractView<? extends Serializable, ? extends Presenter> view) {
        // Always clears existing arrows before building the new one.
        this.dismissArrows();
        ResourcesCurrentProvinceFragment fragment = (ResourcesCurrentProvinceFragment) view;
        TouchState[] arrows;
        // Picks one target: the hire button if all three are ready, else the first unready slider
        // in lumber, iron mine, stone order. E.g. lumberReady true and ironReady false picks
        // ironMineSlider, even if quarryReady is also false.
        if (this.lumberReady && this.ironReady && this.quarryReady) {
            TouchState[] buttonArrows = new TouchState[1];
            IOButton hireButton = fragment.hireButton;
            TouchState buttonArrow = TutorialStepAction.buildArrowInfo(hireButton, 1, 0, false, false);
            buttonArrows[0] = buttonArrow;
            arrows = buttonArrows;
        } else {
            TouchState[] sliderArrows = new TouchState[1];
            View root = fragment.getView();
            if (root != null) {
                CustomSlider slider;
                if (!this.lumberReady) {
                    slider = (CustomSlider) root.findViewById(R.id.lumberMillSlider);
                } else if (!this.ironReady) {
                    slider = (CustomSlider) root.findViewById(R.id.ironMineSlider);
                } else {
                    slider = (CustomSlider) root.findViewById(R.id.stoneQuerySlider);
                }

                ScrollView container = (ScrollView) root.findViewById(R.id.view_container);
                TouchState sliderArrow = TutorialStepAction.buildSliderArrow(container, slider);
                sliderArrows[0] = sliderArrow;
                int placement = TutorialStepAction.getArrowPlacement(container, slider);
                if (placement != 0) {
                    // slider is off screen: point towards it instead
                    boolean pointUp = placement < 0;
                    sliderArrows[0] = TutorialStepAction.buildScreenArrow(container, pointUp);
                }
            }
            arrows = sliderArrows;
        }

        showArrows(arrows, step, view);
    }

    public final void attachFocusListener(int itemResId, View contentView, ResourcesCurrentProvinceFragment fragment, HireTutorialStep step) {
        // Attaches a focus listener to the numberInput inside the slider; a missing slider or
        // input is skipped.
        CustomSlider sliderView = (CustomSlider) contentView.findViewById(itemResId);
        if (sliderView != null) {
            EditText editText = (EditText) sliderView.findViewById(R.id.numberInput);
            if (editText != null) {
                // A field that already has focus gets no focus-change event, so focused is set
                // here.
                if (editText.hasFocus()) {
                    this.focused = true;
                }

                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public final void onFocusChange(View changed, boolean hasFocus) {
                        HireTutorialHandler owner = HireTutorialHandler.this;
                        // focused follows every focus change, gained or lost.
                        owner.focused = hasFocus;
                        WeakReference<View> previous = owner.lastFocus;
                        View previousView;
                        if (previous != null) {
                            previousView = previous.get();
                        } else {
                            previousView = null;
                        }
                        // When the field that last gained focus changes focus again (e.g. the
                        // lumber input losing focus after gaining it), a redraw is posted for 300
                        // ms later and lastFocus is left unchanged. Otherwise gaining focus
                        // records this field, and losing focus on some other field changes nothing
                        // else.
                        if (previousView != null && previousView.equals(changed)) {
                            new Handler().postDelayed(new DelayedHireAction(owner, step, fragment), 300L);
                            return;
                        }
                        if (hasFocus) {
                            owner.lastFocus = new WeakReference<>(changed);
                        }
                    }
                });
            }
        }
    }

    public final void attachSliderListener(int itemResId, View contentView, ResourcesCurrentProvinceFragment fragment, HireTutorialStep step) {
        CustomSlider slider = (CustomSlider) contentView.findViewById(itemResId);
        MultiSliderListener sliderListener = (MultiSliderListener) slider.getTag(R.id.LISTENER_KEY);
        // The source tag is read once here; 0, 1 and 2 select lumber, iron mine and stone, and any
        // other value changes no flag but still refreshes the button and arrows.
        int source = (Integer) slider.getTag(R.id.SOURCE_KEY);
        sliderListener.addListener(new CustomSlider.ValueChangedListener() {
            @Override
            public final void onValueChanged(int value) {
                HireTutorialHandler owner = HireTutorialHandler.this;
                if (owner.skipped) {
                    return;
                }
                Map<String, Integer> targets = step.getRequiredWorkers();
                // source tells which resource slider changed
                if (source == 0) {
                    // Ready only on an exact match: with a target of 5, a value of 4 or 6 both
                    // give false.
                    owner.lumberReady = value == targets.get("lumber").intValue();
                } else if (source == 1) {
                    owner.ironReady = value == targets.get("ironMine").intValue();
                } else if (source == 2) {
                    owner.quarryReady = value == targets.get("quary").intValue();
                }
                boolean allReady = owner.lumberReady && owner.ironReady && owner.quarryReady;
                IOButton button = fragment.hireButton;
                // onSlidersReady runs on every change that leaves all three matched, not just the
                // first one.
                if (allReady) {
                    button.setEnabled(true);
                    fragment.onSlidersReady();
                } else {
                    button.setEnabled(false);
                }
                owner.updateHireState(step, fragment);
            }
        });
    }

    @Override
    public final void showBuildingStep(VillageBuildingTutorialStep tutorial, VillageView villageView) {
        HireTutorialStep hireStep = (HireTutorialStep) tutorial;
        if (!this.skipped) {
            super.showBuildingStep(hireStep, villageView);
        }
    }
}
