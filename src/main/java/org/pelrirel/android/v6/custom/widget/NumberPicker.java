package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The game's number picker: a platform NumberPicker that layouts can name by this class, showing
 * either numbers or the displayed values set on it.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private OnValueChangeListener valueChangeListener;

	@Override
	public void setOnValueChangedListener(OnValueChangeListener listener) {
		super.setOnValueChangedListener(listener);
		valueChangeListener = listener;
	}

	/**
	 * Steps the value one position up (increment) or down, wrapping at the ends when the wheel
	 * wraps and stopping there otherwise, and tells the value-change listener of a change.
	 */
	public void changeValueByOne(boolean increment) {
		int oldValue = getValue();
		int newValue = increment ? oldValue + 1 : oldValue - 1;
		if (newValue > getMaxValue()) {
			newValue = getWrapSelectorWheel() ? getMinValue() : getMaxValue();
		} else if (newValue < getMinValue()) {
			newValue = getWrapSelectorWheel() ? getMaxValue() : getMinValue();
		}
		if (newValue != oldValue) {
			setValue(newValue);
			if (valueChangeListener != null) {
				valueChangeListener.onValueChange(this, oldValue, newValue);
			}
		}
	}

	private boolean shouldMeasureString;

	/**
	 * When true, the picker is made at least as wide as its longest displayed string, measured
	 * with the paint of its text input.
	 */
	public void setShouldMeasureString(boolean shouldMeasureString) {
		this.shouldMeasureString = shouldMeasureString;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		String[] values = getDisplayedValues();
		if (!shouldMeasureString || values == null) {
			return;
		}
		EditText input = null;
		for (int i = 0; i < getChildCount() && input == null; i++) {
			View child = getChildAt(i);
			if (child instanceof EditText) {
				input = (EditText) child;
			}
		}
		if (input == null) {
			return;
		}
		float widest = 0;
		for (String value : values) {
			if (value != null) {
				widest = Math.max(widest, input.getPaint().measureText(value));
			}
		}
		int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight()
				+ input.getPaddingLeft() + input.getPaddingRight();
		if (width > getMeasuredWidth()) {
			setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
		}
	}
}
