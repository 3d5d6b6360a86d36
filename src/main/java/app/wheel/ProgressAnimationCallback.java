/*
 * Starts the progress animator built in DailyQuestsPrizesFragment.onRefreshUi once wheelProgress
 * has been measured. Each frame, the added listener sets the bar's progress and moves the points
 * label's left margin along the bar.
 */
package app.wheel;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.ViewGroup;

import org.pelrirel.android.v6.util.ViewUtils2;

public final class ProgressAnimationCallback
		implements ViewUtils2.OnSizeReadyCallback {

	public final DailyQuestsPrizesFragment owner;

	public final ValueAnimator animator;

	public final int targetValue;

	public final ViewGroup.MarginLayoutParams layoutParams;

	public ProgressAnimationCallback(
			DailyQuestsPrizesFragment fragment,
			ValueAnimator animator,
			int targetValue,
			ViewGroup.MarginLayoutParams layoutParams
	) {
		owner = fragment;
		this.animator = animator;
		this.targetValue = targetValue;
		this.layoutParams = layoutParams;
	}

	@Override
	public final void onSizeReady(
			final int width,
			int height
	) {
		ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
			public final int maxOffset;
			public final int minOffset;

			{
				// The upper bound puts the label's right edge at the bar's end; the lower bound is
				// 5dp converted with the system display density.
				maxOffset = width - owner.progressText.getWidth();
				minOffset = (int) (5.0F * Resources.getSystem().getDisplayMetrics().density);
			}

			@Override
			public final void onAnimationUpdate(
					ValueAnimator valueAnimator
			) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				float position = width / 1000.0F * value;
				float textWidth = owner.progressText.getWidth();
				// Keeps the label inside the bar while following the progress
				int offset = Math.round(position - targetValue / 1000.0F * textWidth);
				int limited = Math.min(offset, maxOffset);
				int margin = Math.max(minOffset, limited);
				layoutParams.setMargins(margin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
				owner.progressText.setLayoutParams(layoutParams);
				owner.wheelProgress.setProgress(value);
			}
		};
		animator.addUpdateListener(updateListener);
		animator.start();
	}
}
