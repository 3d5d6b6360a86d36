package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import org.pelrirel.android.v6.R;

/**
 * RangeBar component for Android. Allows users to choose a range by dragging
 * the endpoints.
 */
public class RangeBar extends View {

	/**
	 * Listener interface to track when rangebars are adjusted.
	 */
	public interface OnRangeBarChangeListener {
		/**
		 * Notification that the selectors have been adjusted to a user specified value.
		 */
		void onIndexesChanged(int leftThumbIndex, int rightThumbIndex);
	}

	/**
	 * Alpha 15 of 255 leaves the default bar almost transparent.
	 */
	private static final int defaultBarColor = Color.argb(15, 255, 51, 181);

	// These fields can be set as attributes in the layout XML
	private int mTickCount = 3; // The number of "reference lines" indicating notches/ticks that can be selected
	private float mTickHeight = 24; // The height of the ticks along the RangeBar
	private float mBarWeight = 10; // The width of the line upon which the ticks are drawn
	private int mBarColor = defaultBarColor; // The color of the line upon which the ticks are drawn
	private float mConnectingLineWeight = 4; // The width of the line that connects the chosen values together
	private int mConnectingLineColor = 0xFF33B5E5; // The color of the line that connects the chosen values together
	private int mThumbImageNormal = R.drawable.img_slider_button; // The normal image for the thumb
	private int mThumbImagePressed = R.drawable.img_slider_button; // The image to use for the thumb's drag event
	private float mThumbRadius = -1; // The radius of the thumb's circular part (normal state)
	private int mThumbColorNormal = 0xFFFFFFFF; // The color of the inner part of the thumb when "normal"
	private int mThumbColorPressed = 0xFFFFFFFF; // The color of the inner part of the thumb when pressed

	// True until a thumb is pressed or the state is restored; while set, setTickCount resets the indexes
	private boolean firstSetTickCount = true;

	// The width of the view when the measure spec is unspecified.
	private int defaultMeasureWidth = 500;

	// The height of the view when the measure spec is unspecified; also caps wrap_content.
	private int defaultMeasureHeight = 100;

	// Helpers that hold the drawing state
	private TickScale tickScale;
	private ConnectingLine connectingLine;
	private SliderThumb leftThumb;
	private SliderThumb rightThumb;

	// Indexes used to set the two thumbs
	private int leftIndex = 0;
	/**
	 * Fixed from the field default of 3 at construction. setTickCount and readAttributes reset it.
	 */
	private int rightIndex = mTickCount - 1;

	// Listeners
	private OnRangeBarChangeListener rangeBarChangeListener;

