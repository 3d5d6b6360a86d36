/*
 * Text view that shows optional left and right compound drawables, read from XML attributes, at
 * one shared pixel size. Every constructor calls applyAttributes, which reads the ids and size
 * and, when a width is given, rescales each bitmap to that width and height. The setters later
 * reuse the stored size for drawables passed in from code.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class DrawableSizeTextView extends TextView {

	/**
	 * Resource ids of the two drawables, or -1 when the attribute is absent.
	 */
	private int leftDrawableId;
	private int rightDrawableId;

	/**
	 * Target size in pixels. A width of 0 keeps each drawable at its own size, and a height of 0
	 * is derived from the left drawable's aspect ratio, or from the right drawable's when no left
	 * one is set.
	 */
	private int drawableWidth;
	private int drawableHeight;

	public DrawableSizeTextView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public DrawableSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(attrs);
	}

	public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {

		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DrawableSizeTextView, 0, 0);

		leftDrawableId = a.getResourceId(R.styleable.DrawableSizeTextView_leftDrawable, -1);
		rightDrawableId = a.getResourceId(R.styleable.DrawableSizeTextView_rightDrawable, -1);

		drawableWidth = a.getDimensionPixelSize(R.styleable.DrawableSizeTextView_drawableWidth, 0);
		drawableHeight = a.getDimensionPixelSize(R.styleable.DrawableSizeTextView_drawableHeight, 0);

		// The typed array is recycled once all values are read and must not be used afterwards.
		a.recycle();

		Drawable leftDrawable = null;
		if (leftDrawableId != -1) {
			if (drawableWidth != 0) {
				Drawable dr = ContextCompat.getDrawable(getContext(), leftDrawableId);

				if (drawableHeight == 0) {
					// This is height over width. For example, a 100 by 50 drawable with
					// drawableWidth 48 gives a ratio of 0.5 and a height of 24.
					float ratio = (float) dr.getMinimumHeight() / dr.getMinimumWidth();
					float rHeight = drawableWidth * ratio;
					// The height is stored in the field, so the right drawable below finds it
					// non-zero and reuses it instead of its own ratio.
					drawableHeight = (int) rHeight;
				}

				// Scaling needs the raw bitmap, so the resource must be a bitmap drawable.
				Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
				leftDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, drawableWidth, drawableHeight, true));
			} else {
				leftDrawable = ContextCompat.getDrawable(getContext(), leftDrawableId);
			}
		}

		Drawable rightDrawable = null;
		if (rightDrawableId != -1) {
			if (drawableWidth != 0) {
				Drawable dr = ContextCompat.getDrawable(getContext(), rightDrawableId);

				if (drawableHeight == 0) {
					float ratio = (float) dr.getMinimumHeight() / dr.getMinimumWidth();
					float rHeight = drawableWidth * ratio;
					drawableHeight = (int) rHeight;
				}

				Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
				rightDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, drawableWidth, drawableHeight, true));
			} else {
				rightDrawable = ContextCompat.getDrawable(getContext(), rightDrawableId);
			}
		}

		// The intrinsic bounds are the scaled bitmap's size, which is how the chosen size reaches
		// the layout.
		setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
	}

	/**
	 * Rescales the given bitmap drawable to the stored size. Passing all four slots replaces any
	 * right drawable with nothing.
	 */
	public void setLeftDrawable(Drawable leftDrawable) {
		Bitmap leftBitmap = ((BitmapDrawable)leftDrawable).getBitmap();
		Drawable leftDrawable1 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(leftBitmap, drawableWidth, drawableHeight, true));
		setCompoundDrawablesWithIntrinsicBounds(leftDrawable1, null, null, null);
	}

	/**
	 * Mirrors setLeftDrawable for the right side, so it also clears any left drawable.
	 */
	public void setRightDrawable(Drawable rightDrawable) {
		Bitmap rightBitmap = ((BitmapDrawable)rightDrawable).getBitmap();
		 Drawable rightDrawable1 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(rightBitmap, drawableWidth, drawableHeight, true));
		setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null);
	}
}
