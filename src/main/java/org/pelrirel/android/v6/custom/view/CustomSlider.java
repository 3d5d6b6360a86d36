package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

/**
 * Number field and SeekBar kept in sync. maxValue sets the SeekBar range; actualMaxValue, when not
 * -1, is a lower cap inside that range.
 */
public class CustomSlider extends LinearLayout {
	
	/**
	 * Interface that will get the current instance of the slider when an action
	 * by the user related to value change is performed.
	 */
	public static interface SliderActionListener {
		public void onSliderAction(CustomSlider slider);
	}
	
	/**
	 * Interface that will get the new value from the slider if such value change
	 * has occured.
	 */
	public static interface ValueChangedListener {
		public void onValueChanged(int newValue);
	}
	
	private final class NumberInputWatcher implements TextWatcher {
		@Override
		public final void afterTextChanged(Editable s) {
			if (sizingInput) {
				return;
			}
			String valueText = s.toString();
			int value;
			try {
				// Empty text counts as 0 but is not rewritten, so the user can clear the field
				// while typing.
				if ("".equals(valueText)) {
					value = 0;
				} else {
					// drop a leading zero
					if (valueText.matches("0.*") && valueText.length() > 1) {
						int lastIndexOfNumber = 1;
						valueText = valueText.substring(lastIndexOfNumber);
						numberInput.setText(valueText);
						value = Integer.parseInt(valueText);
					} else {
						value = Integer.parseInt(valueText);
					}
				}
			} catch (NumberFormatException e) {
				// Text that does not parse as an int, such as a number beyond Integer.MAX_VALUE,
				// is replaced with the cap.
				if (actualMaxValue == -1) {
					value = maxValue;
				} else {
					value = actualMaxValue;
				}
				numberInput.setText(String.valueOf(value));
				e.printStackTrace();
			}
			// The cap is actualMaxValue if set, otherwise maxValue. Example: max 100, actual 40,
			// typing 75 gives 40.
			if (actualMaxValue == -1) {
				if (value > maxValue) {
					value = maxValue;
					numberInput.setText(String.valueOf(value));
				}
			} else {
				if (value > actualMaxValue) {
					value = actualMaxValue;
					numberInput.setText(String.valueOf(value));
				}
			}
			// For an attack a chosen amount is at least attackMinValue (0 stays "none"); the
			// minimum never goes past the cap.
			if (attackMinValue > 0 && value > 0 && value < attackMinValue) {
				int cap = actualMaxValue == -1 ? maxValue : actualMaxValue;
				value = Math.min(attackMinValue, cap);
				numberInput.setText(String.valueOf(value));
			}
			// Listeners hear only real changes. A nested call triggered by setText above may
			// already have updated currentValue.
			if (currentValue != value) {
				currentValue = value;
				seekBar.setProgress(value);
				if (valueChangedListener != null) {
					valueChangedListener.onValueChanged(value);
				}
				// A pending programmatic flag suppresses exactly one onSliderAction, and then both
				// flags are cleared. valueChangedListener is still told.
				if (sliderActionListener != null && !ignoreNextChange && !valueSetProgrammatically) {
					sliderActionListener.onSliderAction(CustomSlider.this);
				} else {
					ignoreNextChange = false;
					valueSetProgrammatically = false;
				}
			}
			numberInput.setSelection(numberInput.getText().length());
		}
		
		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// do nothing
		}
		
		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			// do nothing
		}
	}
	
	public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Dragging past actualMaxValue snaps the bar back to it.
			if (actualMaxValue != -1 && progress > actualMaxValue) {
				seekBar.setProgress(actualMaxValue);
				progress = actualMaxValue;
			}
			// Only user drags write the field, so programmatic progress changes don't loop back
			// through the watcher.
			if (fromUser) {
				numberInput.setText(String.valueOf(progress));
			}
		}
		
		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {
			// hide the virtual keyboard
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// When the cap is 1, touching the bar toggles between 0 and 1 instead of requiring a
			// drag.
			if (singleStep) {
				int singleStepMaxValue;
				if (actualMaxValue == -1) {
					singleStepMaxValue = maxValue;
				} else {
					singleStepMaxValue = actualMaxValue;
				}
				if (singleStepMaxValue == 1) {
					int progress;
					if (seekBar.getProgress() == singleStepMaxValue) {
						progress = 0;
					} else {
						progress = singleStepMaxValue;
					}
					seekBar.setProgress(progress);
					numberInput.setText(String.valueOf(progress));
				}
			}
			if (numberInput != null) {
				imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
			}
			if (sliderActionListener != null && !ignoreNextChange && !valueSetProgrammatically) {
				sliderActionListener.onSliderAction(CustomSlider.this);
			} else {
				ignoreNextChange = false;
				valueSetProgrammatically = false;
			}
		}
		
		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			// do nothing
		}
	}
	
	private int additionalLayoutRes;
	private EditText numberInput;

	/** The field where the player can type the value. */
	public EditText getNumberInput() {
		return numberInput;
	}
	private SeekBar seekBar;
	private TextView inputInfoView;
	private int maxValue;
	private boolean sizingInput;
	public boolean ignoreNextChange;
	private boolean singleStep;
	
	public void setGetSliderInstanceOnAction(SliderActionListener getSliderInstanceOnAction) {
		sliderActionListener = getSliderInstanceOnAction;
	}
	
	public int getMaxValue() {
		return maxValue;
	}
	
	private int actualMaxValue;
	
	public int getActualMaxValue() {
		return actualMaxValue;
	}
	
	private int currentValue;
	
	public CustomSlider(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.CustomSlider, 0, 0);
		// -1 means no extra layout.
		additionalLayoutRes = attributes.getResourceId(R.styleable.CustomSlider_additionalLayout, -1);
		attributes.recycle();
		
		// The layout must be inflated before the findViewById calls below.
		initViews();
		
		numberInput = (EditText) findViewById(R.id.numberInput);
		numberInput.addTextChangedListener(new NumberInputWatcher());
        numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
				String valueText = CustomSlider.this.numberInput.getText().toString();
				// A lone "0" is cleared on focus for typing; an empty field gets "0" back on blur.
				if (hasFocus) {
					if (valueText.equals("0")) {
						CustomSlider.this.numberInput.setText("");
					}
				} else {
					if (valueText.equals("")) {
						CustomSlider.this.numberInput.setText("0");
					}
				}
            }
		});
		
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
		inputInfoView = (TextView) findViewById(R.id.input_info);
		if (inputInfoView != null) {
			inputInfoView.setVisibility(GONE);
		}
		// 0 skips setMaxValue's body, and -1 means no lower cap yet.
		setMaxValue(0);
		actualMaxValue = -1;
	}
	
	protected void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateLayout(layoutInflater);
		if (additionalLayoutRes != -1) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.additionalInfo);
			layoutInflater.inflate(additionalLayoutRes, layout, true);
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	protected void inflateLayout(LayoutInflater layoutInflater) {
		layoutInflater.inflate(R.layout.component_custom_slider_layout, this, true);
	}
	
	public void setInputInfoText(String text) {
		inputInfoView.setText(text);
		inputInfoView.setVisibility(VISIBLE);
	}
	
	/**
	 * 0 is ignored. The field briefly shows the max value for sizing, then gets the current value
	 * back, which the watcher clamps to the new cap.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (this.maxValue != 0) {
			int value = currentValue;
			sizingInput = true;
			numberInput.setText(String.valueOf(maxValue));
			sizingInput = false;
			
			numberInput.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int width = numberInput.getMeasuredWidth();
			int height = numberInput.getMeasuredHeight();
			if (width > 0 && height > 0) {
				ViewGroup.LayoutParams params = numberInput.getLayoutParams();
				params.width = width;
				params.height = height;
				numberInput.setLayoutParams(params);
			}
			numberInput.setText(String.valueOf(value));
			seekBar.setMax(maxValue);
			if (maxValue == 1) {
				singleStep = true;
			}
		}
	}
	
	/**
	 * The least amount an attack can send of the unit (0 for no minimum): a smaller non-zero
	 * value typed or dragged is raised to it.
	 */
	public void setAttackMinValue(int attackMinValue) {
		this.attackMinValue = attackMinValue;
	}

	private int attackMinValue;

	public void setActualMaxValue(int actualMaxValue) {
		// Makes the text change below skip onSliderAction. The cap is clamped to maxValue, and
		// clearing the field reads as 0.
		ignoreNextChange = true;
		if (actualMaxValue > maxValue) {
			actualMaxValue = maxValue;
		}
		if (actualMaxValue == 1) {
			singleStep = true;
		}
		numberInput.setText("");
		ignoreNextChange = false;
		this.actualMaxValue = actualMaxValue;
	}
	private boolean valueSetProgrammatically;
	
	/**
	 * Sets the actual value to which the slider will be set to
	 * @param value
	 */
	public void setValue(int value) {
		// Suppresses onSliderAction for the resulting change (none when the value stays);
		// valueChangedListener is still notified.
		valueSetProgrammatically = value != currentValue;
		numberInput.setText(String.valueOf(value));
		valueSetProgrammatically = false;
		seekBar.setProgress(value);
	}
	
	public int getValue() {
		return seekBar.getProgress();
	}
	
	public void setOnSliderValueChangedListener(ValueChangedListener valueChangedListener) {
		this.valueChangedListener = valueChangedListener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// LinearLayout.setEnabled does not reach its children, so both inputs are set directly.
		seekBar.setEnabled(enabled);
		numberInput.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Reference to the instance of the listener that will get the slider zonce
	 * user makes action that changes its value such as: changing the value
	 * either via the EditText or via seekbar manipulation.
	 */
	private SliderActionListener sliderActionListener;
	/**
	 * Reference to the instance of the listener that will get the new value of
	 * the slider on value change
	 */
	public ValueChangedListener valueChangedListener;
}
