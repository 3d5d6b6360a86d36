/*
 * Guides the player through a resources-screen tutorial step: set three worker sliders to required
 * counts, then press hire. showForView resets the per-step flags and caps each slider at its
 * required count. It then hooks into the slider dispatchers, the hire button's dispatcher, scroll
 * touches, focus changes of the sliders' number inputs and global layout passes. Most of these
 * paths end in prepareActions, which draws one arrow at the first unfinished slider, a scroll
 * arrow if that slider is off screen, or the hire button once all three match. The flags and
 * listener objects live on the handler, so the latest showForView call decides which step and view
 * they use.
 */
package org.pelrirel.android.v6.tutorial2;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.listeners.SliderDispatcher;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.allresources.ResourcesCurrentProvinceView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.tutorial.ScrollTouchListener;

public final class HireTutorialHandler extends VillageTutorial {

	/**
	 * Set when hire is clicked; after that, slider changes are ignored and village arrows are
	 * suppressed until showForView on the resources view resets it.
	 */
	boolean stepCompleted;
	/**
	 * Each of these three flags is true only while its slider equals the required count; it is
	 * recomputed on every value change, so moving away clears it again.
	 */
	private boolean lumberDone;
	private boolean ironDone;
	private boolean quarryDone;
	/**
	 * While true, every global layout pass schedules an arrow redraw.
	 */
	private boolean inputFocused;

