package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The quantity slider of the scrap panel (crafting ScrapFragment, layout scrap_layout): a CustomSlider with the standard slider layout.
 */
public class ScrapSlider extends CustomSlider {

	public ScrapSlider(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
}
