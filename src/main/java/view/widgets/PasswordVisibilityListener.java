/*
 * Toggles a password field between shown and masked text from a checkbox. Checked shows plain text
 * and unchecked masks it. In both cases the caret is then moved to the end of the text.
 */
package view.widgets;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import org.pelrirel.android.v6.custom.view.CustomPasswordField;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomPasswordField passwordField;

    public PasswordVisibilityListener(CustomPasswordField field) { passwordField = field; }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
        CustomPasswordField field = passwordField;
        if (checked) {
            field.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            field.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The caret goes after the last character, for example at 8 for an 8-character password,
        // so typing keeps appending at the end after the swap.
        field.editText.setSelection(field.editText.getText().length());
    }
}
