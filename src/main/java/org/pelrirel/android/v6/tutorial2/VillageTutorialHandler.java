/*
 * Points the player at the quests button (new UI) or a menu entry (old UI) in the village, and at
 * the left footer icon on the global map, until the village overlay is hidden.
 * setupVillageTutorial installs an overlay listener and triggers the controller action after 750
 * ms. When the overlay timer finishes, a one-shot layout listener draws the arrows and adds a
 * scroll listener that redraws them on every scroll. onOverlayHidden sets completed, which stops
 * any further drawing.
 */
package org.pelrirel.android.v6.tutorial2;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView.OnScrollChangedListener;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.ArrowInfo;
import org.pelrirel.android.v6.listeners.ScrollChangeDispatcher;

public final class VillageTutorialHandler extends TutorialStepAction<TutorialData> {
	/**
	 * Set by showVillageArrows; onOverlayHidden clears dialogs and drops the overlay listener only
	 * when it is true.
	 */
	boolean arrowsShown;
	private boolean completed;

	@Override
	public final void showVillage(final TutorialData data, final VillageFragment view, boolean contentRefreshed) {
		super.showVillage(data, view, contentRefreshed);
		// The village arrows are redrawn only after the base class has shown the step dialog and
		// until the overlay is hidden.
		if (stepDialogShown && !completed) {
			showVillageArrows(view, data);
		}
	}

	@Override
	protected final void showOnMap(final TutorialData data, GlobalMapView mapView) {
		super.showOnMap(data, mapView);
		if (!completed) {
			dismissDialogs();
			if (mapView != null) {
                View view = mapView.getView();
                if (view != null) {
                    final ImageView leftFooterBtn = (ImageView) view.findViewById(R.id.footer_left_icon_empire);
                    ArrowInfo arrowInfo = createLeftArrow(leftFooterBtn, 0);
                    showArrows(new ArrowInfo[] { arrowInfo }, data, mapView);
                }
            }
		}
	}

	@Override
	protected final void setupVillageTutorial(final TutorialData data, final VillageFragment view) {
		view.overlayListener = new VillageFragment.OverlayListener() {
			@Override public final void onTimerFinished() {
				final View v = view.getView();
				// Keeps the observer current when the timer ends, so the layout listener can later
				// remove itself.
				final LayoutListenerRegistrar registarr = new LayoutListenerRegistrar(v.getViewTreeObserver());
				OnGlobalLayoutListener layoutListener = new OnGlobalLayoutListener() {
					@Override public final void onGlobalLayout() {
						showVillageArrows(view, data);

						OnScrollChangedListener listener = new OnScrollChangedListener() {
							@Override public final void onScrollChanged(int l, int t, int oldl, int oldt) {
								// Cleared before the redraw; showVillageArrows sets it again
								// unless the step is completed.
								arrowsShown = false;
								showVillageArrows(view, data);
							}
						};

						ScrollChangeDispatcher scrollListener = getScrollListener(view);
						if (scrollListener != null) {
							scrollListener.addListener(listener);
						}
						// a dead observer cannot unregister the listener, so a fresh one is taken from the view
						LayoutListenerRegistrar newRegistrar;
						if (registarr.observer.isAlive()) {
							newRegistrar = registarr;
						} else {
							newRegistrar = new LayoutListenerRegistrar(v.getViewTreeObserver());
						}
						// Removing the listener on its first call makes the initial arrow drawing
						// happen once, while the scroll listener handles later redraws.
						newRegistrar.removeListener(this);
					}
				};
				registarr.addListener(layoutListener);
			}

			@Override public final void onOverlayHidden() {
				completed = true;
				notifyScrollListener(view);
				if (arrowsShown) {
					dismissDialogs();
					view.overlayListener = null;
				}
			}
		};
		// Handler() binds to the current thread's looper, so triggerControllerAction runs on that
		// thread 750 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override public final void run() {
				view.triggerControllerAction();
			}
		}, 750L);
	}

	private void showVillageArrows(VillageFragment view, TutorialData data) {
		// Dialogs are dismissed even when the step is completed, so a late scroll callback only
		// clears arrows and draws none.
		dismissDialogs();
		if (!completed) {
            ArrowInfo[] arrows;
            if (PelriRelV6App.isNewUI()) {
                arrows = createQuestsArrows(view);
            } else {
                arrows = createMenuArrows(view, 1, null);
            }
			showArrows(arrows, data, view);
			arrowsShown = true;
		}
	}
}
