package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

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
}
