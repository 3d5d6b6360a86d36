/*
 * Builds the government reminder dialog's content: it inflates the reminder layout, puts the
 * "message" argument into the summary text, and makes the OK button stop the sound effect and
 * close the dialog.
 */
package app.government;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.tutorial2.TutorialDialogBase;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;

public class GovernmentReminderDialog extends TutorialDialogBase {

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater) {
        TouchInterceptingRelativeLayout c = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.dialog_government_reminder, null);
        // Arguments must be set before the content is built; a missing message key leaves the
        // summary text empty.
        String message = getArguments().getString("message");
        ((TextView) c.findViewById(R.id.dialog_tutorial_step_summary)).setText(message);
        ((Button) c.findViewById(R.id.dialog_tutorial_step_ok_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                stopSoundFx();
                dismiss();
            }
        });
        return c;
    }

}
