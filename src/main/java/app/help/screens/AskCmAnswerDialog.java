/*
 * Message dialog for typing a reply to a ticket. After the view is created it binds the message
 * field, and getExtras packs the typed text under the answer_message key.
 */
package app.help.screens;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class AskCmAnswerDialog extends MessageDialog {
    public EditTextCustomBackButton answerField;

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // answerField is bound in onViewCreated, so calling this before the view exists would hit
        // a null field.
        extras.putString("answer_message", answerField.getText().toString());
        return extras;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        answerField = view.findViewById(R.id.message_et);
        answerField.backButtonDisabled = true;
    }
}
