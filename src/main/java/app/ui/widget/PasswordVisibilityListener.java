/*
 * Switches the masking of a password field's text whenever a CompoundButton's checked state flips.
 * The cursor is then placed at the end of the text.
 */
package app.ui.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import org.pelrirel.android.v6.custom.view.CustomPasswordField;

/**
 * Listener to toggle password visibility automatically.
 */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final CustomPasswordField passwordField;

    /**
     * @param field A non-null custom password field
     */
    public PasswordVisibilityListener(CustomPasswordField field) {
        passwordField = field;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked shows the characters through HideReturnsTransformationMethod, and unchecked
        // masks them with PasswordTransformationMethod.
        if (isChecked) {
            passwordField.editText.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        } else {
            passwordField.editText.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        }

        // Moves the cursor past the last character, for example to position 6 for a six-character
        // password. This runs after either method is applied.
        passwordField.editText.setSelection(passwordField.editText.getText().length());
    }
}
