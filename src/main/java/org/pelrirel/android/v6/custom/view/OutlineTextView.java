/*
 * Draws text with an optional coloured outline. Each frame paints the text once as a stroke in the
 * outline colour, then again as a normal fill on top, so the outline shows only around the glyph
 * edges. The outline is switched on by the outlineColor XML attribute or by setOutline, and every
 * constructor also loads a font from the app's assets.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class OutlineTextView extends TextView {

	/**
	 * Null means no outline, and onDraw then makes a single plain pass.
	 */
	private Integer outlineColor;
	private int outlineWidth;

	public OutlineTextView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	@SuppressLint("Recycle")
    private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
			if (a.hasValue(R.styleable.OutlineTextView_outlineColor)) {
				// The width is read only when a colour is given and defaults to 1 px; without
				// outlineColor in XML the view has no outline.
				int outlineWidth = a.getDimensionPixelSize(R.styleable.OutlineTextView_outlineWidth, 1);
				int outlineColor = a.getColor(R.styleable.OutlineTextView_outlineColor, Color.BLACK);
				this.outlineWidth = outlineWidth;
				this.outlineColor = outlineColor;
			}
			a.recycle();
		}
        try {
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Georgia.ttf");
            setTypeface(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saved before the stroke pass because setTextColor below overwrites it; restoring the
		// whole list keeps state colours such as pressed or disabled.
		ColorStateList textColor = getTextColors();
		if (outlineColor != null) {
			setTextColor(outlineColor);
			getPaint().setStrokeWidth(outlineWidth);
			getPaint().setStyle(Paint.Style.STROKE);
			super.onDraw(canvas);
			setTextColor(textColor);
			// Stroke width and style are reset so the second pass fills the glyphs normally.
			getPaint().setStrokeWidth(0);
			getPaint().setStyle(Paint.Style.FILL);
		}
		super.onDraw(canvas);
	}

	/**
	 * Sets the stroke width (px) and colour of the outline drawn behind the text, and redraws.
	 */
	public void setOutline(int width, int color) {
		this.outlineWidth = width;
		this.outlineColor = color;
		invalidate();
	}
}
