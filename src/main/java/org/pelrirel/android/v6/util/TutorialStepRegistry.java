package org.pelrirel.android.v6.util;

import android.graphics.PointF;
import android.view.View;

import org.pelrirel.android.v6.R;

/**
 * Facts about the tutorial's pointing arrows.
 */
public final class TutorialStepRegistry {

	private TutorialStepRegistry() {
	}

	/**
	 * Whether the arrow image points sideways (left or right), so it is animated along x rather
	 * than y.
	 */
	public static boolean isHorizontalArrow(int arrowResId) {
		return arrowResId == R.drawable.tutorial_arrow_left || arrowResId == R.drawable.tutorial_arrow_right
				|| arrowResId == R.drawable.img_tutorial_arrow_left || arrowResId == R.drawable.img_tutorial_arrow_right;
	}

	/**
	 * Top-left screen point at which to draw an arrow of arrowType pointing at view, placed as
	 * TutorialUtil.getArrowPosition places it. withMargin keeps the arrow margin between a down
	 * arrow and the view; insideTarget draws the arrow within the view's bounds instead of beside
	 * them.
	 */
	public static PointF getArrowPosition(View view, int viewPosition, int arrowType, int qmarkType,
			boolean withMargin, boolean insideTarget) {
		PointF point = TutorialUtil.getArrowPosition(view, viewPosition, arrowType, qmarkType);
		TutorialUtil.ImageDimensions dim = TutorialUtil.dimensionsCache.get(qmarkType).get(arrowType);
		switch (arrowType) {
		case TutorialUtil.ARROW_DOWN:
			// getArrowPosition always leaves the margin above the view
			if (!withMargin) {
				point.y += TutorialUtil.getArrowMargin();
			}
			if (insideTarget) {
				point.y += dim.height;
			}
			break;
		case TutorialUtil.ARROW_UP:
			if (insideTarget) {
				point.y -= dim.height;
			}
			break;
		case TutorialUtil.ARROW_LEFT:
			if (insideTarget) {
				point.x -= dim.width;
			}
			break;
		case TutorialUtil.ARROW_RIGHT:
			if (insideTarget) {
				point.x += dim.width;
			}
			break;
		default:
			break;
		}
		return point;
	}
}
