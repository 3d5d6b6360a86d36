package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The special-offer styled buy button: an IOButton that layouts name by this class.
 */
public class IOSpecialOfferButton extends IOButton {

	public IOSpecialOfferButton(Context context) {
		super(context);
	}

	public IOSpecialOfferButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IOSpecialOfferButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
