/*
 * Static helpers that drive Android property animations on views: moving and scaling a view so one
 * of its anchors lands on a point, building a scale-and-rotate wobble, counting a TextView's
 * number between two values, and resizing a view's layout width. animateTo, the text helpers and
 * the width helpers start their animations themselves, while createWobble returns an unstarted set
 * and computeMoveTarget only computes a point. The public duration fields are shared mutable
 * state, and animateWidthNow reads shortDuration each time it runs.
 */
package org.pelrirel.android.v6.util;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;

public final class AnimationsUtil {
	public enum MoveToType {
		MATCH_CENTER, MATCH_BOTTOM_CENTER, MATCH_TOP_CENTER, MATCH_RIGHT_CENTER, MATCH_LEFT_CENTER, MATCH_TOP_LEFT, MATCH_TOP_RIGHT, MATCH_BOTTOM_LEFT, MATCH_BOTTOM_RIGHT
	}

	/**
	 * Defaults in milliseconds; they are public and non-final, so changing one alters every later
	 * animateWidthNow run, which reads shortDuration.
	 */
	public static int shortDuration = 300;
	public static int mediumDuration = 450;
	public static int longDuration = 600;

	public static void animateTo(View animatedView, MoveToType moveToType,
			float targetScaleX, float targetScaleY,
			final float targetCenterXOriginal,
			final float targetCenterYOriginal, float targetAlpha,
			long duration, Interpolator interpolator, long startDelay,
			AnimatorListener listener) {
		float offsetX, offsetY;
		offsetX = offsetY = 0;
		Rect animatedViewRect = new Rect(animatedView.getLeft(),
				animatedView.getTop(), animatedView.getRight(),
				animatedView.getBottom());
		// A zero-size rectangle at the target point, truncated to whole pixels, so each of its
		// anchors (centre, edges, corners) is that same point.
		Rect targetRect = new Rect((int) targetCenterXOriginal,
				(int) targetCenterYOriginal, (int) targetCenterXOriginal,
				(int) targetCenterYOriginal);

		final float animatedX = animatedViewRect.left;
		final float animatedY = animatedViewRect.top;
		// The offset moves the chosen anchor of the view's layout bounds onto the point; scale and
		// translation are not counted. Example: bounds 100,50 to 300,150 and target 400,400 give a
		// MATCH_CENTER offset of (200,300), so x=300 and y=350, while MATCH_BOTTOM_RIGHT gives
		// (100,250), so x=200 and y=300.
		switch (moveToType) {
		case MATCH_CENTER:
			offsetX = targetRect.exactCenterX() - animatedViewRect.exactCenterX();
			offsetY = targetRect.exactCenterY() - animatedViewRect.exactCenterY();
			break;
		case MATCH_BOTTOM_CENTER:
			offsetX = targetRect.exactCenterX() - animatedViewRect.exactCenterX();
			offsetY = targetRect.bottom - animatedViewRect.bottom;
			break;
		case MATCH_TOP_CENTER:
			offsetX = targetRect.exactCenterX() - animatedViewRect.exactCenterX();
			offsetY = targetRect.top - animatedViewRect.top;
			break;
		case MATCH_RIGHT_CENTER:
			offsetX = targetRect.right - animatedViewRect.right;
			offsetY = targetRect.exactCenterY() - animatedViewRect.exactCenterY();
			break;
		case MATCH_LEFT_CENTER:
			offsetX = targetRect.left - animatedViewRect.left;
			offsetY = targetRect.exactCenterY() - animatedViewRect.exactCenterY();
			break;
		case MATCH_TOP_LEFT:
			offsetX = targetRect.left - animatedViewRect.left;
			offsetY = targetRect.top - animatedViewRect.top;
			break;
		case MATCH_TOP_RIGHT:
			offsetX = targetRect.right - animatedViewRect.right;
			offsetY = targetRect.top - animatedViewRect.top;
			break;
		case MATCH_BOTTOM_LEFT:
			offsetX = targetRect.left - animatedViewRect.left;
			offsetY = targetRect.bottom - animatedViewRect.bottom;
			break;
		case MATCH_BOTTOM_RIGHT:
			offsetX = targetRect.right - animatedViewRect.right;
			offsetY = targetRect.bottom - animatedViewRect.bottom;
			break;
		}
		Pair<Float, Float> toTarget = Pair.create(animatedX + offsetX, animatedY
				+ offsetY);
		float targetX = toTarget.first;
		float targetY = toTarget.second;

		animatedView.animate().setInterpolator(interpolator)
				.setStartDelay(startDelay).setDuration(duration)
				.setListener(listener).scaleX(targetScaleX).scaleY(targetScaleY)
				.x(targetX).y(targetY).alpha(targetAlpha);
	}

