/*
 * An ImageView that can play a glow over its image. GlowClickListener, wrapped around any click
 * listener, stores the player in glowAnimation. onDraw paints it after the image, and detaching
 * disposes it.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.animation2.FlaAnimationPlayer;

public class IOAnimatedImageView extends ImageView {

	public FlaAnimationPlayer glowAnimation;

	public IOAnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IOAnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onDetachedFromWindow() {
		if (glowAnimation != null) {
			glowAnimation.dispose();
			glowAnimation = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (glowAnimation != null) {
			glowAnimation.draw(canvas);
		}
	}

	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		// A null listener is wrapped too, so clicks still play the glow but forward nothing.
		super.setOnClickListener(new GlowClickListener(this, l));
	}
}
