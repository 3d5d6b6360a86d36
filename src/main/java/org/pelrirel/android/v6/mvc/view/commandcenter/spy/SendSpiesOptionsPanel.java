package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.pelrirel.android.v6.custom.view.CustomSlider;

/**
 * Options container registered as a slider listener.
 */
@SuppressLint("ResourceAsColor")
public class SendSpiesOptionsPanel extends LinearLayout implements CustomSlider.ValueChangedListener {

	public SendSpiesOptionsPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SendSpiesOptionsPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Slider progress is accepted here but changes nothing.
	 */
	@Override
	public final void onValueChanged(int progress) {
	}
}
