/*
 * Animator listener that, once a widget image's pop-up scale animation ends, eases that image back
 * to scale 1 over 250 ms.
 */
package village.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

public final class ScaleResetListener extends AnimatorListenerAdapter {
	public final VillageWidgetPresenter.WidgetViews views;

	public ScaleResetListener(VillageWidgetPresenter.WidgetViews views) {
		this.views = views;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Clearing the listener stops this reset animation from calling this listener again.
		this.views.image.animate().setInterpolator(new AccelerateInterpolator()).setDuration(250)
				.setListener(null).scaleX(1).scaleY(1);
	}
}
