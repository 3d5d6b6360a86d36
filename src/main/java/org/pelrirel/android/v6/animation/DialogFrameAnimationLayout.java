/*
 * Frame layout that paints one background animation sized to itself. When animations are allowed,
 * attaching schedules a check 700 ms later: if the view already has a non-zero width and height it
 * plays at once, otherwise it hands off to a one-shot global layout listener. The player lives in
 * currentAnimation, is painted by onDraw and is disposed on detach.
 */
package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewUtils;

import app.animation.DialogLayoutListener;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.animation2.FlaAnimationPlayer;
import app.animation2.FlashViewFactory;

public class DialogFrameAnimationLayout extends FrameLayout {

	public FlaAnimationPlayer currentAnimation;

	public DialogFrameAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public final void playAnimation() {
		FlashViewFactory.Options factory = new FlashViewFactory.Options(
				R.raw.line_gloss_pop_background_main);
		factory.fillMode = 0;

		// Width and height are read at call time, so the target size matches the view only once
		// layout has run; the attach path checks both are non-zero before calling.
		final float width = getWidth();
		final float height = getHeight();
		factory.targetWidth = width;
		factory.targetHeight = height;
		currentAnimation = (FlaAnimationPlayer) factory.createFor(this);
		currentAnimation.seek(0);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (AnimationSettings.isAnimationAllowed()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					int height = getHeight();
					int width = getWidth();
					if (height != 0 && width != 0) {
						playAnimation();
					} else {
						// size not known yet, start once the layout is done
						ViewUtils.addOnceGlobalLayoutListener(
								DialogFrameAnimationLayout.this,
								new DialogLayoutListener(DialogFrameAnimationLayout.this));
					}
				}
			}, 700L);
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		// Disposing and then nulling keeps onDraw from painting a released player.
		if (currentAnimation != null) {
			currentAnimation.dispose();
			currentAnimation = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentAnimation != null) {
			currentAnimation.draw(canvas);
		}
	}

	public DialogFrameAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

}
