package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.e.LayoutListenerRegistrar;

/**
 * Lays out nothing itself: on the first layout pass where the side panel has a width, it slides
 * the container left by that width once, then unregisters itself.
 */
final class SidePanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VillageFragment fragment;
	final LayoutListenerRegistrar registrar;

	private boolean started;

	SidePanelLayoutListener(VillageFragment fragment, LayoutListenerRegistrar registrar) {
		this.fragment = fragment;
		this.registrar = registrar;
		started = false;
	}

	@Override
	public final void onGlobalLayout() {
		// Slide the container out by the panel's width once the panel has been measured
		int margin = -this.fragment.footerLeftOrnament.getWidth();
		// Before the panel is measured its width is 0, so those passes do nothing; started keeps
		// later passes from starting a second animation.
		if (!started && margin != 0) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.footerLeftPanel
					.getLayoutParams();
			// Animates from the current left margin to minus the panel width, e.g. 0 to -240 for a
			// 240 px panel.
			ValueAnimator va = ValueAnimator.ofInt(layoutParams.leftMargin, margin);
			va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer value = (Integer) animation.getAnimatedValue();
					// The same params object is changed every frame; setLayoutParams is what makes
					// the new margin take effect.
					layoutParams.leftMargin = value.intValue();
					SidePanelLayoutListener.this.fragment.footerLeftPanel.setLayoutParams(layoutParams);
				}
			});
			va.addListener(new AnimatorListenerAdapter() {
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// The ornament, slid out of view, is hidden but keeps its space.
					SidePanelLayoutListener.this.fragment.footerLeftOrnament.setVisibility(View.INVISIBLE);
				}
			});
			va.setInterpolator(new DecelerateInterpolator());
			va.setDuration(this.fragment.sideAnimDuration);
			va.start();
			started = true;
		}
		// Removal happens only after the animation has started; if the captured observer is no
		// longer alive, the listener is removed from the view's current observer instead.
		if ((this.started) && (this.registrar.observer.isAlive()))
			this.registrar.removeListener(this);
		else if (this.started)
			this.fragment.footerLeftPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
