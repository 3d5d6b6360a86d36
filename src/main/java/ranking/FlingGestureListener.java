/*
 * Turns horizontal flings into page changes on a PageNavigator. The thresholds are scaled to
 * screen density, and the direction is swapped for right-to-left locales.
 */
package ranking;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final int swipeMinDistance;
	public final int maxVerticalDrift;
	public final int minVelocity;

	public AbstractView targetView;

	public FlingGestureListener(FragmentActivity activity) {
		// Each threshold is a dp value converted to pixels as dp * densityDpi / 160. At 320 dpi
		// that gives 240 px of swipe distance, 500 px of allowed vertical drift and 400 px/s of
		// velocity.
		int dpi = activity.getResources().getDisplayMetrics().densityDpi;
		swipeMinDistance = (int) (dpi * 120.0f / 160.0f);
		maxVerticalDrift = (int) (dpi * 250.0f / 160.0f);
		minVelocity = (int) (dpi * 200.0f / 160.0f);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Returning true from onDown lets GestureDetector keep tracking the gesture, so onFling
		// can be reported.
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// If either event is null, the fling is not handled.
		if (e1 == null || e2 == null) {
			return false;
		}
		if (Math.abs(e1.getY() - e2.getY()) > maxVerticalDrift) {
			return false;
		}
		// A start x minus end x above the threshold is a leftward swipe. It means next page in
		// left-to-right layouts and previous page in right-to-left ones.
		if (e1.getX() - e2.getX() > swipeMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// targetView is cast without a check, so it must implement PageNavigator. A null
			// target still consumes the fling.
			if (targetView != null) {
				if (LocaleManager.isRtl) {
					((PageNavigator) targetView).previousPage();
				} else {
					((PageNavigator) targetView).nextPage();
				}
			}
			return true;
		} else if (e2.getX() - e1.getX() > swipeMinDistance
				&& Math.abs(velocityX) > minVelocity) {
			// A rightward swipe reverses the mapping used for a leftward one.
			if (targetView != null) {
				if (LocaleManager.isRtl) {
					((PageNavigator) targetView).nextPage();
				} else {
					((PageNavigator) targetView).previousPage();
				}
			}
			return true;
		}
		// Short, slow or mostly vertical flings fall through unhandled.
		return false;
	}
}
