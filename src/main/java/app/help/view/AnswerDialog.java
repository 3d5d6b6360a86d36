/*
 * Dialog with one reply field whose text is handed back as extra arguments under the key
 * "answer_message". answerEdit is only assigned in onViewCreated, so calling getExtraArgs before
 * the view exists throws a NullPointerException.
 */
package app.help.view;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;

public class AnswerDialog extends BaseDialog {
    public EditTextCustomBackButton answerEdit;

    @Override
    public final Bundle getExtraArgs() {
        Bundle extra = new Bundle();
        extra.putString("answer_message", answerEdit.getText().toString());
        return extra;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        answerEdit = (EditTextCustomBackButton) view.findViewById(R.id.message_et);
        answerEdit.backButtonDisabled = true;
    }
}
