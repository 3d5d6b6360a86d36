/*
 * A dialog that shows one unit's stats and lets the user set its field count, and its garrison
 * count when isLeft is false, through an on-screen digit keypad instead of the system keyboard.
 * newInstance configures the base dialog through an args bundle and assigns the model, image and
 * side directly, and onSaveInstanceState and onCreateView carry those three across recreation.
 * onContentCreated fills the stat views and wires every keypad key to onClick, which sends digits
 * and deletions to inputDigit. The view with id 111 copies the edited counts into the same
 * UnitModel, and getResultArgs hands that model back.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import java.text.DecimalFormat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

public class UnitCountDialog extends ConfigurableDialog {

    private EditText garrisonEt;
    private EditText fieldEt;
    private boolean isLeft;

    private UnitModel unitModel;
    private Bitmap unitImage;

    /**
     * The model, image and side are set on the instance rather than put in args, so after
     * recreation they come back only through onSaveInstanceState.
     */
    public static UnitCountDialog newInstance(UnitModel unitModel, Bitmap unitImage, boolean isLeft) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.attack_select);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", unitModel.getName());
        args.putInt("layout_r_id", R.layout.simulator_unit_set_count_dialog);
        UnitCountDialog dialog = DialogFactory.createDialog(UnitCountDialog.class, args, null);
        dialog.unitImage = unitImage;
        dialog.unitModel = unitModel;
        dialog.isLeft = isLeft;
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("unit_model", unitModel);
        outState.putParcelable("unit_image", unitImage);
        outState.putBoolean("is_left", isLeft);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when unitModel is null, so an instance that still holds its fields keeps
        // them, and it restores before any view is built from them.
        if (savedInstanceState != null && unitModel == null) {
            unitModel = (UnitModel) savedInstanceState.getSerializable("unit_model");
            unitImage = savedInstanceState.getParcelable("unit_image");
            isLeft = savedInstanceState.getBoolean("is_left");
        }
        View root = super.onCreateView(inflater, container, savedInstanceState);

        ImageView div2 = (ImageView) root.findViewById(R.id.div2);
        // Changes the existing layout params object in place, setting the divider's top and bottom
        // margins to the dp2 dimension.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) div2.getLayoutParams();
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp2);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp2);

        return root;
    }

    @Override
    public final void onContentCreated(View content) {
        super.onContentCreated(content);
        // "#.##" shows at most two decimals and drops trailing zeros: 2.0 shows as "2", 1.5 as
        // "1.5", and 0.125 rounds half-even to "0.12".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        ImageView unitIV = (ImageView) content.findViewById(R.id.unit_iv);
        unitIV.setImageBitmap(unitImage);

        TextView attackTv = (TextView) content.findViewById(R.id.attack_tv_amount);
        attackTv.setText(String.format("%d", unitModel.getAttack()));

        TextView hitPoints = (TextView) content.findViewById(R.id.hit_points_tv_amount);
        hitPoints.setText(String.format("%d", unitModel.getHitPoints()));

        TextView speedTv = (TextView) content.findViewById(R.id.speed_tv_amount);
        speedTv.setText(decimalFormat.format(unitModel.getSpeed()));

        TextView carryingTv = (TextView) content.findViewById(R.id.carrying_tv_amount);
        carryingTv.setText(String.format("%d", unitModel.getCarryingCapacity()));

        TextView pillageTv = (TextView) content.findViewById(R.id.pillage_tv_amount);
        pillageTv.setText(decimalFormat.format(unitModel.getPillageStrength()));

        TextView upkeepTv = (TextView) content.findViewById(R.id.upkeep_tv_amount);
        upkeepTv.setText(decimalFormat.format(unitModel.getUpkeep()));

        garrisonEt = (EditText) content.findViewById(R.id.garrison_army_et);
        // With isLeft the garrison row is hidden and only the field count can be edited.
        if (!isLeft) {
            garrisonEt.setText(String.valueOf(unitModel.getGarrisonCount()));
            // Keep the system keyboard hidden; digits come from the on-screen keypad
            garrisonEt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hands the event to the view's normal handling so focus and cursor still
                    // move, then hides the soft keyboard; returning true consumes the event.
                    v.onTouchEvent(event);
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
            });
        } else {
            garrisonEt.setVisibility(View.GONE);
            content.findViewById(R.id.garrison_army_iv).setVisibility(View.GONE);
            content.findViewById(R.id.garrison_army_title).setVisibility(View.GONE);
        }


        fieldEt = (EditText) content.findViewById(R.id.field_army_et);
        fieldEt.setText(String.valueOf(unitModel.getFieldCount()));
        // Focus starts on the field entry, so keypad digits go there until the garrison entry is
        // touched.
        fieldEt.requestFocus();
        fieldEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });

        LinearLayout keysHolder = (LinearLayout) content.findViewById(R.id.keys_holder);
        // Every child of every row gets this dialog as its click listener, so onClick routes keys
        // by view id; each direct child of keys_holder must be a ViewGroup or the cast throws.
        for (int i = 0; i < keysHolder.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup)keysHolder.getChildAt(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View view = viewGroup.getChildAt(j);
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        soundFx.playSound();
        switch (v.getId()) {
            case R.id.one:
                inputDigit(1);
                break;
            case R.id.two:
                inputDigit(2);
                break;
            case R.id.three:
                inputDigit(3);
                break;
            case R.id.four:
                inputDigit(4);
                break;
            case R.id.five:
                inputDigit(5);
                break;
            case R.id.six:
                inputDigit(6);
                break;
            case R.id.seven:
                inputDigit(7);
                break;
            case R.id.eight:
                inputDigit(8);
                break;
            case R.id.nine:
                inputDigit(9);
                break;
            case R.id.zero:
                inputDigit(0);
                break;
            case R.id.undo:
                // -1 is the value inputDigit treats as delete the last character.
                inputDigit(-1);
                break;
            case 111:
                Editable editableF = fieldEt.getText();
                // Empty or missing text stores 0 instead of parsing; the keypad caps entries at
                // eight digits, so the largest is 99999999, which fits in an int.
                if (editableF != null && !editableF.toString().equals("")) {
                    int count = Integer.valueOf(editableF.toString());
                    unitModel.setFieldCount(count);
                } else {
                    unitModel.setFieldCount(0);
                }
                // The garrison count is stored only when its entry was shown; with isLeft the
                // model's garrison count is left untouched.
                if (!isLeft) {
                    Editable editableG = garrisonEt.getText();
                    if (editableG != null && !editableG.toString().equals("")) {
                        int count = Integer.valueOf(editableG.toString());
                        unitModel.setGarrisonCount(count);
                    } else {
                        unitModel.setGarrisonCount(0);
                    }
                }
            // Case 111 has no break, so after storing the counts it continues here and calls
            // super.onClick(v), as any unmatched id does.
            default:
                super.onClick(v);

        }
    }

    @Override
    public final Bundle getResultArgs() {
        Bundle result = new Bundle();
        result.putSerializable("set_unit_count_result", unitModel);
        return result;
    }

    private void inputDigit(int digit){
        EditText focusedEt;
        // With isLeft the field entry always receives input whatever has focus, since the garrison
        // entry is hidden; otherwise the focused entry does, and with neither focused the key is
        // ignored.
        if (fieldEt.hasFocus() || isLeft) {
            focusedEt = fieldEt;
        } else if (garrisonEt.hasFocus()) {
            focusedEt = garrisonEt;
        } else {
            return;
        }
        Editable editable = focusedEt.getText();
        if(digit >= 0){
            String text = "";
            if(editable != null){
                String current = editable.toString();
                // A lone "0" is replaced, so pressing 5 on "0" gives "5" rather than "05".
                if(current.equals("0")){
                    current = "";
                }
                // Eight-digit cap: pressing a key on "12345678" returns with the text unchanged.
                if(current.length() >= 8){
                    return;
                }
                text = String.format("%s%d", current, digit);
            }
            focusedEt.setText(text);
            // Moves the cursor to the end so the next digit is appended visibly after the last
            // one.
            focusedEt.setSelection(text.length());
        }else{
            if(editable != null) {
                if (editable.length() > 0) {
                    // Backspace: "123" becomes "12" with the cursor at the end, a single character
                    // such as "7" becomes "0" rather than empty, and empty text is left as it is.
                    if(editable.length() > 1) {
                        CharSequence result = editable.toString().subSequence(0, editable.length() - 1);
                        focusedEt.setText(result);
                        focusedEt.setSelection(result.length());
                    }else{
                        focusedEt.setText("0");
                    }
                }
            }

        }
    }
}
