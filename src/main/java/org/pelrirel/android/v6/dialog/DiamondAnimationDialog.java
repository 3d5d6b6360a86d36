package org.pelrirel.android.v6.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;

/**
 * Full-screen animation shown when the village answer brings more diamonds than the player had:
 * the diamonds grow in the middle of the screen and fade out, then the dialog closes itself and
 * runs the callback given to newInstance (the village unlocks its layout there).
 */
public final class DiamondAnimationDialog extends BaseDialog {

	private static final long GROW_MILLIS = 600L;
	private static final long FADE_MILLIS = 400L;

	ActionCallback finishCallback;

	public static DiamondAnimationDialog newInstance(ActionCallback finishCallback) {
		DiamondAnimationDialog dialog = new DiamondAnimationDialog();
		dialog.setCancelable(false);
		dialog.finishCallback = finishCallback;
		dialog.setStyle(STYLE_NO_FRAME, R.style.CloudsDialog);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		ImageView diamonds = new ImageView(inflater.getContext());
		diamonds.setImageResource(R.drawable.diamonds_reward);
		root.addView(diamonds, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		AnimatorSet grow = new AnimatorSet();
		grow.playTogether(ObjectAnimator.ofFloat(diamonds, View.SCALE_X, 0.2F, 1.0F),
				ObjectAnimator.ofFloat(diamonds, View.SCALE_Y, 0.2F, 1.0F));
		grow.setDuration(GROW_MILLIS);
		ObjectAnimator fade = ObjectAnimator.ofFloat(diamonds, View.ALPHA, 1.0F, 0.0F);
		fade.setDuration(FADE_MILLIS);
		AnimatorSet all = new AnimatorSet();
		all.playSequentially(grow, fade);
		all.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (isAdded()) {
					dismissAllowingStateLoss();
				}
			}
		});
		all.start();
		return root;
	}

	/**
	 * The callback runs once, however the dialog was closed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (finishCallback != null) {
			ActionCallback callback = finishCallback;
			finishCallback = null;
			callback.onAction();
		}
	}
}
