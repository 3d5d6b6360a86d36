/*
 * Keeps the first button in a message dialog's buttons list enabled only while the watched
 * compound button is checked; unchecking it disables that button again.
 */
package app.dialogs;

import android.widget.Button;
import android.widget.CompoundButton;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ButtonToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MessageDialog dialog;

    public ButtonToggleListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((Button) dialog.buttons.get(0)).setEnabled(isChecked);
    }
}
