/*
 * Contract for views that can scroll past their range: the axis, a bounce limit, whether
 * over-scroll is allowed, and a handler for each step.
 */
package org.pelrirel.android.v6.custom.view;

public interface OverScrollable {

	public enum ScrollDirection {
		HORIZONTAL, VERTICAL
	}

	ScrollDirection getDirection();

	int getMaxBouncing();

	boolean overScroll(int deltaX, int deltaY, int scrollX, int scrollY,
					   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
					   int maxOverScrollY, boolean isTouchEvent);

	boolean canOverScroll();
}
