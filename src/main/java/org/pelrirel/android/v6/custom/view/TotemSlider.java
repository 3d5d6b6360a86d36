package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The quantity slider of the totem footer (crafting TotemFragment, layout totem_view_footer): a CustomSlider with the standard slider layout.
 */
public class TotemSlider extends CustomSlider {

	public TotemSlider(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
}
