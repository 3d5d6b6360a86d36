/*
 * Screen for verifying an email address. It shows either the verified result with its reward, or a
 * form whose confirm button follows the validity of the typed address as checked by a text
 * watcher. Submission goes through ConfirmEmailClickListener, which sets the static
 * emailSubmitInProgress flag. setConfirmButtonEnabled consults that flag before the requested
 * state, so the button's look and clickability depend on both.
 */
package app.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import app.login.EmailValidator;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController;

public class ConfirmEmailView extends AbstractView<ConfirmEmailEntity, ConfirmEmailController> {
    /**
     * Static, so it is shared by every instance and outlives any one view; while true,
     * setConfirmButtonEnabled ignores its argument.
     */
    public static boolean emailSubmitInProgress;
    public View confirmLayout;
    public View resultLayout;
    public EditText emailField;
    public TextView invalidEmailMsg;
    public IOButton confirmButton;
    public TextView rewardHoursText;
    public TextView rewardInfoText;
    public TextView confirmedRewardText;
    public TextView confirmedMailText;

    /**
     * Created with the view itself, before onChildLayoutReady binds the widgets; it reads those
     * fields only when clicked.
     */
    public final ConfirmEmailClickListener confirmClickListener = new ConfirmEmailClickListener(this);

    public static Presenter getController(ConfirmEmailView view) {
        return (Presenter) view.controller;
    }

    @Override
    public int getViewId() {
        return R.layout.view_confirm_email;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.verify_email);
    }

    @Override
    public void onChildLayoutReady(View view) {
        confirmLayout = view.findViewById(R.id.confirm_email_layout);
        resultLayout = view.findViewById(R.id.confirm_email_result_layout);
        emailField = (EditText) view.findViewById(R.id.confirm_new_email_et);
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // There are three outcomes. A matching address enables the button and hides the
                // warning. Non-blank text that fails, such as "a@", disables it and shows the
                // warning. Empty or whitespace-only text disables it without a warning. INVISIBLE
                // keeps the warning's space in the layout.
                if (s != null && EmailValidator.EMAIL_PATTERN.matcher(s.toString()).matches()) {
                    setConfirmButtonEnabled(true);
                    invalidEmailMsg.setVisibility(View.INVISIBLE);
                } else {
                    if (s != null && !s.toString().trim().equals("")) {
                        setConfirmButtonEnabled(false);
                        invalidEmailMsg.setVisibility(View.VISIBLE);
                    } else {
                        setConfirmButtonEnabled(false);
                        invalidEmailMsg.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        invalidEmailMsg = (TextView) view.findViewById(R.id.email_not_valid_msg);
        confirmButton = (IOButton) view.findViewById(R.id.confirm_new_email_bt);
        confirmButton.setOnClickListener(confirmClickListener);
        // Starts disabled until the watcher sees a valid address.
        setConfirmButtonEnabled(false);

        rewardHoursText = (TextView) view.findViewById(R.id.reward_hours);
        rewardInfoText = (TextView) view.findViewById(R.id.reward_info);
        confirmedRewardText = (TextView) view.findViewById(R.id.confirmed_reward);
        confirmedMailText = (TextView) view.findViewById(R.id.confirmed_mail);
    }

    @Override
    public void onRefreshUi() {
        final String email = model.getEmail();
        // On an error message neither layout is changed, but enableViewRoot and enableLayout still
        // run below.
        if (!hasErrorMessage(model)) {
            if (model.getIsConfirmed()) {
                resultLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                confirmedRewardText.setText(getString(R.string.verified_email_reward, model.getHoursIncome()));
                confirmedMailText.setText(getString(R.string.verified_email_param, model.getEmail()));
            } else {
                // Setting the text fires the watcher above, which recomputes the button state for
                // the loaded address.
                emailField.setText(email, TextView.BufferType.EDITABLE);
                resultLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
                View emailView = emailField;
                // When the address may not be changed, the field cannot be focused, clicked or
                // long-pressed, so it only displays the loaded email.
                boolean editable = model.getHasChangeEmail();
                if (emailView != null) {
                    emailView.setFocusable(editable);
                    emailView.setFocusableInTouchMode(editable);
                    emailView.setClickable(editable);
                }
                emailField.setLongClickable(model.getHasChangeEmail());
                // The hour count is padded with a space on each side, e.g. 5 becomes " 5 ",
                // formatted through LocaleManager.
                String hours = LocaleManager.formatLocalized(" %d ", model.getHoursIncome());
                rewardHoursText.setText(hours);
                rewardInfoText.setText(getString(R.string.verify_email_step_3_4, model.getHoursIncome()));
            }
        }
        enableViewRoot();
        enableLayout();
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    /**
     * While a submission is in progress the button stays enabled but shows the inactive
     * background, whatever is passed. Otherwise it gets the default selector and the requested
     * state.
     */
    public void setConfirmButtonEnabled(boolean enabled) {
        if (emailSubmitInProgress) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.img_button_inactive_small);
        } else {
            confirmButton.setBackgroundResource(R.drawable.button_default_selector_small);
            confirmButton.setEnabled(enabled);
        }
    }
}
