/*
 * Slider variant that inflates the compact layout and, by overriding initViews, never inflates the
 * extra layout named by the styleable attribute. All value handling comes unchanged from
 * CustomSlider.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.pelrirel.android.v6.R;

public class CustomSliderCompact extends CustomSlider {

	public CustomSliderCompact(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected final void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateLayout(layoutInflater);
	}
	
	@Override
	protected final void inflateLayout(LayoutInflater layoutInflater) {
		layoutInflater.inflate(R.layout.component_custom_slider_compact_layout, this, true);
	}
}
