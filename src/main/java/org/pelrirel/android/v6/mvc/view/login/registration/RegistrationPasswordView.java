/*
 * Runs the password step of registration: the user types a password, a pending check is
 * rescheduled on every edit, and Next sends the same check as a submit. Typing triggers
 * afterTextChanged, which restarts a two-second timer; when it fires, validateRunnable asks the
 * controller to check passwords of 6 to 20 characters and clears submitRequested. Next goes
 * through submitPassword, which sets submitting and submitRequested. The result is read in
 * onRefreshUi from model.isValid: it colours the hint, shows an error dialog for a failed submit,
 * or moves to the email step. The fields submitting, submitRequested and passwordUnchanged are
 * shared by these paths.
 */
package org.pelrirel.android.v6.mvc.view.login.registration;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class RegistrationPasswordView extends AbstractView
        <LoginRegistrationPassEntity, RegisterController> implements TextWatcher {

    TextView validateText;
    EditTextCustomBackButton passwordField;
    Handler handler;
    Runnable validateRunnable;
    Boolean passwordUnchanged;
    String username;
    Boolean submitRequested;

    private TextView titleView;
    private TextView label;
    private Button previousButton;
    private Button nextButton;

    boolean submitting;
    ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View view) {
        	// Every click disables the layout first. Previous and Next leave it disabled until
        	// onRefreshUi, an error dialog's close listener or the view change releases it, while
        	// unknown ids re-enable it at once.
        	disableLayout();
            switch (view.getId()) {
                case R.id.bPrevious:
                    closeViewIfIdle();
                    break;
                case R.id.bNext:
                    submitPassword();
                    break;
                default:
                	enableLayout();
                    break;
            }
        }
    };

    private void submitPassword() {
        String pass = passwordField.getText().toString();
        // A second tap while a check is in flight also lands here. For example, "abc12" (5
        // characters) shows a dialog with the current hint text and sends no check.
        if (pass == null || pass.length() < 6 || submitting) {
        	showErrorDialog2(validateText.getText().toString()); 
        } else {
            submitting = true;
            // Cancels a pending debounced check. If it ran after this submit, it would set
            // submitRequested back to false and the submit's answer would be treated as a
            // background check.
            handler.removeCallbacks(validateRunnable);
            controller.checkPassword(username, pass);
            // Set only when a check is sent so that onRefreshUi treats the next result as a submit.
            passwordUnchanged = false;
            submitRequested = true;
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        titleView = (TextView) view.findViewById(R.id.registration_title);
        label = (TextView) view.findViewById(R.id.tvUser);
        label.setText(R.string.login_password);
        validateText = (TextView) view.findViewById(R.id.tv1);
        validateText.setText(R.string.login_password_validate);
        previousButton = (Button) view.findViewById(R.id.bPrevious);
        previousButton.setOnClickListener(clickListener);
        nextButton = (Button) view.findViewById(R.id.bNext);
        nextButton.setOnClickListener(clickListener);

        // The view starts as unchanged, so onRefreshUi only re-enables the layout until the user
        // edits the field or submits.
        passwordUnchanged = true;
        submitRequested = false;
        handler = new Handler();
        validateRunnable = new Runnable() {
            @Override
            public void run() {
                String pass = passwordField.getText().toString();
                if (pass.length() >= 6 && pass.length() <= 20)
                    controller.checkPassword(username, pass);
                else
                    validateText.setTextColor(getResources().getColor(R
                            .color.TextColorRed));
                // A debounced check is never a submit, so its result only recolours the hint and
                // opens no dialog or next step.
                submitRequested = false;
            }
        };
        passwordField = (EditTextCustomBackButton) view.findViewById(R.id
                .etUser);
        passwordField.addTextChangedListener(this);
        passwordField.backButtonDisabled = true;
        InputFilter[] filterArray = new InputFilter[1];
        // Caps input at 20 characters, the same upper bound that validateRunnable checks.
        filterArray[0] = new InputFilter.LengthFilter(20);
        passwordField.setFilters(filterArray);
        // The watcher is attached before the text is restored, so restoring a saved password also
        // marks the field changed and schedules a check two seconds later.
        username = params.getString("USERNAME");
        String savedPass = params.getString("PASSWORD");
        if (savedPass != null && !savedPass.isEmpty())
            passwordField.setText(savedPass);

        // On phones, the window resizes for the keyboard and keeps it visible.
        if (!DisplayUtils.isTablet(getActivity())) {
            getActivity().getWindow().setSoftInputMode(LayoutParams
                    .SOFT_INPUT_ADJUST_RESIZE | LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onRefreshUi() {
        // Clears the in-flight guard so Next and Previous work again after any result.
        submitting = false;
        if (!passwordUnchanged) {
            int red = getResources().getColor(R.color.TextColorRed);
            int green = getResources().getColor(R.color.TextColorGreen);
            boolean splitValidate = model.isValid;
            String validatePass = getStringRes(R.string
                    .login_password_validate);
            validateText.setText(validatePass);
            if (splitValidate) {
                validateText.setTextColor(green);
            } else
                validateText.setTextColor(red);

            String pass = passwordField.getText().toString();
            String errorMassage = validateText.getText().toString();
            // An empty field always turns the hint red. A dialog appears only when a submit came
            // back invalid.
            if ((pass != null && !pass.equals(""))) {
                if (!splitValidate && submitRequested) {
                    showErrorDialog2(errorMassage);
                }
            } else
                validateText.setTextColor(red);

            // A valid submit passes the username and password to the email step and leaves the
            // layout disabled during the change.
            if (model.isValid && submitRequested) {
                handler.removeCallbacks(validateRunnable);
                controller.showEmailView(username, pass);
                submitRequested = false;
            } else {
                enableLayout();
            }

        } else {
            enableLayout();
        }
    }

    /**
     * The close listener calls onTabStarted and re-enables the layout, so controls come back only
     * after the dialog is dismissed.
     */
    private void showErrorDialog2(String errorMassage) {
        ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMassage);
        errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
                enableLayout();
            }
        });
        errorDialog.show(getFragmentManager(), "ERROR_DIALOG_PASSWORD");
    }

    @Override
    public int getViewId() {
        return R.layout.view_registration;
    }

    @Override
    public void closeViewIfIdle() {
        if (!submitting) {
            submitting = true;
            handler.removeCallbacks(validateRunnable);
            super.closeViewIfIdle();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the pending callback restarts the timer. For example, three keystrokes 500 ms
        // apart give a single check 2 s after the last one.
        handler.removeCallbacks(validateRunnable);
        // validate only after typing has paused
        handler.postDelayed(validateRunnable, 2000);
        passwordUnchanged = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected boolean isStateTransitionEnabled() {
        return false;
    }


    @Override
    protected int getCloseIconResId() {
        return R.drawable.button_settings_selector;
    }

    @Override
    public void closeView() {
        // Hands the username and the typed password back under "username_text" and "password_text"
        // so the earlier step can be refilled.
        String pass = passwordField.getText().toString();
        if (pass == null)
            pass = "";
        Bundle back = new Bundle();
        back.putString("username_text", username);
        back.putString("password_text", pass);
        controller.loadLanguage(back);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }


    @Override
    public String getTitle() {
        return getStringRes(R.string.login_register);
    }

	@Override
	protected boolean usesCustomState() {
		return true;
	}
	
	@Override
	protected boolean isEventBusRegistered() {
		return true;
	}

    @SuppressWarnings("deprecation")
    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        // titleView is null until onChildLayoutReady runs, so this block skips a locale change
        // that arrives before the layout exists. It also resets the hint text but leaves its
        // colour unchanged.
        if (titleView != null) {
            titleView.setText(R.string.login_register);
            label.setText(R.string.login_password);
            validateText.setText(R.string.login_password_validate);
            previousButton.setText(R.string.login_previous);
            nextButton.setText(R.string.login_next);
        }
    }
}
