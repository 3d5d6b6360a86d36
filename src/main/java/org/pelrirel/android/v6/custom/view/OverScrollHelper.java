/*
 * Damps the scroll deltas and overscroll limits for an OverScrollable view, then passes them to
 * the view's own overScroll method. One shared instance holds whichever scrollable was last given
 * to getInstance, so each caller must call getInstance before overScrollBy. Only the axis that
 * matches the scrollable's direction is changed; the other axis passes through as given.
 * initGlowDrawables works apart from this, clearing the platform glow drawables once per process.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class OverScrollHelper {
	private OverScrollable scrollable;
	private static OverScrollHelper instance;

	/**
	 * Stays false when either drawable lookup fails, so later calls repeat the lookup.
	 */
	private static boolean glowInitialized = false;

	private OverScrollHelper() {
	}

	public static OverScrollHelper getInstance(OverScrollable scrollable) {
		if (scrollable == null) {
			throw new IllegalArgumentException(
					"Can not work with a null as scrollable");
		}
		if (instance == null) {
			instance = new OverScrollHelper();
		}
		instance.scrollable = scrollable;
		return instance;
	}

	/**
	 * Clears the system overscroll glow and edge drawables with a CLEAR color
	 * filter. Done only once, after both drawables were found.
	 */
	public static void initGlowDrawables(Resources res) {
		if (!glowInitialized) {
			int eGlowId = res
					.getIdentifier("overscroll_glow", "drawable", "android");
			if (eGlowId > 0) {
				final Drawable eGlow = res.getDrawable(eGlowId);
				eGlow.setColorFilter(0, PorterDuff.Mode.CLEAR);

				int edgeId = res.getIdentifier("overscroll_edge", "drawable",
						"android");
				if (edgeId > 0) {
					final Drawable edge = res.getDrawable(edgeId);
					edge.setColorFilter(0, PorterDuff.Mode.CLEAR);
					glowInitialized = true;
				}
			}
		}
	}

	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent,
				false);
	}

	public final boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent,
			boolean stuckIfNegative) {
		// When canOverScroll is true, damping is measured against the raw scroll position;
		// otherwise it is measured only at or past the range ends.
		boolean calledOnOverscrollOnly = scrollable.canOverScroll();
		int maxBouncing = scrollable.getMaxBouncing();
		if (scrollable.getDirection() == OverScrollable.ScrollDirection.HORIZONTAL) {
			if (calledOnOverscrollOnly) {
				deltaX = getBouncedDelta(deltaX, scrollX, maxBouncing);
			} else {
				deltaX = getBouncedDeltaInRange(deltaX, scrollX, scrollRangeX,
						maxBouncing);
			}
			// The limit becomes the full max bouncing for touch events, or else 80% of the
			// distance past the range. For example, scrollX 250 with range 200 gives a base of 50
			// and a limit of 40.
			if (stuckIfNegative) {
				// instead of scrollX
				int scrollBaseX = scrollX > scrollRangeX ? scrollX
						- scrollRangeX : scrollX;
				maxBouncing = getBounceOffset(scrollBaseX, isTouchEvent);
			}
			// This replaces the caller's maxOverScrollX whatever was passed in.
			maxOverScrollX = maxBouncing;
		} else if (scrollable.getDirection() == OverScrollable.ScrollDirection.VERTICAL) {
			if (calledOnOverscrollOnly) {
				deltaY = getBouncedDelta(deltaY, scrollY, maxBouncing);
			} else {
				deltaY = getBouncedDeltaInRange(deltaY, scrollY, scrollRangeY,
						maxBouncing);
			}
			if (stuckIfNegative) {
				maxBouncing = getBounceOffset(scrollY > scrollRangeY ? scrollY
						- scrollRangeY : scrollY, isTouchEvent);
			}
			maxOverScrollY = maxBouncing;
		}
		return scrollable.overScroll(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	private int getBouncedDelta(int delta, int scroll, int maxBouncing) {
		// Delta and scroll share a sign when the move goes further past the edge. A move back
		// toward zero from a nonzero offset passes unchanged.
		boolean opposite = delta * scroll > 0;
		if (!opposite && Math.abs(scroll) > 0) {
			return delta;
		} else {
			// Only positive deltas are capped here.
			if (delta > maxBouncing) {
				delta = maxBouncing;
			}
			float bounceFactor;
			// A factor of 1 avoids dividing by zero.
			if (maxBouncing == 0) {
				bounceFactor = 1;
			} else {
				// abs(scroll) / maxBouncing is float division, clamped at 0. With maxBouncing 100,
				// scroll 30 and delta 40: the factor is 0.175, and the result is about 7. At
				// scroll 100 and beyond the factor is 0.
				bounceFactor = Math.max(0f, 1 - Math.abs(scroll) / (float) maxBouncing) * 0.25f;
			}
			return (int) (delta * bounceFactor);
		}
	}

	private int getBouncedDeltaInRange(int delta, int scroll, int scrollRange,
			int maxBouncing) {
		// Inside the range the delta is untouched. At or past the end, the offset is measured from
		// scrollRange, so range 200 and scroll 230 are damped as offset 30.
		if (scroll >= scrollRange || scroll <= 0) {
			if (scroll >= scrollRange) {
				delta = getBouncedDelta(delta, scroll - scrollRange,
						maxBouncing);
			} else {
				delta = getBouncedDelta(delta, scroll, maxBouncing);
			}
		}
		return delta;
	}

	/**
	 * scroll here is an offset past an edge, which overScrollBy works out before the call.
	 */
	private int getBounceOffset(int scroll, boolean isTouchEvent) {
		if (isTouchEvent) {
			return scrollable.getMaxBouncing();
		}
		return (int) (Math.abs(scroll) * (.8f));
	}

}