	// Moves the target centre to the requested edge of the scaled object and
	// maps the result to actual coordinates
	public static Pair<Float, Float> computeMoveTarget(MoveToType moveToType,
			float centerX, float centerY, final int original_width,
			final int original_height, float scaleX, float scaleY,
			float targetScaleX, float targetScaleY) {
		float resultX = 0;
		float resultY = 0;
		// Only the three bottom anchors are handled, and any other type returns (0,0). Example:
		// MATCH_BOTTOM_CENTER with centre (100,100), height 50, targetScaleY 2 and scaleY 1.5
		// gives y = (100 + 50*2/2) * 1.5 = 225 and x = 100 * scaleX.
		switch (moveToType) {
		case MATCH_BOTTOM_CENTER:
			resultX = centerX;
			resultY = centerY + original_height * targetScaleY / 2;
			break;
		case MATCH_BOTTOM_LEFT:
			resultX = centerX - original_width * targetScaleX / 2;
			resultY = centerY + original_height * targetScaleY / 2;
			break;
		case MATCH_BOTTOM_RIGHT:
			resultX = centerX + original_width * targetScaleX / 2;
			resultY = centerY + original_height * targetScaleY / 2;
			break;
		default:
			return Pair.create(0f, 0f);
		}
		// The mapping scale multiplies the whole point, centre included, not just the edge offset.
		resultX *= scaleX;
		resultY *= scaleY;
		return Pair.create(resultX, resultY);
	}

	public static Animator createWobble(final View viewToAnim, boolean canLoop) {
		// Delegates with looping off, a peak scale of 1.15 and no start delay.
		return createWobble(viewToAnim, false, 1.15f, 0);
	}