	/**
	 * Without attributes, readAttributes is skipped and the field defaults stay.
	 */
	public RangeBar(Context context) {
		super(context);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public RangeBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is nested under "instanceState" and handed back on restore.
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putInt("TICK_COUNT", mTickCount);
		bundle.putFloat("TICK_HEIGHT_DP", mTickHeight);
		bundle.putFloat("BAR_WEIGHT", mBarWeight);
		bundle.putInt("BAR_COLOR", mBarColor);
		bundle.putFloat("CONNECTING_LINE_WEIGHT", mConnectingLineWeight);
		bundle.putInt("CONNECTING_LINE_COLOR", mConnectingLineColor);
		bundle.putInt("THUMB_IMAGE_NORMAL", mThumbImageNormal);
		bundle.putInt("THUMB_IMAGE_PRESSED", mThumbImagePressed);
		bundle.putFloat("THUMB_RADIUS_DP", mThumbRadius);
		bundle.putInt("THUMB_COLOR_NORMAL", mThumbColorNormal);
		bundle.putInt("THUMB_COLOR_PRESSED", mThumbColorPressed);
		bundle.putInt("LEFT_INDEX", leftIndex);
		bundle.putInt("RIGHT_INDEX", rightIndex);
		bundle.putBoolean("FIRST_SET_TICK_COUNT", firstSetTickCount);
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Keys must match those written in onSaveInstanceState.
			mTickCount = bundle.getInt("TICK_COUNT");
			mTickHeight = bundle.getFloat("TICK_HEIGHT_DP");
			mBarWeight = bundle.getFloat("BAR_WEIGHT");
			mBarColor = bundle.getInt("BAR_COLOR");
			mConnectingLineWeight = bundle.getFloat("CONNECTING_LINE_WEIGHT");
			mConnectingLineColor = bundle.getInt("CONNECTING_LINE_COLOR");
			mThumbImageNormal = bundle.getInt("THUMB_IMAGE_NORMAL");
			mThumbImagePressed = bundle.getInt("THUMB_IMAGE_PRESSED");
			mThumbRadius = bundle.getFloat("THUMB_RADIUS_DP");
			mThumbColorNormal = bundle.getInt("THUMB_COLOR_NORMAL");
			mThumbColorPressed = bundle.getInt("THUMB_COLOR_PRESSED");
			leftIndex = bundle.getInt("LEFT_INDEX");
			rightIndex = bundle.getInt("RIGHT_INDEX");
			firstSetTickCount = bundle.getBoolean("FIRST_SET_TICK_COUNT");

			int tempLeft = leftIndex;
			int tempRight = rightIndex;

			// Restored indexes that do not fit the restored tick count throw instead of being
			// clamped.
			if (isIndexOutOfBounds(tempLeft, tempRight)) {
				Log.e("RangeBar", "A thumb index is out of bounds." +
						" Check that it is between 0 and mTickCount - 1");
				throw new IllegalArgumentException("A thumb index is out of bounds." +
						" Check that it is between 0 and mTickCount - 1");
			} else {
				// After a restore, setTickCount keeps the restored indexes instead of resetting
				// them.
				if (firstSetTickCount) {
					firstSetTickCount = false;
				}
			}
			leftIndex = tempLeft;
			rightIndex = tempRight;

			// getWidth and getHeight may still be 0 here. onSizeChanged rebuilds the thumbs once
			// the view is laid out.
			rebuildThumbs();

			if (rangeBarChangeListener != null) {
				rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
			}
			invalidate();
			requestLayout();
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		// Sets the width
		if (widthMode == MeasureSpec.AT_MOST) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = defaultMeasureWidth;
		}

