/*
 * Turns the end of an animator into a call to an optional BaseView.ActionCallback, so the next
 * step runs once the animation finishes. A null callback makes the end event do nothing.
 */
package app.zalbetec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.mvc.view.BaseView;

public final class AnimationEndListener extends AnimatorListenerAdapter {
	
	private final BaseView.ActionCallback callback;
	
	public AnimationEndListener(BaseView.ActionCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		
		if(callback != null) {
			callback.run();
		}
	}
}
