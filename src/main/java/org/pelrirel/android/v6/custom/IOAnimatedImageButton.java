/*
 * An ImageButton that plays a one-shot glow animation over itself on each accepted click and draws
 * it past its own edges. The wrapped click listener builds the animation, starts it, and sets the
 * shared animation field. onDraw draws that field under a widened clip. The animation's finish
 * callback and detaching from the window both clear it.
 */
package org.pelrirel.android.v6.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationView;
import org.pelrirel.android.v6.animation.flashanimation.PlaybackControl;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;

public class IOAnimatedImageButton extends ImageButton {

	/**
	 * Widened clip rectangle, computed on the first draw with an animation and then reused for
	 * every later draw.
	 */
	private Rect clipBounds;

	public IOAnimatedImageButton(Context context) {
		super(context);
	}

	public IOAnimatedImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IOAnimatedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
	public IOAnimatedImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (animation != null) {
			// The clip set below must apply only to the animation, so the canvas state is saved
			// here and restored after drawing.
			int saveCount = canvas.save();
			if (clipBounds == null) {
				clipBounds = canvas.getClipBounds();
				// For bounds 0,0,100,50 and a halfPadding of 40, the default branch gives
				// -40,-40,140,90. The right-to-left tablet branch keeps left at 0 and gives
				// 0,-40,140,90.
				int halfPadding = getResources().getDimensionPixelSize(R.dimen.dp20);
				if (LanguageUtils.isRightToLeft() && DisplayUtils.isTablet(getContext())) {
					clipBounds.set(clipBounds.left, clipBounds.top - halfPadding,
							clipBounds.right + halfPadding, clipBounds.bottom + halfPadding);
				} else {
					clipBounds.inset(-halfPadding, -halfPadding);
				}
			}
			// Before Android 9, REPLACE discards the parent's clip instead of intersecting it, which
			// lets the glow draw outside the view. From Android 9 on, the widened bounds are
			// intersected with the current clip, which the unclipped parent leaves wide enough.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				canvas.clipRect(clipBounds);
			} else {
				canvas.clipRect(clipBounds, Region.Op.REPLACE);
			}
			animation.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
	}

	/*-----------------------------------OVERRIDE METHODS----------------------------------------*/

	private FlaAnimationView animation;

	@Override
	public void setOnClickListener(final OnClickListener listener) {
		OnClickListener wrappingListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When animations are off, or on a pre-Lollipop tablet, the click goes straight to
				// the listener with no glow.
				if (!AnimationSettings.isAnimationAllowed() || (DisplayUtils.isTablet(getContext()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
					if (listener != null) {
						listener.onClick(v);
					}
					return;
				}
				// While an animation is still playing, further clicks are dropped entirely and the
				// listener is not called.
				if (animation == null) {
					// The parent is cast to ViewGroup; its clipping is turned off so the glow can
					// show outside this button.
					ViewGroup parent = (ViewGroup) getParent();
					parent.setClipChildren(false);
					parent.setClipToPadding(false);
					AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(R.raw.glow_burst_fast);
					// The animation covers only the content area inside the padding, placed at the
					// padding offset.
					builder.setSize(getWidth() - getPaddingLeft() - getPaddingRight(),
							getHeight() - getPaddingTop() - getPaddingBottom());
					builder.setPosition(getPaddingLeft(), getPaddingTop());
					builder.frameRate = 45;
					animation = (FlaAnimationView) builder.build(IOAnimatedImageButton.this);
					animation.listener = new PlaybackControl.PlaybackListener() {
						@Override
						public void onAnimationFinished() {
							// Clearing the field lets the next click start a new animation and
							// stops onDraw from drawing this one.
							if (animation != null) {
								animation.pause();
								animation = null;
							}
						}
						@Override
						public void onAnimationLooped() {
							//no-op
						}
					};
					animation.play();
					// The caller's listener runs only after playback has started.
					if (listener != null) {
						listener.onClick(v);
					}
				}
			}
		};
		// The wrapper is installed even for a null listener, so clicks still animate.
		super.setOnClickListener(wrappingListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops playback when the view leaves the window and drops the reference.
		if (animation != null) {
			animation.pause();
			animation = null;
		}
		super.onDetachedFromWindow();
	}
}
