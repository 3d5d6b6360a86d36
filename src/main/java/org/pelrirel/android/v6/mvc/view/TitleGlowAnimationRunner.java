/*
 * Restarts the title glow animation whenever a watched view changes size. Each size change posts a
 * task that runs 500 ms later on the layer frame. If the fragment is then still added and not
 * hidden, the task stops the running animations and sizes the title_glow animation to the new
 * width minus two 10dp margins and to the new height, at 24 frames per second. When the animation
 * is ready, it is stored in the fragment's animation map under its resource id.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.res.Resources;

import animation.AnimationFactory;
import animation.FrameAnimation;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.ReplaceAnimationTask;
import org.pelrirel.android.v6.util.RecyclerUtils;

public final class TitleGlowAnimationRunner implements RecyclerUtils.SizeChangeListener {
	public final AnimationLayerFrameLayout layerFrame;
	public final AbstractView fragment;

	public TitleGlowAnimationRunner(AbstractView abstractView, AnimationLayerFrameLayout animationLayerFrameLayout) {
		this.fragment = abstractView;
		this.layerFrame = animationLayerFrameLayout;
	}

	@Override // org.pelrirel.android.v6.util.RecyclerUtils.SizeChangeListener
	public final void onSizeChanged(final int i, final int i2) {
		final TitleGlowAnimationRunner titleGlowAnimationRunner = TitleGlowAnimationRunner.this;
		Runnable runnable = new Runnable() {
			@SuppressWarnings("rawtypes")
			@Override // java.lang.Runnable
			public final void run() {
				if (!titleGlowAnimationRunner.fragment.isHidden() && titleGlowAnimationRunner.fragment.isAdded() && titleGlowAnimationRunner.layerFrame != null) {
					Resources resources = titleGlowAnimationRunner.fragment.getResources();
					AnimationLayerFrameLayout layerFrame = titleGlowAnimationRunner.layerFrame;
					AnimationFactory.AnimationParams params = new AnimationFactory.AnimationParams(R.raw.title_glow);
					// For example, a width of 600 px with dp10 at 30 px gives a target width of
					// 540 px.
					params.targetWidth = i - (resources.getDimensionPixelSize(R.dimen.dp10) * 2);
					params.targetHeight = i2;
					params.smooth = true;
					params.frameRate = 24;
					layerFrame.stopAnimations();
					layerFrame.setOnAnimation(new AnimationLayerFrameLayout.OnAnimationListener() {
						@Override // org.pelrirel.android.v6.animation.AnimationLayerFrameLayout.OnAnimationListener
						public final void onAnimationReady(FrameAnimation animation) {
							TitleGlowAnimationRunner.this.fragment.getAnimations().put(R.raw.title_glow, animation);
						}
					});
					layerFrame.post(new ReplaceAnimationTask(layerFrame, params, -1, null));
				}
			}
		};
		// Each size change posts its own task, so several quick changes each recheck the fragment
		// and restart the animation after their delay.
		this.layerFrame.postDelayed(runnable, 500L);
	}
}
