package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.pelrirel.android.v6.R;

/**
 * CustomSlider for amounts beyond int (resources to donate or transport): a number field and a
 * SeekBar kept in sync. maxValue is the whole range; actualMaxValue, when not -1, is a lower cap
 * inside it. The SeekBar runs over SEEK_STEPS steps that stand for 0..maxValue.
 */
public class LongCustomSlider extends LinearLayout {

	/**
	 * Told after the value changed, by typing, dragging or setValue.
	 */
	public static interface OnSliderValueChangedListener {
		void onValueChanged();
	}

	/** Number of SeekBar steps that cover 0..maxValue. */
	private static final int SEEK_STEPS = 1000;

	/** The field where the player can type the value. */
	public EditText editText;
	private SeekBar seekBar;
	private long maxValue;
	private long actualMaxValue = -1;
	private long currentValue;
	/**
	 * When set, dragging the thumb past the cap (or to the end of the bar) gives exactly the cap,
	 * which the step rounding would otherwise miss.
	 */
	private boolean shouldForceMaxOnThumb;
	/** Set while the field is written from the bar, so the watcher does not move the bar back. */
	private boolean updatingFromBar;
	private OnSliderValueChangedListener valueChangedListener;

	public LongCustomSlider(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomSlider, 0, 0);
		// -1 means no extra layout.
		int additionalLayoutRes = attributes.getResourceId(R.styleable.CustomSlider_additionalLayout, -1);
		attributes.recycle();

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.component_custom_slider_layout, this, true);
		if (additionalLayoutRes != -1) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.additionalInfo);
			layoutInflater.inflate(additionalLayoutRes, layout, true);
			layout.setVisibility(View.VISIBLE);
		}
		View inputInfo = findViewById(R.id.input_info);
		if (inputInfo != null) {
			inputInfo.setVisibility(GONE);
		}

		editText = (EditText) findViewById(R.id.numberInput);
		editText.addTextChangedListener(new NumberInputWatcher());
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setMax(SEEK_STEPS);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
	}

	private final class NumberInputWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String valueText = s.toString();
			long value;
			try {
				value = valueText.isEmpty() ? 0 : Long.parseLong(valueText);
			} catch (NumberFormatException e) {
				value = getCap();
			}
			long cap = getCap();
			if (value > cap) {
				value = cap;
			}
			if (value < 0) {
				value = 0;
			}
			// A field that reads differently from the clamped value is rewritten; the nested call
			// then finds the value unchanged.
			if (!valueText.isEmpty() && !valueText.equals(String.valueOf(value))) {
				editText.setText(String.valueOf(value));
				editText.setSelection(editText.getText().length());
				return;
			}
			if (currentValue != value) {
				currentValue = value;
				if (!updatingFromBar) {
					seekBar.setProgress(toProgress(value));
				}
				if (valueChangedListener != null) {
					valueChangedListener.onValueChanged();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	private final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			long value = toValue(progress);
			long cap = getCap();
			if (value > cap || (shouldForceMaxOnThumb && progress == SEEK_STEPS)) {
				value = cap;
				bar.setProgress(toProgress(cap));
			}
			updatingFromBar = true;
			editText.setText(String.valueOf(value));
			updatingFromBar = false;
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
		}
	}

	private long getCap() {
		return actualMaxValue == -1 ? maxValue : actualMaxValue;
	}

	private int toProgress(long value) {
		return maxValue <= 0 ? 0 : (int) (value * SEEK_STEPS / maxValue);
	}

	private long toValue(int progress) {
		return maxValue * progress / SEEK_STEPS;
	}

	public void setShouldForceMaxOnThumb(boolean shouldForceMaxOnThumb) {
		this.shouldForceMaxOnThumb = shouldForceMaxOnThumb;
	}

	public void setOnSliderValueChangedListener(OnSliderValueChangedListener listener) {
		valueChangedListener = listener;
	}

	public long getMaxValue() {
		return maxValue;
	}

	/**
	 * The whole range of the slider; the current value is clamped to it.
	 */
	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
		if (actualMaxValue > maxValue) {
			actualMaxValue = maxValue;
		}
		setValue(Math.min(currentValue, getCap()));
	}

	/**
	 * Caps the reachable value inside the range (clamped to maxValue) and clears the field, which
	 * then reads as 0.
	 */
	public void setActualMaxValue(long actualMaxValue) {
		this.actualMaxValue = Math.min(actualMaxValue, maxValue);
		editText.setText("");
	}

	/**
	 * Caps the reachable value like setActualMaxValue but keeps the current value, lowered to the
	 * new cap when it lies above it.
	 */
	public void setActualMaxValueWithCurrent(long actualMaxValue) {
		this.actualMaxValue = Math.min(actualMaxValue, maxValue);
		if (currentValue > this.actualMaxValue) {
			setValue(this.actualMaxValue);
		}
	}

	public void setValue(long value) {
		editText.setText(String.valueOf(value));
		seekBar.setProgress(toProgress(currentValue));
	}

	public long getValue() {
		return currentValue;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// LinearLayout.setEnabled does not reach its children, so both inputs are set directly.
		seekBar.setEnabled(enabled);
		editText.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
