package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.Map;

import org.pelrirel.android.v6.custom.view.isometricMap.MapAnimation;

/**
 * The <code>AnimatedSprite</code> class represents an animated sprite.
 */
public class AnimatedSprite extends MapAnimation {

	/**
	 * The value indexes DIRECTION_TO_ANIMATION_MAP and must match the quarter-turn index computed
	 * in getAnimationRow.
	 */
	public enum Direction {

		UP(0), LEFT(1), DOWN(2), RIGHT(3);

		private int value;

		private Direction(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * The listener interface for receiving animation finished events. The
	 * listener is registered with
	 * <code>setOnApplicationFinishedListener</code>; when the sprite reaches its
	 * end point, <code>onApplicationFinished</code> is invoked.
	 */
	interface OnApplicationFinishedListener {

		/**
		 * On application finished.
		 * 
		 * @param sprite
		 *            the sprite
		 */
		void onApplicationFinished(AnimatedSprite sprite);
	}

	/**
	 * Distance from the end point below which isAtRest reports true.
	 */
	private static final float TOLERANCE = 0.01f;

	/**
	 * Sprite-sheet row for each direction, indexed by Direction value; a direction that is never
	 * set uses row 0.
	 */
	int[] DIRECTION_TO_ANIMATION_MAP = new int[4];

	/** The start x. */
	private int startX = 0;

	/** The start y. */
	private int startY = 0;

	/** The end x. */
	private int endX = 0;

	/** The end y. */
	private int endY = 0;

	/** The width. */
	private float width;

	/** The height. */
	private float height;

	/** The current frame. */
	private int currentFrame = 0;

	/** The listener. */
	private OnApplicationFinishedListener listener;

	/** The img path. */
	private String imgPath;

	/** The is started. */
	private boolean isStarted = false;

	/** The start time. */
	private long startTime;

	/** The current time. */
	private long currentTime;

	/** The elapsed time. */
	private long elapsedTime;

	/** The duration. */
	private long duration;

	/** The current value. */
	private float currentValue;

	/** The dst. */
	private RectF dst = new RectF();

	/** The src. */
	private Rect src = new Rect();

	/** The num columns. */
	private int numColumns;

	/** The paint. */
	private Paint paint;

	/** The current position. */
	private float x, y;

	/**
	 * Instantiates a new animated sprite.
	 * 
	 * @param imgPath
	 *            the img path
	 * @param imgWidth
	 *            the img width
	 * @param imgHeight
	 *            the img height
	 * @param numRows
	 *            the num rows
	 * @param numColumns
	 *            the num columns
	 * @param startPoint
	 *            the start point
	 * @param endPoint
	 *            the end point
	 * @param duration
	 *            the duration
	 * @param elapsedTime
	 *            the elapsed time
	 * @param color
	 *            the color
	 */
	public AnimatedSprite(String imgPath, float imgWidth, float imgHeight, int numRows, int numColumns, Point startPoint,
			Point endPoint, long duration, long elapsedTime, int color) {
		setImgPath(imgPath);
		this.numColumns = numColumns;
		// Frame size is one cell of the sheet: a 400x200 image with 4 columns and 2 rows gives
		// 100x100 frames.
		this.width = imgWidth / numColumns;
		this.height = imgHeight / numRows;
		this.setStartX(startPoint.x);
		this.setStartY(startPoint.y);
		this.setEndX(endPoint.x);
		this.setEndY(endPoint.y);
		this.duration = duration;
		// A non-zero elapsedTime starts the sprite partway along its path, and it is also added on
		// every update.
		this.elapsedTime = elapsedTime;
		initPaint(color);

		// get the initial values
		x = getCurrentValue(startX, endX, elapsedTime);
		y = getCurrentValue(startY, endY, elapsedTime);

	}

	/**
	 * Inits the paint.
	 * 
	 * @param color
	 *            the color
	 */
	private void initPaint(int color) {
		paint = new Paint();
		paint.setColor(color);
		paint.setAlpha(128);
		paint.setAntiAlias(false);

		// for line
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setAlpha(128);
		// A semi-transparent round-capped stroke, used in draw() only for the line from start to
		// end.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3);
	}

	/**
	 * Sets the on application finished listener.
	 * 
	 * @param listener
	 *            the new on application finished listener
	 */
	public void setOnApplicationFinishedListener(OnApplicationFinishedListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns an ax value of the current frame
	 * 
	 * @param currentTime
	 *            the current time
	 */
	public float getCurrentValueX(long currentTime) {
		return getCurrentValue(startX, endX, currentTime);
	}

	/**
	 * Returns an ay value of the current frame
	 * 
	 * @param currentTime
	 *            the current time
	 */
	public float getCurrentValueY(long currentTime) {
		return getCurrentValue(startY, endY, currentTime);

	}

	/**
	 * Linear interpolation between the start and end values.
	 * 
	 * @param startValue
	 *            the start value
	 * @param endValue
	 *            the end value
	 * @param currentTime
	 *            the current time
	 */
	private float getCurrentValue(float startValue, float endValue, long currentTime) {

		// Past the duration the exact end value is returned, so the equality test in update can
		// match. Start 0, end 100, duration 1000 and time 250 give 25.
		if (currentTime >= duration) {
			currentValue = endValue;
		} else {
			currentValue = startValue + (endValue - startValue) * currentTime / duration;
			if (currentTime >= duration) {
				currentValue = endValue;
			}
		}
		return currentValue;
	}

	/**
	 * Method to move current frame for each time.
	 * 
	 * @param deltaTime
	 *            the delta time
	 */
	@Override
	public void update(long deltaTime) {

		if (!isStarted) {
			startTime = System.currentTimeMillis();
			isStarted = true;
		}

		currentTime = System.currentTimeMillis();

		// Milliseconds since the first update, plus the initial offset.
		long elapsed = currentTime - startTime + elapsedTime;

		x = getCurrentValueX(elapsed);
		y = getCurrentValueY(elapsed);

		// Exact comparison relies on the clamp in getCurrentValue. The listener is called again on
		// each later update while the sprite sits at the end.
		if (x == endX && y == endY) {
			if (listener != null) {
				listener.onApplicationFinished(this);
			}
		}
		// Advances one column per update, whatever the time step, wrapping at numColumns.
		currentFrame = ++currentFrame % numColumns;
	}

	/**
	 * Draw the appropriate frame.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param bmp
	 *            the bmp
	 */
	public void draw(Canvas canvas, Bitmap bmp) {

		// Column comes from the frame counter, row from the direction of travel.
		float srcX = currentFrame * width;
		float srcY = getAnimationRow() * height;

		src.set(Math.round(srcX), Math.round(srcY), Math.round(srcX + width), Math.round(srcY + height));
		// The frame is centred on the current position.
		dst.set(Math.round(x - width / 2), Math.round(y - height / 2), Math.round(x + width / 2),
				Math.round(y + height / 2));

		// The path line is drawn first so the sprite appears on top of it.
		canvas.drawLine(startX, startY, endX, endY, paint);

		canvas.drawBitmap(bmp, src, dst, null);

	}

	/**
	 * Gets the animation row.
	 * 
	 * @return the animation row
	 */
	private int getAnimationRow() {

		// Taking atan2 with (dx, dy) measures the angle from the +y axis. Dividing by a quarter
		// turn and adding 2 maps it into 0..4. Screen y grows downward, so moving down gives 2
		// (DOWN), right 3, left 1, and up 4, which % 4 turns into 0 (UP). At the end point dx = dy
		// = 0, which gives DOWN.
		double dirDouble = (Math.atan2(endX - x, endY - y) / (Math.PI / 2) + 2);

		int direction = (int) Math.round(dirDouble) % 4;

		return DIRECTION_TO_ANIMATION_MAP[direction];
	}

	/**
	 * Sets the rows for directions.
	 * 
	 * @param directionToRowIndex
	 *            the direction to row index
	 */
	public void setRowsForDirections(Map<Direction, Integer> directionToRowIndex) {
		Direction direction;
		Integer rowIndex;

		Iterator<Map.Entry<Direction, Integer>> it = directionToRowIndex.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<AnimatedSprite.Direction, Integer> pairs = it.next();
			direction = pairs.getKey();
			rowIndex = pairs.getValue();
			setRowForDirection(rowIndex, direction);

		}
	}

	/**
	 * Sets the row for direction.
	 * 
	 * @param rowIndex
	 *            the row index
	 * @param direction
	 *            the direction
	 */
	public void setRowForDirection(int rowIndex, Direction direction) {
		DIRECTION_TO_ANIMATION_MAP[direction.getValue()] = rowIndex;
	}

	/**
	 * Checks if is at rest.
	 * 
	 * @return true, if is at rest
	 */
	public boolean isAtRest() {

		// Uses a tolerance, unlike the exact test in update.
		boolean isAtRestX = Math.abs(endX - x) < TOLERANCE;
		boolean isAtRestY = Math.abs(endY - y) < TOLERANCE;

		return isAtRestX && isAtRestY;
	}

	/**
	 * Gets the start x.
	 * 
	 * @return the start x
	 */
	public int getStartX() {
		return startX;
	}

	/**
	 * Sets the start x.
	 * 
	 * @param startX
	 *            the new start x
	 */
	public void setStartX(int startX) {
		this.startX = startX;
	}

	/**
	 * Gets the start y.
	 * 
	 * @return the start y
	 */
	public int getStartY() {
		return startY;
	}

	/**
	 * Sets the start y.
	 * 
	 * @param startY
	 *            the new start y
	 */
	public void setStartY(int startY) {
		this.startY = startY;
	}

	/**
	 * Gets the end x.
	 * 
	 * @return the end x
	 */
	public int getEndX() {
		return endX;
	}

	/**
	 * Sets the end x.
	 * 
	 * @param endX
	 *            the new end x
	 */
	public void setEndX(int endX) {
		this.endX = endX;
	}

	/**
	 * Gets the end y.
	 * 
	 * @return the end y
	 */
	public int getEndY() {
		return endY;
	}

	/**
	 * Sets the end y.
	 * 
	 * @param endY
	 *            the new end y
	 */
	public void setEndY(int endY) {
		this.endY = endY;
	}

	/**
	 * Gets the image path.
	 * 
	 * @return the image path
	 */
	public String getImgPath() {
		return imgPath;
	}

	/**
	 * Sets the image path.
	 * 
	 * @param imgPath
	 *            the new image path
	 */
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
