package org.pelrirel.android.v6.util;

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
}
