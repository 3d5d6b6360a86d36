package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label text view that shows its text followed by a colon, as in "Distance:". The colon can be
 * switched off with setDisableColon; an empty text, or one already ending in a colon, gets none.
 */
public class ColonTextView extends TextView {

	private boolean disableColon;

	/** The text as set, without the colon. */
	private CharSequence plainText;

	public ColonTextView(final Context context) {
		super(context);
	}

	public ColonTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ColonTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		plainText = text;
		super.setText(withColon(text), type);
	}

	/**
	 * Shows the text without (true) or with (false) the colon from now on.
	 */
	public void setDisableColon(boolean disableColon) {
		this.disableColon = disableColon;
		setText(plainText);
	}

	private CharSequence withColon(CharSequence text) {
		if (disableColon || TextUtils.isEmpty(text) || text.charAt(text.length() - 1) == ':') {
			return text;
		}
		return TextUtils.concat(text, ":");
	}
}
