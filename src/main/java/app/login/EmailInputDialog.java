/*
 * Dialog that asks for an email address and enables its positive button only after the text
 * matches EmailValidator.EMAIL_PATTERN. onCreateView fills the info and note labels from the
 * arguments, attaches emailWatcher and builds validationRunnable. Each edit cancels and re-posts
 * that runnable on handler, so the check runs only once typing has paused. A matching address is
 * written under "entered_mail" into enteredMailBundle, which getExtras returns.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class EmailInputDialog extends MessageDialog {
    public EditText emailField;
    public TextView validationLabel;
    /**
     * A no-argument Handler posts to the looper of the thread that creates it, so validation runs
     * on that thread; both the field initialiser and newInstance create one.
     */
    public Handler handler = new Handler();
    public Runnable validationRunnable;
    public String initialEmail;
    /**
     * Once an address matches, it stays under "entered_mail": a later failing check only recolours
     * the label and disables the button, and does not remove the key.
     */
    public Bundle enteredMailBundle = new Bundle();

    /**
     * The handler and bundle are also created when the system recreates the dialog; without a
     * handler the watcher never schedules validation. The caller's args are modified.
     */
    public static EmailInputDialog newInstance(Bundle args, String initialEmail) {
        EmailInputDialog dialog = new EmailInputDialog();
        args.putInt("layout_r_id_scrollable", R.layout.email_input_dialog);
        dialog.setArguments(args);
        dialog.enteredMailBundle = new Bundle();
        dialog.handler = new Handler();
        dialog.initialEmail = initialEmail;
        return dialog;
    }

    @Override
    public final Bundle getExtras() {
        return enteredMailBundle;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        TextView infoLabel = (TextView) view.findViewById(R.id.email_info);
        infoLabel.setText(args.getString("info_txt_key"));
        TextView noteLabel = (TextView) view.findViewById(R.id.email_note);
        noteLabel.setText(args.getString("additional_txt_key"));
        // The size is stored as an int and passed to setTextSize(float), whose default unit is
        // scaled pixels; a missing key gives 0.
        float relativeSize = args.getInt("additional_txt_size_sp");
        noteLabel.setTextSize(relativeSize);
        emailField = (EditText) view.findViewById(R.id.email_input);
        emailField.addTextChangedListener(emailWatcher);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        validationRunnable = new Runnable() {

            @Override
            public final void run() {
                String emailText = emailField.getText().toString();
                if (EmailValidator.EMAIL_PATTERN.matcher(emailText).matches()) {
                    enteredMailBundle.putString("entered_mail", emailText);
                    // The label and button are touched only while the fragment is attached and
                    // shown, because the delayed runnable can fire after the dialog has gone, and
                    // getResources would then fail.
                    if (isAdded() && isVisible()) {
                        validationLabel.setTextColor(getResources().getColor(R.color.TextColorGreen));
                        positiveButton.setEnabled(true);
                    }
                } else {
                    if (isAdded() && isVisible()) {
                        validationLabel.setTextColor(getResources().getColor(R.color.TextColorRed));
                        positiveButton.setEnabled(false);
                    }
                }

            }
        };
        // This must follow the runnable's assignment: setText fires afterTextChanged, which posts
        // validationRunnable, so a prefilled address is checked 1.5 seconds later without any
        // typing.
        if (initialEmail != null) {
            emailField.setText(initialEmail);
        }
        validationLabel = (TextView) view.findViewById(R.id.email_validation_msg);
        // Starts disabled, so nothing can be confirmed before the first delayed check passes.
        positiveButton.setEnabled(false);
        return view;
    }

    // validates the address 1.5 seconds after the user stops typing
    public final TextWatcher emailWatcher = new TextWatcher() {

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (handler != null) {
                // Removing before posting restarts the countdown: with keystrokes 1000 ms apart
                // the check never runs until the user pauses for 1500 ms.
                handler.removeCallbacks(validationRunnable);
                handler.postDelayed(validationRunnable, 1500L);
            }
        }
    };
}
