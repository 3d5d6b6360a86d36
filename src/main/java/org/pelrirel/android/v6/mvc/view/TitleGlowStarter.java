/*
 * Starts a looping title glow animation sized to a view once that view's measured size is known.
 * onSizeReady waits 500 ms, then returns early if the fragment is hidden or not added, or if the
 * layout is null. Otherwise it clears the layout's animations and sets a listener that stores the
 * player in the view's flaViews map once it is ready. It then posts a runnable that sets the
 * animation up.
 */
package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.SetAnimationRunnable;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

public final class TitleGlowStarter implements ViewUtils2.OnSizeReadyCallback {
	public final AbstractView view;
	public final AnimationLayerFrameLayout layout;

	public TitleGlowStarter(AbstractView view, AnimationLayerFrameLayout layout) {
		this.view = view;
		this.layout = layout;
	}

	@Override
	public void onSizeReady(final int width, final int height) {
		// Launch title glow animation
		layout.postDelayed(new Runnable() {
			@Override
			public void run() {
				AnimationLayerFrameLayout layout = TitleGlowStarter.this.layout;
				AbstractView fragment = TitleGlowStarter.this.view;
				if (fragment.isHidden() || !fragment.isAdded() || layout == null) {
					return;
				}

				// The target width leaves twice the R.dimen.dp10 size as margin; a 400 px width
				// with a 10 px dimension gives 380.
				final int hMargin = fragment.getResources().getDimensionPixelSize(R.dimen.dp10) * 2;
				final int targetWidth = width - hMargin;
				FlashViewFactory.Options wrapOptions = new FlashViewFactory.Options(R.raw.title_glow);
				wrapOptions.targetWidth = targetWidth;
				wrapOptions.targetHeight = height;
				wrapOptions.loop = true;
				wrapOptions.fps = 24;
				layout.clearAnimations();
				layout.setOnAnimation(new AnimationLayerFrameLayout.OnAnimationListener() {
					@Override
					public void onAnimationReady(FlaAnimationPlayer oAnimPlayer) {
						// The player is stored under the same raw resource id used to build the
						// animation options.
						TitleGlowStarter.this.view.getFlaViews().put(R.raw.title_glow, oAnimPlayer);
					}
				});
				layout.post(new SetAnimationRunnable(layout, wrapOptions, -1, null));
			}
		}, 500);
	}
}
