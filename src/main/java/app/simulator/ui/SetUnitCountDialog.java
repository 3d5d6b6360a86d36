/*
 * Shows a unit's stats and lets the user enter its field count and, unless hidden, its garrison
 * count through an on-screen digit keypad while the system soft keyboard is kept hidden. The
 * keypad buttons route to onClick, which turns each key into a call to inputDigit; inputDigit
 * edits whichever count field is the current target. The button with id 111 parses both fields
 * into the shared UnitModel, and getExtras hands that model back as the result. The model, bitmap
 * and hideGarrison flag are saved with the instance state and restored in onCreateView when a
 * recreated dialog has no model yet.
 */
package app.simulator.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

public class SetUnitCountDialog extends MessageDialog {
    public EditText fieldEditText;
    public EditText garrisonEditText;
    public UnitModel unitModel;
    public Bitmap unitBitmap;
    /**
     * When true, the garrison input is hidden and never read, so setGarrisonCount is not called
     * and the model keeps whatever garrison count it already had.
     */
    public boolean hideGarrison;

    /**
     * The bundle carries only the title, the layout and the positive button settings; the model,
     * bitmap and hideGarrison are set as instance fields, which onSaveInstanceState keeps for a
     * recreated dialog. When hideGarrison is true, the garrison views are hidden and all input
     * goes to the field count.
     */
    public static SetUnitCountDialog newInstance(UnitModel unitModel, Bitmap bitmap, boolean hideGarrison) {
        Bundle bundle = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_select,
                "positive_bnt", true);
        bundle.putString("title_txt", unitModel.getName());
        bundle.putInt("layout_r_id", R.layout.simulator_unit_set_count_dialog);
        SetUnitCountDialog dialog = DialogFactory.createDialog(SetUnitCountDialog.class, bundle, null);
        dialog.unitBitmap = bitmap;
        dialog.unitModel = unitModel;
        dialog.hideGarrison = hideGarrison;
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initViews(View view) {
        // Prints at most two decimals and drops trailing zeros, so 1.5 shows "1.5", 2.0 shows "2",
        // and 0.125 shows "0.12" under the default half-even rounding.
        NumberFormat decimalFormat = new DecimalFormat("#.##");
        ((ImageView) view.findViewById(R.id.unit_iv)).setImageBitmap(unitBitmap);
        ((TextView) view.findViewById(R.id.attack_tv_amount)).setText(String.format("%d", unitModel.getAttack()));
        ((TextView) view.findViewById(R.id.hit_points_tv_amount)).setText(String.format("%d", unitModel.getHitPoints()));
        ((TextView) view.findViewById(R.id.speed_tv_amount)).setText(decimalFormat.format(unitModel.getSpeed()));
        ((TextView) view.findViewById(R.id.carrying_tv_amount)).setText(String.format("%d", unitModel.getCarryingCapacity()));
        ((TextView) view.findViewById(R.id.pillage_tv_amount)).setText(decimalFormat.format(unitModel.getPillageStrength()));
        ((TextView) view.findViewById(R.id.upkeep_tv_amount)).setText(decimalFormat.format(unitModel.getUpkeep()));

        garrisonEditText = view.findViewById(R.id.garrison_army_et);
        if (!hideGarrison) {
            garrisonEditText.setText(String.valueOf(unitModel.getGarrisonCount()));
            garrisonEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    // The event is still passed to the view so a tap can move focus and the
                    // cursor, which selects this field as the keypad target; returning true
                    // consumes it after the keyboard is hidden again.
                    view.onTouchEvent(ev);
                    hideKeyboard(view);
                    return true;
                }
            });
            hideKeyboard(garrisonEditText);
        } else {
            garrisonEditText.setVisibility(View.GONE);
            view.findViewById(R.id.garrison_army_iv).setVisibility(View.GONE);
            view.findViewById(R.id.garrison_army_title).setVisibility(View.GONE);
        }

        fieldEditText = (EditText) view.findViewById(R.id.field_army_et);
        fieldEditText.setText(String.valueOf(unitModel.getFieldCount()));
        fieldEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(v);
            }
        });

        // Focus starts on the field count, so keypad presses go there until the user taps the
        // garrison field.
        fieldEditText.requestFocus();
        fieldEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                view.onTouchEvent(ev);
                hideKeyboard(view);
                return true;
            }
        });
        hideKeyboard(fieldEditText);

        // Each child of keys_holder is cast to ViewGroup, so the layout must hold only row
        // containers; every child of every row then sends its clicks to onClick.
        ViewGroup keysHolder = (LinearLayout) view.findViewById(R.id.keys_holder);
        // enumerate ViewGroups (rows) inside
        for (int rowIndex = 0; rowIndex < keysHolder.getChildCount(); rowIndex++) {
            ViewGroup row = (ViewGroup) keysHolder.getChildAt(rowIndex);
            // set own OnClickListener on every button inside the rows
            for (int colIndex = 0; colIndex < row.getChildCount(); colIndex++) {
                row.getChildAt(colIndex).setOnClickListener(this);
            }
        }
    }

    public static void hideKeyboard(View view) {
        // The null check makes this a no-op when the input method service is unavailable.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A negative digit means backspace, and 0 to 9 append; nothing happens when the garrison is
     * shown and neither field has focus.
     */
    public final void inputDigit(int digit) {
        EditText editText;
        // With the garrison hidden, input goes to the field count even when it has lost focus,
        // since it is the only visible target.
        if (fieldEditText.hasFocus() || hideGarrison) {
            editText = fieldEditText;
        } else if (garrisonEditText.hasFocus()) {
            editText = garrisonEditText;
        } else {
            return;
        }
        CharSequence textSequence = editText.getText();
        if (digit >= 0) {
            String text = "";

            if (textSequence != null) {
                text = textSequence.toString();
                // A lone "0" acts as a placeholder and is replaced, so "0" then 5 gives "5", not
                // "05".
                if (text.equals("0")) {
                    text = "";
                }

                // limit number of letters
                int lettersTotal = text.length();
                // Nine digits is the most the field can hold; the largest such value, 999,999,999,
                // is below Integer.MAX_VALUE of 2,147,483,647, so Integer.valueOf in onClick
                // cannot overflow on keypad input.
                if (lettersTotal >= 9) {
                    return;
                }

                text = String.format("%s%d", text, digit);
            }
            editText.setText(text);
            // Keeps the cursor at the end so the next digit is added on the right.
            editText.setSelection(text.length());

        } else {
            if (textSequence != null && textSequence.length() > 0) {
                // Backspace drops the last character, for example "123" becomes "12"; removing the
                // only character writes "0" instead of leaving the field empty, and an already
                // empty field is left as it is.
                if (textSequence.length() > 1) {
                    CharSequence charSeq = textSequence.toString().subSequence(0, textSequence.length() - 1);
                    editText.setText(charSeq);
                    editText.setSelection(charSeq.length());
                } else {
                    // exactly one letter
                    editText.setText("0");
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        playClickSound();

        if (v.getId() == R.id.one) {
            inputDigit(1);
        } else if (v.getId() == R.id.two) {
            inputDigit(2);
        } else if (v.getId() == R.id.three) {
            inputDigit(3);
        } else if (v.getId() == R.id.four) {
            inputDigit(4);
        } else if (v.getId() == R.id.five) {
            inputDigit(5);
        } else if (v.getId() == R.id.six) {
            inputDigit(6);
        } else if (v.getId() == R.id.seven) {
            inputDigit(7);
        } else if (v.getId() == R.id.eight) {
            inputDigit(8);
        } else if (v.getId() == R.id.nine) {
            inputDigit(9);
        } else if (v.getId() == R.id.zero) {
            inputDigit(0);
        } else if (v.getId() == R.id.undo) {
            inputDigit(-1);
        } else if (v.getId() == 111) {
            // positive button: store the entered counts in the model
            int count;
            // An empty field stores 0, and text that fails to parse also leaves the count at 0
            // because the exception is only logged.
            Editable eText = fieldEditText.getText();
            if (eText != null && !eText.toString().equals("")) {
                String text = eText.toString();
                count = 0;
                try {
                    count = Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                unitModel.setFieldCount(count);
            } else {
                unitModel.setFieldCount(0);
            }
            if (!hideGarrison) {
                eText = garrisonEditText.getText();
                if (eText != null && !eText.toString().equals("")) {
                    String text = eText.toString();
                    count = 0;
                    try {
                        count = Integer.valueOf(text);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    unitModel.setGarrisonCount(count);
                } else {
                    unitModel.setGarrisonCount(0);
                }
            }
            // Both counts are written to the model before the base class handles the button, so
            // the model is up to date by the time the base class runs.
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("unit_model", unitModel);
        outState.putParcelable("unit_image", unitBitmap);
        outState.putBoolean("hide_garrison", hideGarrison);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fields set by newInstance are non-null on a fresh dialog, so the bundle is read only for
        // an instance recreated without them; this happens before the base class builds the view,
        // which reads these fields.
        if (savedInstanceState != null && unitModel == null) {
            unitModel = (UnitModel) savedInstanceState.getSerializable("unit_model");
            unitBitmap = savedInstanceState.getParcelable("unit_image");
            hideGarrison = savedInstanceState.getBoolean("hide_garrison");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImageView divImage = view.findViewById(R.id.div2);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) divImage.getLayoutParams();
        // The divider gets the dp2 dimension as its top and bottom margins, replacing the values
        // from its layout.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        return view;
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        Window window = dialog.getWindow();
        if (window != null) {
            // Asks the window to keep the soft keyboard hidden when it opens, matching the
            // hideKeyboard calls made on each touch and focus change.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        // The returned model is the same object that onClick updated, so callers read the entered
        // field and garrison counts from it under "set_unit_count_result".
        bundle.putSerializable("set_unit_count_result", unitModel);
        return bundle;
    }
}