	/**
	 * After startDelay, scales up to targetScale over 400 ms, then rotates, then scales back over
	 * 300 ms. The rotation runs 0 to 6 degrees in 46 ms, swings between 6 and -6 for ten plays of
	 * 92 ms (one plus nine reversing repeats, 920 ms), then runs -6 to 0 in 46 ms, so one cycle
	 * lasts 1712 ms.
	 */
	public static Animator createWobble(final View viewToAnim,
			boolean canLoop, float targetScale, int startDelay) {
		ObjectAnimator rotateAnim_rStart = ObjectAnimator.ofFloat(viewToAnim,
				"rotation", 0.0f, 6.0f);
		rotateAnim_rStart.setDuration(46);
		ObjectAnimator rotateAnim_rEnd = ObjectAnimator.ofFloat(viewToAnim,
				"rotation", -6.0f, 0.0f);
		rotateAnim_rEnd.setDuration(46);
		ObjectAnimator rotateAnim_lr = ObjectAnimator.ofFloat(viewToAnim,
				"rotation", 6.0f, -6.0f);
		rotateAnim_lr.setDuration(92);
		rotateAnim_lr.setRepeatCount(9);
		rotateAnim_lr.setRepeatMode(ValueAnimator.REVERSE);
		rotateAnim_lr.setInterpolator(new LinearInterpolator());

		AnimatorSet rotateSet = new AnimatorSet();
		rotateSet.playSequentially(rotateAnim_rStart, rotateAnim_lr,
				rotateAnim_rEnd);

		AnimatorSet scaleWobbleSet = new AnimatorSet();

		ObjectAnimator scaleAnim_upx = ObjectAnimator.ofFloat(viewToAnim,
				"scaleX", 1f, targetScale);
		scaleAnim_upx.setDuration(400);
		ObjectAnimator scaleAnim_upY = ObjectAnimator.ofFloat(viewToAnim,
				"scaleY", 1f, targetScale);
		scaleAnim_upY.setDuration(400);
		AnimatorSet upscaleSet = new AnimatorSet();
		upscaleSet.playTogether(scaleAnim_upx, scaleAnim_upY);

		ObjectAnimator scaleAnim_dnX = ObjectAnimator.ofFloat(viewToAnim,
				"scaleX", targetScale, 1f);
		scaleAnim_dnX.setDuration(300);
		ObjectAnimator scaleAnim_dnY = ObjectAnimator.ofFloat(viewToAnim,
				"scaleY", targetScale, 1f);
		scaleAnim_dnY.setDuration(300);
		AnimatorSet dnScaleSet = new AnimatorSet();
		dnScaleSet.playTogether(scaleAnim_dnX, scaleAnim_dnY);
		scaleWobbleSet.setStartDelay(startDelay);
		scaleWobbleSet.playSequentially(upscaleSet, rotateSet, dnScaleSet);

		if (canLoop) {
			// Restarts the whole set from its own end callback each time it finishes.
			scaleWobbleSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					animation.start();
				}

			});
		}
		return scaleWobbleSet;
	}

	public static void animateTextTo(final TextView textView,
			final long toValue, final int duration, final int interval,
			final Interpolator interpolator, final NumberFormat format) {
		// Delegates with a fixed 100 ms start delay and no listener.
		animateTextTo(textView, toValue, duration, 100, interpolator,
				format, null);
	}

	public static void animateTextTo(final TextView textView,
			final long toValue, final int duration, final int interval,
			final Interpolator interpolator, final NumberFormat format,
			AnimatorListener listener) {
		if (textView != null) {
			// Starts from the number currently shown, parsed with the same format; empty text or a
			// ParseException leaves the start at 0. Example: text "1,250" under a comma-grouping
			// format counts from 1250 to toValue.
			long fromValue = 0;
			final String textValueFrom = textView.getText().toString();
			if (textValueFrom != null && textValueFrom.length() > 0) {
				try {
					fromValue = format.parse(textValueFrom).longValue();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			animateTextRange(textView, fromValue, toValue, duration, interval,
					interpolator, format, listener);
		}
	}

	public static void animateTextRange(final TextView textView,
			final long fromValue, final float toValue, final int duration,
			final int interval, final Interpolator interpolator,
			NumberFormat format, AnimatorListener listener) {
		if (textView != null) {
			// Runs in float and truncates each frame to a whole number; interval is used as the
			// start delay.
			ValueAnimator anim = ValueAnimator.ofFloat(fromValue, toValue);
			anim.setDuration(duration);
			anim.setInterpolator(interpolator);
			anim.setStartDelay(interval);
			final NumberFormat animFormat = format;

			anim.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					long currentValue = ((Float) animation.getAnimatedValue())
							.longValue();
					// Without a format the number is shown as plain digits. Example: counting 0 to
					// 1000 with a linear interpolator shows "500" at the halfway frame.
					String formatted = animFormat == null ? String
							.valueOf(currentValue) : animFormat
							.format(currentValue);
					textView.setText(formatted);
				}
			});

			if (listener != null) {
				anim.addListener(listener);
			}
			anim.start();
		}
	}

	public static void animateWidth(final View view, final int fromWidth,
			final int toWidth) {
		if (view != null) {
			// A width of zero means the view is not measured yet, so the start waits for a global
			// layout callback, after which the measured width is read as the first keyframe.
			if (view.getMeasuredWidth() > 0) {
				animateWidthNow(view, fromWidth, toWidth);
			} else {
				ViewUtils.addOnceGlobalLayoutListener(view,
						new OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								animateWidthNow(view, fromWidth, toWidth);
							}
						});
			}
		}
	}

	private static void animateWidthNow(final View view, final int fromWidth,
			final int toWidth) {
		// Three keyframes: the measured width, then fromWidth, then toWidth, each segment covering
		// half of the animation's progress. Each frame writes the value into the layout params and
		// sets them back on the view to request a new layout.
		ValueAnimator anim = ValueAnimator.ofInt(view.getMeasuredWidth(),
				fromWidth, toWidth);
		anim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.width = val;
				view.setLayoutParams(layoutParams);
			}
		});
		anim.setDuration(shortDuration);
		anim.start();
	}
}
