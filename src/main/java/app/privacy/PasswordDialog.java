/*
 * Message dialog with a text field, whose entry is handed to the button listener in the result
 * bundle under "result_password".
 */
package app.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class PasswordDialog extends MessageDialog {
    public EditText passwordInput;

    @Override
    public final void initViews(View view) {
        this.passwordInput = view.findViewById(R.id.edit_text);
    }

    @Override
    public final Bundle getExtras() {
        Bundle result = new Bundle();
        // A blank or whitespace-only entry yields an empty bundle. A non-blank entry is stored
        // untrimmed, so " pw " stays " pw ".
        if (this.passwordInput != null
                && this.passwordInput.getText() != null
                && !this.passwordInput.getText().toString().trim().equals("")) {
            result.putString("result_password",
                    this.passwordInput.getText().toString());
        }

        return result;
    }
}
