/*
 * A numeric keypad dialog that edits the value of one ParametersModel. initViews loads the image
 * from imageUrl when it is set, or else from imageResId, puts the current value in the text field,
 * and sends every keypad button to onClick. onClick adds or removes digits through appendDigit and
 * clampValue and, on the positive button, writes the clamped number into the model. getExtras
 * returns that model as the result, and onSaveInstanceState with onCreateView carry the model and
 * image across recreation.
 */
package app.simulator.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public class SetParameterValueDialog extends MessageDialog {
    public ParametersModel model;
    public int imageResId;
    public String imageUrl;
    public EditText valueEditText;

    /**
     * Only the args are set here. The caller must assign model, plus imageResId or imageUrl,
     * before the views are created, since initViews reads model; onSaveInstanceState keeps them
     * for a recreated dialog.
     */
    public static SetParameterValueDialog newInstance(ParametersModel parametersModel) {
        Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_select,
                "positive_bnt", true);
        args.putString("title_txt", parametersModel.getName());
        args.putInt("layout_r_id", R.layout.simulator_set_parameter_value_dialog);
        SetParameterValueDialog dialog = DialogFactory.createDialog(SetParameterValueDialog.class, args, null);
        return dialog;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(View view) {
        // The image is sized to the dp200 dimension in both width and height, whether it is loaded
        // by URL or from a resource.
        int imageDim = getResources().getDimensionPixelSize(R.dimen.dp200);

        URLImageView image = view.findViewById(R.id.image);
        if (imageUrl != null) {
            image.loadImageSized(imageUrl, imageDim, imageDim, image.getContext());
        } else {
            image.setImageSize(imageDim, imageDim);
            image.setImageResourceId(imageResId);
        }

        valueEditText = view.findViewById(R.id.text_et);
        valueEditText.setText(String.valueOf(model.getCurrentValue()));
        valueEditText.setOnTouchListener(new HideKeyboardOnTouchListener());

        LinearLayout viewGroup = view.findViewById(R.id.keys_holder);
        ViewGroup buttonRow;
        // Every child of keys_holder is treated as a row of buttons, and every view in each row
        // gets this dialog as its click listener; a child that is not a ViewGroup would fail the
        // cast.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            buttonRow = (ViewGroup) viewGroup.getChildAt(i);
            for (int j = 0; j < buttonRow.getChildCount(); j++) {
                View button = buttonRow.getChildAt(j);
                button.setOnClickListener(this);
            }
        }
    }

    /**
     * Only the upper bound is enforced here. Text above the max becomes the max, so with a max of
     * 50, "479" gives "50". Empty, null or unparsable text also becomes the max. The lower bound
     * is applied only on confirm.
     */
    public final String clampValue(String inputVal) {
        long newVal;
        if (inputVal != null && !inputVal.equals("")) {
            try {
                newVal = Long.valueOf(inputVal);
                if (newVal > model.getEffectiveMaxValue()) {
                    newVal = model.getEffectiveMaxValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
                newVal = model.getEffectiveMaxValue();
            }
        } else {
            newVal = model.getEffectiveMaxValue();
        }
        return String.valueOf(newVal);
    }

    /**
     * A non-negative key appends that digit, and a negative key deletes the last one; the cursor
     * is kept at the end. A lone "0" is replaced rather than extended, so 0 followed by 7 gives
     * "7", and "4" followed by 7 gives "47" when the max allows it.
     */
    public final void appendDigit(int key) {
        CharSequence oldText = valueEditText.getText();
        if (key >= 0) {
            String current = "";
            if (oldText != null) {
                current = oldText.toString().equals("0") ? "" : oldText.toString();
                current = clampValue(String.format("%s%d", current, key));
            }
            valueEditText.setText(current);
            valueEditText.setSelection(current.length());
        } else {
            // Deleting from a single character leaves "0" rather than empty text, and empty text
            // is left unchanged. Longer text loses its last character and is then clamped.
            if (oldText != null && oldText.length() > 0) {
                if (oldText.length() > 1) {
                    String current = clampValue(oldText.toString().subSequence(0, oldText.length() - 1).toString());
                    valueEditText.setText(current);
                    valueEditText.setSelection(current.length());
                } else {
                    valueEditText.setText("0");
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        playClickSound();
        if (v.getId() == R.id.one) {
            appendDigit(1);
        } else if (v.getId() == R.id.two) {
            appendDigit(2);
        } else if (v.getId() == R.id.three) {
            appendDigit(3);
        } else if (v.getId() == R.id.four) {
            appendDigit(4);
        } else if (v.getId() == R.id.five) {
            appendDigit(5);
        } else if (v.getId() == R.id.six) {
            appendDigit(6);
        } else if (v.getId() == R.id.seven) {
            appendDigit(7);
        } else if (v.getId() == R.id.eight) {
            appendDigit(8);
        } else if (v.getId() == R.id.nine) {
            appendDigit(9);
        } else if (v.getId() == R.id.zero) {
            appendDigit(0);
        } else if (v.getId() == R.id.undo) {
            appendDigit(-1);
        } else if (v.getId() == R.id.positive_bnt) {
            Editable value = valueEditText.getText();
            // On confirm, empty text stores the min through setValue. Otherwise the parsed number
            // is clamped into the range min to max and stored through setSelectedValue. The
            // superclass then handles the click.
            if (value == null || value.toString().equals("")) {
                model.setValue(model.getEffectiveMinValue());
            } else {
                int newVal = Integer.valueOf(value.toString());
                if (newVal > model.getEffectiveMaxValue()) {
                    newVal = model.getEffectiveMaxValue();
                } else if (newVal < model.getEffectiveMinValue()) {
                    newVal = model.getEffectiveMinValue();
                }
                model.setSelectedValue(newVal);
            }
            super.onClick(v);
        } else {
            // Buttons other than the keypad and the positive button go straight to the superclass.
            super.onClick(v);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreateView when the dialog is recreated.
        outState.putSerializable("parameter", model);
        outState.putInt("image_res_id", imageResId);
        outState.putString("image_url", imageUrl);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // State is restored only when no model was assigned, and it happens before the superclass
        // creates the view. A freshly configured instance therefore keeps the fields its caller
        // set.
        if (savedInstanceState != null && model == null) {
            model = (ParametersModel) savedInstanceState.getSerializable("parameter");
            imageResId = savedInstanceState.getInt("image_res_id");
            imageUrl = savedInstanceState.getString("image_url");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams)
                view.findViewById(R.id.div2).getLayoutParams();
        // Gives the div2 divider a dp2 margin above and below.
        dividerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        dividerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        return view;
    }

    @Override
    public final Bundle getExtras() {
        Bundle data = new Bundle();
        // The edited model itself is the result, under set_param_value_result.
        data.putSerializable("set_param_value_result", model);
        return data;
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        // The soft keyboard starts hidden, since digits come from the on-screen keypad buttons.
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