	@Override
	protected void showForView(TutorialData tutorialData,
							 AbstractView activeView) {
		final HireTutorialStep data = (HireTutorialStep) tutorialData;
		super.showForView(data, activeView);
		if (activeView instanceof ResourcesCurrentProvinceView) {
			final ResourcesCurrentProvinceView view =
					(ResourcesCurrentProvinceView) activeView;
			// Fresh flags mean the hire button starts disabled and the first arrow points at the
			// lumber slider.
			lumberDone = false;
			ironDone = false;
			quarryDone = false;
			stepCompleted = false;
			updateHireButton(view);
			View root = view.getView();
			Map<String, Integer> requiredWorkers = data.requiredWorkers;
			// The keys "lumber", "ironMine" and "quary" must match the ones read in
			// attachSliderListener.
			applyMaxWorkers(root, requiredWorkers,
					R.id.lumberMillSlider, "lumber");
			applyMaxWorkers(root, requiredWorkers,
					R.id.ironMineSlider, "ironMine");
			applyMaxWorkers(root, requiredWorkers,
					R.id.stoneQuerySlider, "quary");
			root = view.getView();
			attachSliderListener(data, view, root,
					R.id.lumberMillSlider);
			attachSliderListener(data, view, root,
					R.id.ironMineSlider);
			attachSliderListener(data, view, root,
					R.id.stoneQuerySlider);
			// The button keeps a dispatcher in its tag, so this adds a listener alongside the
			// existing click handling instead of replacing it.
			ClickDispatcher hireClickDispatcher =
					(ClickDispatcher) view.hireButton.getTag(R.id.LISTENER_KEY);
			hireClickDispatcher.addListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before the sliders are notified, so value-change callbacks from here on
					// return without touching flags or arrows.
					stepCompleted = true;
					dismissDialogs();
					View root = view.getView();
					notifySliderListener(root, R.id.lumberMillSlider);
					notifySliderListener(root, R.id.ironMineSlider);
					notifySliderListener(root, R.id.stoneQuerySlider);
					// The step is done, so stop reacting to layout changes.
					root = view.getView();
					LayoutListenerRegistrar registrar =
							new LayoutListenerRegistrar(root.getViewTreeObserver());
					registrar.removeListener(layoutListener);
				}
			});
			// The scroll hook is attached only if the container exists; the shared callback is
			// pointed at this call's step and view first.
			ScrollView scrollView = (ScrollView) view.getView()
					.findViewById(R.id.view_container);
			if (scrollView != null) {
				hireCallback.step = data;
				hireCallback.view = view;
				scrollView.setOnTouchListener(scrollListener);
			}
			root = view.getView();
			attachFocusListener(root, R.id.lumberMillSlider, data, view);
			attachFocusListener(root, R.id.ironMineSlider, data, view);
			attachFocusListener(root, R.id.stoneQuerySlider, data, view);
			// The same layoutListener instance is added here and removed on hire, so the remove
			// matches this registration.
			LayoutListenerRegistrar registrar = new
					LayoutListenerRegistrar(root.getViewTreeObserver());
			layoutListener.step = data;
			layoutListener.view = view;
			registrar.addListener(layoutListener);
			prepareActions(data, view);
		}
	}

	/**
	 * The map value is unboxed into an int, so the key must be present.
	 */
	private static void applyMaxWorkers(View root,
										Map<String, Integer> requiredWorkers, int id, String s) {
		CustomSlider slider = (CustomSlider) root.findViewById(id);
		int lumber = requiredWorkers.get(s);
		slider.setActualMaxValue(lumber);
	}

	@Override
	protected void showVillageStep(TutorialData tutorialData,
									VillageFragment view) {
		final HireTutorialStep data = (HireTutorialStep) tutorialData;
		// Removes the earlier resource-bar tutorial dialog before the village arrows are drawn.
		dismissByName("GetFamiliarWithResourceBar");
		applyVillageStepIfVisible(data, view);
	}

	private void updateHireButton(ResourcesCurrentProvinceView view) {
		// The button is enabled only when all three sliders match their required counts.
		boolean shouldEnable = areAllHired();
		Button hireButton = view.hireButton;
		if (shouldEnable) {
			hireButton.setEnabled(true);
		} else {
			hireButton.setEnabled(false);
		}
	}

	private boolean areAllHired() {
		return lumberDone && ironDone && quarryDone;
	}

	@Override
	protected void showVillageArrows(final VillageBuildingTutorialStep tutorialData,
									 final VillageFragment fragment) {
		final HireTutorialStep data = (HireTutorialStep) tutorialData;
		applyVillageStepIfVisible(data, fragment);
	}

	private void applyVillageStepIfVisible(HireTutorialStep data,
										   VillageFragment view) {
		if (!stepCompleted) {
			super.showVillageArrows(data, view);
		}
	}

	private void prepareActions(final HireTutorialStep data,
								final AbstractView<? extends Serializable,
										? extends Controller> view) {
		// Clears dialogs first so only the arrow built below stays on screen.
		dismissDialogs();
		ResourcesCurrentProvinceView resources = (ResourcesCurrentProvinceView) view;
		ArrowInfo[] arrows;
		if (areAllHired()) {
			arrows = new ArrowInfo[1];
			arrows[0] = createLeftArrow(resources.hireButton, 0);
		} else {
			arrows = new ArrowInfo[1];
			View root = resources.getView();
			if (root != null) {
				CustomSlider slider;
				String text;
				// Sliders are checked in the order lumber, iron, stone; for example, with lumber
				// done and iron not, the arrow goes to the iron slider with the text key
				// "hire_slider_iron".
				if (!lumberDone) {
					slider = (CustomSlider) root.findViewById(R.id.lumberMillSlider);
					text = "hire_slider_wood";
				} else if (!ironDone) {
					slider = (CustomSlider) root.findViewById(R.id.ironMineSlider);
					text = "hire_slider_iron";
				} else {
					slider = (CustomSlider) root.findViewById(R.id.stoneQuerySlider);
					text = "hire_slider_stone";
				}
				ScrollView scrollView = (ScrollView) root.findViewById(R.id.view_container);
				ArrowInfo sliderArrow = createSliderArrow(scrollView, slider, text, 0);
				// Zero means the slider arrow is used; otherwise the sign picks the scroll arrow,
				// with a positive offset passing false to createVerticalArrow and a negative one
				// passing true.
				int verticalOffset = getArrowVisibility(scrollView, slider);
				if (verticalOffset == 0) {
					arrows[0] = sliderArrow;
				} else {
					// The slider is scrolled out of view: show a scroll arrow instead.
					boolean up = verticalOffset > 0;
					arrows[0] = createVerticalArrow(scrollView, !up);
				}
			}
		}
		showArrows(arrows, data, view);
	}

	/**
	 * Redraws the arrow after layout passes, but only while a number input has focus.
	 */
	private final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private HireTutorialStep step;
		private ResourcesCurrentProvinceView view;

		@Override
		public void onGlobalLayout() {
			if (inputFocused) {
				// The Handler posts to the current thread's looper, and the redraw runs 300 ms
				// after the layout pass.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						prepareActions(step, view);
					}
				}, 300);
			}
		}
	}

	/**
	 * Called by the scroll touch listener; the slider has moved relative to the scroll view, so
	 * the arrow is recomputed.
	 */
	private final class HireCallback implements ScrollTouchListener.ScrollDetectedListener {

		HireTutorialStep step;
		ResourcesCurrentProvinceView view;

		@Override
		public void onScrollDetected() {
			prepareActions(step, view);
		}
	}

	/**
	 * These listener instances are shared across showForView calls. Their step and view fields are
	 * overwritten each time, and the click handler removes this same layoutListener.
	 */
	private final HireCallback hireCallback = new HireCallback();

	/**
	 * Built once with the application instance and shared across all showForView calls.
	 */
	private final ScrollTouchListener scrollListener = new ScrollTouchListener(PelriRelV6App
			.getInstance(), hireCallback);
	LayoutListener layoutListener = new LayoutListener();
	/**
	 * Remembers the last input that gained focus without keeping that view alive.
	 */
	private WeakReference<View> focusedView;

	private void attachFocusListener(View root, int slider, final HireTutorialStep data,
									 final
									 ResourcesCurrentProvinceView view) {
		CustomSlider sliderView = (CustomSlider) root.findViewById(slider);
		if (sliderView != null) {
			EditText editText = (EditText) sliderView.findViewById(R.id.numberInput);
			if (editText != null) {
				if (editText.hasFocus()) {
					inputFocused = true;
				}
				editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						inputFocused = hasFocus;
						// The first time an input gains focus, it is only recorded; a later focus
						// change on that same input schedules a redraw after 300 ms.
						View focused = focusedView != null ? focusedView.get() : null;
						if (focused != null && focused.equals(v)) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									prepareActions(data, view);
								}
							}, 300);
						} else if (hasFocus) {
							focusedView = new WeakReference<View>(v);
						}
					}
				});
			}
		}
	}

	private void attachSliderListener(final HireTutorialStep data, final
	ResourcesCurrentProvinceView view, View root, int slider) {
		final CustomSlider sliderView = (CustomSlider) root.findViewById(slider);
		SliderDispatcher broadcastListener = (SliderDispatcher) sliderView
				.getTag(R.id.LISTENER_KEY);
		// The source tag selects the flag: 0 is lumber, 1 is iron, 2 is quarry; any other value
		// changes no flag, but the button and arrow still refresh.
		final int source = (Integer) sliderView.getTag(R.id.SOURCE_KEY);
		broadcastListener.addListener(new CustomSlider.ValueChangedListener() {
			@Override
			public void onValueChanged(int value) {
				if (!stepCompleted) {
					Map<String, Integer> requiredWorkers = data.requiredWorkers;
					switch (source) {
						case 0:
							// The Integer is unboxed, so numbers are compared by value; for
							// example, with 4 required, a value of 4 sets the flag and 5 clears
							// it.
							lumberDone = value == requiredWorkers.get("lumber");
							break;
						case 1:
							ironDone = value == requiredWorkers.get("ironMine");
							break;
						case 2:
							quarryDone = value == requiredWorkers.get("quary");
							break;
					}
					// The button state is updated before the arrow so both reflect the same flags.
					updateHireButton(view);
					prepareActions(data, view);
				}
			}
		});
	}
}
