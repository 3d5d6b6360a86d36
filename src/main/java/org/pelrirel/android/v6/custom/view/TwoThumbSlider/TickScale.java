package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Holds the geometry and paint of the horizontal bar with tick marks on it.
 */
public final class TickScale {
	final float left; //Coordinate of left end of bar
	final float right; //Coordinate of right end of bar
	final float centerY; //Y-coordinate of vertical center of the bar
	/**
	 * tickCount must be at least 2, otherwise tickSpacing becomes infinite.
	 */
	int tickIntervals; //tickCount - 1 (used in calculations)
	float tickSpacing; //Number of pixels between each tick
	final Paint barPaint;
	private final float tickHeightPx;
	final float topEdge; //y-Coordinate of the top of each tick mark
	final float bottomEdge; //y-Coordinate of the bottom of each tick mark

	/**
	 * Constructor for TickScale instances.  Computes the ticks along the bar
	 * @param context The Context the RangeBar is displayed in
	 * @param left The Coordinate of left end of bar
	 * @param tickCount The number of ticks along the bar
	 * @param tickHeight The height the ticks in dp
	 * @param barWeight The thickness of the bar upon which the ticks are draw
	 * @param barColor The color of the bar upon which the ticks are draw
	 */
	TickScale(Context context, float left, float yPos, float length, int tickCount, float tickHeight,
			float barWeight, int barColor) {
		this.left = left;
		this.right = left + length;
		this.centerY = yPos;
		tickIntervals = tickCount - 1;
		// For example, length 460 and 5 ticks give 115 px between ticks.
		tickSpacing = length / tickIntervals;
		// Tick height is converted from dp to pixels; 24 dp at density 2 is 48 px.
		tickHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tickHeight,
				context.getResources().getDisplayMetrics());
		// Ticks are centred vertically on the bar.
		topEdge = centerY - tickHeightPx / 2;
		bottomEdge = centerY + tickHeightPx / 2;

		barPaint = new Paint();
		barPaint.setColor(barColor);
		barPaint.setStrokeWidth(barWeight);
		barPaint.setAntiAlias(true);
	}

	/**
	 * Gets the index of the tick nearest to a thumb
	 * @param thumb The thumb on the RangeBar
	 * @return The index of the tick the thumb is nearest to
	 */
	final int nearestTickIndex(SliderThumb thumb) {
		// Adding half a spacing before truncating rounds to the nearest tick. For example, x 200,
		// left 20 and spacing 115 give 237.5 / 115, about 2.07, so tick 2. The result is not
		// clamped to 0..tickIntervals.
		int nearestTickIndex = (int) ((thumb.centerX - left + tickSpacing / 2f) / tickSpacing);
		return nearestTickIndex;
	}
}
