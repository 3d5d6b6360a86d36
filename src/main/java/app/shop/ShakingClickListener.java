/*
 * Click handler for the open button of item types 55 to 58. It locks the dialog, plays a short
 * grow-then-shake animation on the item image, and half a second later passes the original click
 * to the dialog's own onClick. The delayed call is stored in the dialog's handler and
 * pendingRunnable fields, which the dialog clears in onDestroyView.
 */
package app.shop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public final class ShakingClickListener implements View.OnClickListener {
	public final ItemDetailDialog dialog;
	public final ImageButton button;
	public final ImageView imageView;

	public ShakingClickListener(ItemDetailDialog dialog, ImageButton button, ImageView imageView) {
		this.dialog = dialog;
		this.button = button;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View v) {
		ItemDetailDialog owner = this.dialog;
		// Blocks cancelling and unhooks the close button, so the dialog stays open until the
		// delayed open action runs.
		owner.setCancelable(false);
		button.setOnClickListener(null);
		final View view = v;
		ValueAnimator animator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 7f, 0f, -7f);
		// The shake repeats until the image view leaves the window.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.3f);
		PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.3f);
		// Scales the image to 1.3 times over 70 ms; the set then starts the endless rotation
		// through 0, 7, 0 and -7 degrees.
		ObjectAnimator startAt1p3Animator = ObjectAnimator.ofPropertyValuesHolder(imageView, holder1, holder2);
		startAt1p3Animator.setDuration(70L);
		final AnimatorSet set = new AnimatorSet();
		set.playSequentially(startAt1p3Animator, animator);
		set.start();
		imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View attached) {
			}

			@Override
			public void onViewDetachedFromWindow(View detached) {
				set.cancel();
				detached.removeOnAttachStateChangeListener(this);
			}
		});

		// Let the shake play before the actual open action runs
		if (owner.handler != null) {
			// A second click replaces the earlier pending action instead of queuing another, so
			// onClick runs once, for the last click.
			if (owner.pendingRunnable != null) {
				owner.handler.removeCallbacks(owner.pendingRunnable);
			}
		}
		owner.handler = new Handler();
		owner.pendingRunnable = new Runnable() {
			@Override
			public void run() {
				dialog.onClick(view);
			}
		};
		owner.handler.postDelayed(owner.pendingRunnable, 500L);
	}
}
