/*
 * Numeric entry dialog with an on-screen keypad for one ParametersModel. newInstance stores the
 * parameter and icon in both fields and arguments, and onContentCreated reloads them from the
 * arguments when the fields are empty. onContentCreated then shows the current value, stops the
 * soft keyboard and routes every keypad key to onClick. Digit and undo keys edit the text through
 * appendDigit, which caps it at the effective max. The click id 111 clamps the text into the
 * min–max range and writes it to the parameter, which getResultArgs returns.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public class SetParameterValueDialog extends ConfigurableDialog {

	private EditText valueInput;
	private ParametersModel parameter;
	private int imageResId;

	public static SetParameterValueDialog newInstance(
			ParametersModel simulatorSummarizedParameter, int imageResId) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.attack_select);
		args.putBoolean("positive_bnt", true);
		String title = simulatorSummarizedParameter.getName();
		args.putString("title_txt", title);
		args.putInt("layout_r_id", R.layout.simulator_set_parameter_value_dialog);
		args.putSerializable("parameter", simulatorSummarizedParameter);
		args.putInt("image_res_id", imageResId);
		SetParameterValueDialog instance = DialogFactory.createDialog(SetParameterValueDialog.class,
				args, null);
		// The parameter and icon are kept in fields and also in args, so they survive recreation.
		// The parameter is the caller's object and is edited in place.
		instance.parameter = simulatorSummarizedParameter;
		instance.imageResId = imageResId;
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Sets the lower divider's top and bottom margins to dp2.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ImageView downDivider = (ImageView) view.findViewById(R.id.div2);
		LinearLayout.LayoutParams downDividerParams =  (LinearLayout.LayoutParams) downDivider.getLayoutParams();
		downDividerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		downDividerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
		return view;
	}

	@Override
	public final void onContentCreated(View view) {
		super.onContentCreated(view);
		// Runs when the dialog was recreated and the fields are empty.
		if (parameter == null && getArguments() != null) {
			parameter = (ParametersModel) getArguments().getSerializable("parameter");
			imageResId = getArguments().getInt("image_res_id");
		}
		ImageView imageView = (ImageView)view.findViewById(R.id.image);
		imageView.setImageResource(imageResId);
		valueInput = (EditText)view.findViewById(R.id.text_et);
		valueInput.setText(String.valueOf(parameter.getCurrentValue()));
		valueInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				// The touch is passed to the field so the cursor still moves, then the soft
				// keyboard is hidden. Returning true consumes the event, so input comes only from
				// the keypad.
				v.onTouchEvent( event );
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return true;
			}
		});

		// attach click listeners for all keypad buttons
		LinearLayout keysHolder = (LinearLayout)view.findViewById(R.id.keys_holder);
		// Every child of keys_holder must be a ViewGroup row. Each child of each row goes to
		// onClick, and unknown ids fall through to super.onClick.
		for (int i = 0; i < keysHolder.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) keysHolder.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View rowChildView = row.getChildAt(j);
				rowChildView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		soundFx.playSound();
		switch (v.getId()) {
		// Clamps into range before storing: with min 1 and max 50, "80" stores 50 and "0" stores
		// 1. Empty text stores the min through setValue. super.onClick then handles the click.
		case 111:
			Editable editableF = valueInput.getText();
			if (editableF != null && !editableF.toString().equals("")) {
				long value = Integer.valueOf(editableF.toString());
				if (value > parameter.getEffectiveMaxValue()) {
					value = parameter.getEffectiveMaxValue();
				} else if (value < parameter.getEffectiveMinValue()) {
					value = parameter.getEffectiveMinValue();
				}
				parameter.setSelectedValue((int)value);
			} else {
				parameter.setValue(parameter.getEffectiveMinValue());
			}
			super.onClick(v);
			break;
		case R.id.one:
			appendDigit(1);
			break;
		case R.id.two:
			appendDigit(2);
			break;
		case R.id.three:
			appendDigit(3);
			break;
		case R.id.four:
			appendDigit(4);
			break;
		case R.id.five:
			appendDigit(5);
			break;
		case R.id.six:
			appendDigit(6);
			break;
		case R.id.seven:
			appendDigit(7);
			break;
		case R.id.eight:
			appendDigit(8);
			break;
		case R.id.nine:
			appendDigit(9);
			break;
		case R.id.zero:
			appendDigit(0);
			break;
		case R.id.undo:
			// -1 tells appendDigit to delete the last character.
			appendDigit(-1);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public final Bundle getResultArgs() {
		Bundle result = new Bundle();
		// The result carries the same parameter object that was edited.
		result.putSerializable("set_param_value_result", parameter);
		return result;
	}

	/**
	 * A lone "0" is replaced, so typing 7 gives "7", not "07". Appending is capped at the max:
	 * with max 250, "25" plus 3 gives "253", clamped to "250". Undo drops the last character,
	 * turns a single character into "0", and does nothing on empty text.
	 */
	private void appendDigit(int digit) {
		Editable editable = valueInput.getText();
		if (digit >= 0) {
			String text = "";
			if (editable != null) {
				String edittableText = editable.toString();
				if (edittableText.equals("0")) {
					edittableText = "";
				}
				text = String.format("%s%d", edittableText, digit);
				text = clampValue(text);
			}
			valueInput.setText(text);
			valueInput.setSelection(text.length());
		} else {
			if (editable != null) {
				if (editable.length() > 0) {
					if (editable.length() > 1) {
						String text = editable.toString().subSequence(0, editable.length() - 1).toString();
						text = clampValue(text);
						valueInput.setText(text);
						valueInput.setSelection(text.length());
					} else {
						valueInput.setText("0");
					}
				}
			}
		}
	}

	/**
	 * Caps only at the effective max; the minimum is applied when the 111 click stores the value.
	 */
	private String clampValue(String text) {
		long value = Long.valueOf(text);
		if (value > parameter.getEffectiveMaxValue()) {
			value = parameter.getEffectiveMaxValue();
		}
		return String.valueOf(value);
	}
}