		// Sets the height
		if (heightMode == MeasureSpec.AT_MOST) {
			// wrap_content height is 100 px, or less if the parent offers less.
			height = Math.min(defaultMeasureHeight, heightSize);
		} else if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = defaultMeasureHeight;
		}

		// MUST CALL THIS
		setMeasuredDimension(width, height);
	}

	/**
	 * Rebuilds the bar after dimensions change, like after device rotation
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		Context context = this.getContext();

		float marginLeft = 0;
		float barLength;
		float thumbYPos = h / 2.0f;

		// Initialize thumbs to the desired indexes
		leftThumb = new SliderThumb(context, thumbYPos, mThumbColorNormal, mThumbColorPressed,
				mThumbRadius, mThumbImageNormal, mThumbImagePressed);
		rightThumb = new SliderThumb(context, thumbYPos, mThumbColorNormal, mThumbColorPressed,
				mThumbRadius, mThumbImageNormal, mThumbImagePressed);
		// The bar is inset by half a thumb on each side so a thumb at either end stays inside the
		// view. For example, w 500 and halfWidth 20 give a bar from 20 to 480, length 460.
		marginLeft = leftThumb.halfWidth;
		barLength = w - 2 * marginLeft;

		tickScale = new TickScale(context, marginLeft, thumbYPos, barLength,
				mTickCount, mTickHeight, mBarWeight, mBarColor);
		// Index to x: with 5 ticks, length 460 and margin 20, index 2 gives 2/4 * 460 + 20 = 250.
		leftThumb.centerX = (leftIndex / (float) (mTickCount - 1)) * barLength + marginLeft;
		rightThumb.centerX = (rightIndex / (float) (mTickCount - 1)) * barLength + marginLeft;

		//Set indexes in case nearest tick has changed
		int newLeftIndex = tickScale.nearestTickIndex(leftThumb);
		int newRightIndex = tickScale.nearestTickIndex(rightThumb);
		if (newLeftIndex != leftIndex || newRightIndex != rightIndex) {
			leftIndex = newLeftIndex;
			rightIndex = newRightIndex;
			if (rangeBarChangeListener != null) {
				rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
			}
		}

		connectingLine = new ConnectingLine(context, thumbYPos,
				mConnectingLineWeight, mConnectingLineColor);
	}

	/**
	 * Draws the RangeBar to the screen.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// tickScale, the thumbs and connectingLine must already exist; onSizeChanged creates them.
		super.onDraw(canvas);

		// bar with a tick at each step and one at its right end
		TickScale tickScale = this.tickScale;
		canvas.drawLine(tickScale.left, tickScale.centerY, tickScale.right, tickScale.centerY,
				tickScale.barPaint);
		// Ticks 0 to tickIntervals - 1 are placed by spacing. The last tick is drawn exactly at
		// the right end.
		for (int i = 0; i < tickScale.tickIntervals; i++) {
			float tickX = tickScale.left + i * tickScale.tickSpacing;
			canvas.drawLine(tickX, tickScale.topEdge, tickX, tickScale.bottomEdge, tickScale.barPaint);
		}
		canvas.drawLine(tickScale.right, tickScale.topEdge, tickScale.right, tickScale.bottomEdge,
				tickScale.barPaint);

		// line between the two thumbs
		canvas.drawLine(leftThumb.centerX, connectingLine.lineY, rightThumb.centerX, connectingLine.lineY,
				connectingLine.paint);
		leftThumb.draw(canvas);
		rightThumb.draw(canvas);
	}

	/**
	 * Measures x and y coordinates of the touch event. If no thumb was pressed,
	 * determines which thumb is the closest and moves it to that x-coordinate.
	 * Also, determines if the thumb was pressed or released.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!isEnabled()) {
			return false;
		}
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float xCurrent = e.getX();
				// Only one thumb is dragged at a time; the left one wins if both are marked
				// pressed.
				if (leftThumb.pressed) { //if left thumb is pressed, drag it
					moveThumb(leftThumb, xCurrent);
				} else if (rightThumb.pressed) { //if right thumb is pressed, drag it
					moveThumb(rightThumb, xCurrent);
				}

				// Swapping the objects keeps leftThumb as the one with the smaller x, so leftIndex
				// never exceeds rightIndex. The pressed flag travels with the swapped object.
				if (leftThumb.centerX > rightThumb.centerX) { //if left thumb after right thumb, swap them
					SliderThumb temp = leftThumb;
					leftThumb = rightThumb;
					rightThumb = temp;
				}

				int newLeftIndex = tickScale.nearestTickIndex(leftThumb);
				int newRightIndex = tickScale.nearestTickIndex(rightThumb);
				if (newLeftIndex != this.leftIndex || newRightIndex != this.rightIndex) {
					this.leftIndex = newLeftIndex;
					this.rightIndex = newRightIndex;
					if (rangeBarChangeListener != null) {
						rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
					}
				}
				getParent().requestDisallowInterceptTouchEvent(true); //keep the parent from taking the drag
				break;
			case MotionEvent.ACTION_DOWN:
				xCurrent = e.getX();
				float yCurrent = e.getY();

				//while the left thumb isn't pressed, check which thumb was touched
				if (!leftThumb.pressed && leftThumb.isTouched(xCurrent, yCurrent)) {
					onThumbPressed(leftThumb);
				} else if (!leftThumb.pressed && rightThumb.isTouched(xCurrent, yCurrent)) {
					onThumbPressed(rightThumb);
				}
				break;
			// Release and cancel both snap the thumb and give touch handling back to the parent.
			case MotionEvent.ACTION_UP: //continue on to cancel action
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false); //let the parent intercept again

				//measure coordinates
				xCurrent = e.getX();
				yCurrent = e.getY();

				if (leftThumb.pressed) {
					onThumbReleased(leftThumb);
				} else if (rightThumb.pressed) {
					onThumbReleased(rightThumb);
				} else {
					//if neither thumb was already selected, select the closer one
					if (Math.abs(leftThumb.centerX - xCurrent)
							< Math.abs(rightThumb.centerX - xCurrent)) {
						leftThumb.centerX = xCurrent;
						onThumbReleased(leftThumb);
					} else {
						rightThumb.centerX = xCurrent;
						onThumbReleased(rightThumb);
					}

					newLeftIndex = tickScale.nearestTickIndex(leftThumb);
					newRightIndex = tickScale.nearestTickIndex(rightThumb);
					if (newLeftIndex != this.leftIndex
							|| newRightIndex != this.rightIndex) {
						this.leftIndex = newLeftIndex;
						this.rightIndex = newRightIndex;
						if (rangeBarChangeListener != null) {
							rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
						}
					}
				}
				break;
			// Other actions are not consumed.
			default:
				return false;
		}

		return true;
	}

	/**
	 * Sets a listener to receive notifications of changes to the RangeBar.
	 * 
	 * @param listener
	 *            The RangeBar notification listener
	 */
	public void setOnRangeBarChangeListener(
			OnRangeBarChangeListener listener) {
		this.rangeBarChangeListener = listener;
	}

	/*
	 * Sets number of selectable ticks along the RangeBar. A higher value means
	 * more options for range selection.
	 * @param count Number of ticks
	 */
	public void setTickCount(int tickCount) {
		// At least 2 ticks are required, since positions divide by tickCount - 1.
		if (isValidTickCount(tickCount)) {
			mTickCount = tickCount;
			// Until a thumb is pressed or state is restored, each new count selects the full
			// range.
			if (firstSetTickCount) { //Sets indexes the first time the tickCount is set
				leftIndex = 0;
				rightIndex = mTickCount - 1;
				if (rangeBarChangeListener != null) {
					rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
				}
			}
			// Later counts keep the indexes unless they no longer fit; then the full range is
			// selected.
			if (isIndexOutOfBounds(leftIndex, rightIndex)) {
				leftIndex = 0;
				rightIndex = mTickCount - 1;
				if (rangeBarChangeListener != null) {
					rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
				}
			}
			// The thumbs take their margin from the thumbs already present.
			rebuildTickScale();
			rebuildThumbs();
		} else {
			Log.e("RangeBar", "tickCount less than 2; invalid tickCount.");
			throw new IllegalArgumentException(
					"tickCount less than 2; invalid tickCount.");
		}
	}

	/*
	 * Sets the height of the ticks.
	 * @param tickHeight Tick height in dp
	 */
	public void setTickHeight(float tickHeight) {
		mTickHeight = tickHeight;
		rebuildTickScale();
	}

	/*
	 * Sets the stroke width of the line the ticks are placed along.
	 * @param barWeight Stroke width of the bar
	 */
	public void setBarWeight(float barWeight) {
		mBarWeight = barWeight;
		rebuildTickScale();
	}

	/*
	 * Sets the color of the line the ticks are placed along.
	 * @param mBarColor Hex value of the color
	 */
	public void setBarColor(int barColor) {
		mBarColor = barColor;
		rebuildTickScale();
	}

	/*
	 * Sets the stroke width of the line drawn between user selections.
	 * @param connectingLineWeight Stroke width of the connecting line
	 */
	public void setConnectingLineWeight(float connectingLineWeight) {
		mConnectingLineWeight = connectingLineWeight;
		rebuildConnectingLine();
	}

	/*
	 * Sets the color of the line drawn between user selections.
	 * @param mConnectingLineColor Hex value of the color
	 */
	public void setConnectingLineColor(int connectingLineColor) {
		mConnectingLineColor = connectingLineColor;
		rebuildConnectingLine();
	}

	/*
	 * Sets the radius of the thumbs drawn along the RangeBar.
	 * @param thumbRadius Radius of the thumbs
	 */
	public void setThumbRadius(float thumbRadius) {
		mThumbRadius = thumbRadius;
		rebuildThumbs();
	}

	/**
	 * Sets the thumb image to use in its normal state
	 * the drawable resource ID
	 */
	public void setThumbImageNormal(int thumbImageNormalID) {
		mThumbImageNormal = thumbImageNormalID;
		rebuildThumbs();
	}

	/**
	 * Sets the thumb image to use in its pressed state
	 * the drawable resource ID
	 */
	public void setThumbImagePressed(int thumbImagePressedID) {
		mThumbImagePressed = thumbImagePressedID;
		rebuildThumbs();
	}

	/*
	 * Sets the color of the thumb footer when in its normal mState
	 * @param color Hex color value
	 */
	public void setThumbColorNormal(int color) {
		mThumbColorNormal = color;
		rebuildThumbs();
	}

	/*
	 * Sets the color of the thumb footer when in its pressed mState
	 * @param color Hex color value
	 */
	public void setThumbColorPressed(int color) {
		mThumbColorPressed = color;
		rebuildThumbs();
	}

	/**
	 * @return the leftIndex
	 */
	public int getLeftIndex() {
		return this.leftIndex;
	}

	/**
	 * @return the rightIndex
	 */
	public int getRightIndex() {
		return this.rightIndex;
	}

	/**
	 * Initializes the attributes/fields of RangeBar, using values from the XML
	 * parsed from the context
	 * 
	 * @param context
	 *            Context passed down from the constructor
	 * @param attrs
	 *            Attributes parsed from the XML, leave null if initializing via
	 *            Java code
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(
				attrs, R.styleable.RangeBar, 0, 0);
		try {
			Integer tmpTickCount = ta.getInteger(R.styleable.RangeBar_tickCount, 3);
			if (isValidTickCount(tmpTickCount)) {
				this.mTickCount = tmpTickCount;
				leftIndex = 0;
				rightIndex = mTickCount - 1;
				// Called only from constructors, so no listener is set yet.
				if (rangeBarChangeListener != null) {
					rangeBarChangeListener.onIndexesChanged(leftIndex, rightIndex);
				}
			} else {
				Log.e("RangeBar", "tickCount less than 2; invalid tickCount. XML input ignored.");
			}
			mTickHeight = ta.getDimension(R.styleable.RangeBar_tickHeight, 24);
			mBarWeight = ta.getDimension(R.styleable.RangeBar_barWeight, 10);
			mBarColor = ta.getColor(R.styleable.RangeBar_barColor, defaultBarColor);
			mConnectingLineWeight = ta.getDimension(R.styleable.RangeBar_connectingLineWeight, 4);
			mConnectingLineColor = ta.getColor(R.styleable.RangeBar_connectingLineColor, 0xFF33B5E5);
			mThumbRadius = ta.getDimension(R.styleable.RangeBar_rangeThumbRadius, -1);
			mThumbImageNormal = ta.getResourceId(R.styleable.RangeBar_thumbImageNormal, R.drawable.img_slider_button);
			mThumbImagePressed = ta.getResourceId(R.styleable.RangeBar_thumbImagePressed, R.drawable.img_slider_button);
			mThumbColorNormal = ta.getColor(R.styleable.RangeBar_thumbColorNormal, 0xFFFFFFFF);
			mThumbColorPressed = ta.getColor(R.styleable.RangeBar_thumbColorPressed, 0xFFFFFFFF);
		} finally {
			// recycle runs in finally so the TypedArray is released even if reading fails.
			ta.recycle();
		}
	}

	/**
	 * Rebuilds the horizontal line (bar) with the ticks on it
	 */
	private void rebuildTickScale() {
		// Uses the current view size; before the first layout these are 0 and onSizeChanged
		// replaces the scale.
		tickScale = new TickScale(getContext(),
				getMarginLeft(), getYPos(), getBarLength(),
				mTickCount, mTickHeight, mBarWeight, mBarColor);
		invalidate();
	}

	/**
	 * Rebuilds the connecting line between the two thumbs
	 */
	private void rebuildConnectingLine() {
		connectingLine = new ConnectingLine(getContext(), getYPos(),
				mConnectingLineWeight, mConnectingLineColor);
		invalidate();
	}

	/**
	 * Rebuilds the two thumbs on the RangeBar
	 */
	private void rebuildThumbs() {
		Context context = getContext();
		float yPos = getYPos();
		// New thumbs start unpressed, so a drag in progress is dropped.
		leftThumb = new SliderThumb(context, yPos, mThumbColorNormal,
				mThumbColorPressed, mThumbRadius, mThumbImageNormal, mThumbImagePressed);
		rightThumb = new SliderThumb(context, yPos, mThumbColorNormal,
				mThumbColorPressed, mThumbRadius, mThumbImageNormal, mThumbImagePressed);

		float marginLeft = getMarginLeft();
		float barLength = getBarLength();
		leftThumb.centerX = (leftIndex / (float) (mTickCount - 1)) * barLength + marginLeft;
		rightThumb.centerX = (rightIndex / (float) (mTickCount - 1)) * barLength + marginLeft;

		invalidate();
	}

	/**
	 * Gets the distance from the left of the component to the left end of the horizontal bar
	 * @return Left margin
	 */
	private float getMarginLeft() {
		// 0 until the thumbs exist.
		return leftThumb != null ? leftThumb.halfWidth : 0;
	}

	/**
	 * Get the Y position of the horizontal bar
	 * @return Y position of the horizontal bar
	 */
	private float getYPos() {
		return getHeight() / 2.0f;
	}

	/**
	 * Gets the length of the horizontal bar
	 * @return Horizontal bar length
	 */
	private float getBarLength() {
		return getWidth() - 2 * getMarginLeft();
	}

	/**
	 * Determines whether an index is out of bounds
	 * @param leftThumbIndex Thumb index on the left side of the RangeBar
	 * @param rightThumbIndex Thumb index on the right side of the RangeBar
	 * @return true if the indexes are out of bounds, false otherwise
	 */
	private boolean isIndexOutOfBounds(int leftThumbIndex, int rightThumbIndex) {
		return leftThumbIndex < 0 || leftThumbIndex >= mTickCount ||
				rightThumbIndex < 0 || rightThumbIndex >= mTickCount;
	}

	/**
	 * Validates count given for RangeBar.
	 * Must be an int >= 2
	 * @param tickCount
	 *            An int value passed from the xml or a setter method.
	 * @return true if count is >= 2, false otherwise.
	 */
	private static boolean isValidTickCount(int tickCount) {
		return tickCount > 1;
	}

	/**
	 * Marks a thumb as pressed and redraws
	 * @param thumb The thumb that was pressed
	 */
	private void onThumbPressed(SliderThumb thumb) {
		// A press counts as the user choosing indexes, so setTickCount stops resetting them.
		if (firstSetTickCount) {
			firstSetTickCount = false;
		}
		thumb.pressed = true;
		invalidate();
	}

	/**
	 * Snaps a released thumb to its nearest tick and redraws
	 * @param thumb The thumb that was released
	 */
	private void onThumbReleased(SliderThumb thumb) {
		TickScale tickScale = this.tickScale;

		int tickIndex = tickScale.nearestTickIndex(thumb);
		// Snaps to the tick: left 20, spacing 115 and index 2 give 250. The result is clamped
		// because nearestTickIndex does not limit its result.
		float newX = tickScale.left + tickScale.tickSpacing * tickIndex;
		if (newX > this.tickScale.right) {
			newX = this.tickScale.right;
		}
		if (newX < this.tickScale.left) {
			newX = this.tickScale.left;
		}
		thumb.centerX = newX;
		thumb.pressed = false;
		invalidate();
	}

	/**
	 * Moves the thumb, keeping it between the ends of the bar, and redraws
	 * @param thumb The thumb to redraw
	 * @param xCurrent The current x position of the thumb
	 */
	private void moveThumb(SliderThumb thumb, float xCurrent) {
		// Keeps the dragged thumb on the bar.
		if (xCurrent < tickScale.left) {
			xCurrent = tickScale.left;
		}
		if (xCurrent > tickScale.right) {
			xCurrent = tickScale.right;
		}
		thumb.centerX = xCurrent;
		invalidate();
	}
}
