/*
 * Runs the username step of registering with pre-filled user data. Each edit of at least four
 * characters asks the controller to check the name, and onRefreshUi turns the model's isUsed flag
 * into status text and the register button state. On the first refresh, userData is read from the
 * view params; on register it is filled with the typed name and the device language and passed to
 * controller.register2. The terms and privacy links show texts cached in emailEntity or request
 * them with controller.sendTermsEmail, whose result onViewResult shows. A successful registration
 * result leads to controller.loadVillage.
 */
package org.pelrirel.android.v6.mvc.view.login.registration;

import android.content.Context;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.register.AccountRegistrationController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class FacebookRegistrationView extends AbstractView<LoginRegistrationUserEntity, AccountRegistrationController> implements MapController.ViewResultListener {

    /**
     * Holds the name that is checked on each edit and sent on register.
     */
    EditText usernameField;
    TextView validationText;
    /**
     * Decides through updateRegisterButton whether registering is allowed; set by the short-name
     * branch and by onRefreshUi.
     */
    boolean usernameValid;
    /**
     * Null until onRefreshUi copies it from the params key io_facebook_registration_user_data.
     */
    UserData userData;
    /**
     * Null until a LoginRegistrationEmailEntity arrives; once set, the links show its texts
     * without another request.
     */
    LoginRegistrationEmailEntity emailEntity;

    private Button registerButton;
    private TextView termsText;
    private TextView greetingText;
    private TextView usernameHintText;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.str_registration);
    }

    @Override
    protected final boolean isEventBusRegistered() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_registration_facebook;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        // Hides the diamond counter when the view root contains one.
        View diamondCount = viewRoot.findViewById(R.id.view_button_diamond);
        if (diamondCount != null) {
            diamondCount.setVisibility(View.INVISIBLE);
        }

        controller.setUpdateListener(this);

        usernameField = (EditText) v.findViewById(R.id.facebook_register_username);
        usernameField.requestFocus();
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String username = editable.toString();
                // The check needs at least four characters; "abcd" goes to the controller, while
                // "abc" is rejected here without a request.
                if (username != null && username.length() >= 4) {
                    controller.showUserView(username, params);
                } else {
                    // A short name shows the rule text in red and leaves the button disabled.
                    String usernameValidateText = getStringRes(R.string.login_username_validate);
                    int colorRed = getResources().getColor(R.color.TextColorRed);
                    validationText.setTextColor(colorRed);
                    validationText.setText(usernameValidateText);
                    usernameValid = true;
                    usernameValid = false;
                    updateRegisterButton();
                }
            }
        });

        registerButton = (Button) v.findViewById(R.id.facebook_register_button);
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSoundFx();
                // Register does nothing without userData or with a name shorter than four
                // characters; otherwise playerName and username both take the typed name.
                if (userData != null && usernameField.getText().toString() != null
                        && usernameField.getText().toString().length() >= 4) {
                    userData.language = PelriRelV6App.getDeviceLanguage();
                    String userName = usernameField.getText().toString();
                    userData.playerName = userName;
                    userData.username = userName;
                    controller.register2(userData);
                }
            }
        });

        termsText = (TextView) v.findViewById(R.id.facebook_registration_terms);

        String first = getStringRes(R.string.login_i_agree) + " ";
        final String termsString = getStringRes(R.string.login_terms_of_use);
        final String and = " " + getStringRes(R.string.login_i_agree_and) + " ";
        String policyString = getStringRes(R.string.login_privacy_policy);

        final SpannableString termsAndPrivacy = new SpannableString(first + termsString + and + policyString);

        int start = first.length();
        int end = start + termsString.length();
        termsAndPrivacy.setSpan(new UnderlineSpan(), start, end, 0);
        termsAndPrivacy.setSpan(new ForegroundColorSpan(android.graphics.Color.CYAN), start, end, 0);
        termsAndPrivacy.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View view) {
            playSoundFx();
            // Without cached texts, the link requests them with an empty address and a key naming
            // the document; onViewResult shows the dialog once they arrive.
            if (emailEntity != null) {
                showTermsOfUse(emailEntity);
            } else {
                controller.sendTermsEmail("", "value_terms_of_use");
            }
        }
        }, start, end, 0);

        start = first.length() + termsString.length() + and.length();
        end = start + policyString.length();
        termsAndPrivacy.setSpan(new UnderlineSpan(), start, end, 0);
        termsAndPrivacy.setSpan(new ForegroundColorSpan(android.graphics.Color.CYAN), start, end, 0);
        termsAndPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                playSoundFx();
                if (emailEntity != null) {
                    showPrivacyPolicy(emailEntity);
                } else {
                    controller.sendTermsEmail("", "value_privacy_policy");
                }
            }
        }, start, end, 0);
        // finally set the spanned text
        termsText.setText(termsAndPrivacy);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        validationText = (TextView) v.findViewById(R.id.facebook_register_validation_rules);
        greetingText = (TextView) v.findViewById(R.id.facebook_register_greeting_message);
        usernameHintText = (TextView) v.findViewById(R.id.facebook_register_username_ctv);
    }

    /**
     * Merges the view params into the refresh bundle and asks for a user view with an empty name.
     */
    @Override
    public final void onRefresh(Bundle result) {
        super.onRefresh(result);
        if (params != null) {
            result.putAll(params);
        }
        controller.showUserView("", result);
    }

    private void showTermsOfUse(LoginRegistrationEmailEntity emailEntity) {
        String title = getStringRes(R.string.login_terms_of_use);
        String message = emailEntity.termsOfUse;
        showDialog(title, message);
    }

    private void showPrivacyPolicy(LoginRegistrationEmailEntity emailEntity) {
        String title = getStringRes(R.string.login_privacy_policy);
        String message = emailEntity.privacyPolicy;
        showDialog(title, message);
    }

    /**
     * Input stays disabled while the dialog is open; closing it re-enables input and restarts the
     * tab.
     */
    private void showDialog(String title, String message) {
        disableLayout();

        ConfigurableDialog termsOfUseDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.NONE, title, message, null);
        termsOfUseDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                enableLayout();
                onTabStarted();
            }
        });
        termsOfUseDialog.show(getFragmentManager(), "TERMS");
    }

    /**
     * Runs on each model refresh and sets the validation text, usernameValid and the button state.
     */
    @Override
    public final void onRefreshUi() {
        // userData is copied from the params only once; later refreshes keep the copy that
        // register may have filled.
        if (params != null && params.containsKey("io_facebook_registration_user_data") && userData == null) {
            userData = (UserData) params.getSerializable("io_facebook_registration_user_data");
        }

        int colorInDefaultBackground = getResources().getColor(R.color.TextColorInDefaultBackground);
        String usernameValidateText = getStringRes(R.string.login_username_validate);

        // An empty field shows the rule text in the neutral colour and leaves usernameValid
        // unchanged.
        if (usernameField.getEditableText() == null || usernameField.getEditableText().toString().length() <= 0) {
            validationText.setTextColor(colorInDefaultBackground);
            validationText.setText(usernameValidateText);
        } else {
            int colorRed = getResources().getColor(R.color.TextColorRed);
            if (model != null && model.isUsed) {
                usernameValid = false;
                String message;
                // A first server message of type 3 replaces the built-in "taken" text.
                if (model.hasMessages() && model.getMessages()[0].type == 3) {
                    message = model.getMessages()[0].text;
                } else {
                    message = getStringRes(R.string.login_user_validate_taken);
                }
                // The taken message appears only above four characters; a taken four-character
                // name such as "abcd" shows the rule text in red instead.
                if (usernameField.getEditableText().toString().length() > 4) {
                    validationText.setText(message);
                } else {
                    validationText.setText(usernameValidateText);
                }
                validationText.setTextColor(colorRed);
            } else {
                // A name that is not reported as used is valid and enables the button.
                validationText.setTextColor(colorInDefaultBackground);
                validationText.setText(usernameValidateText);
                usernameValid = true;
            }
        }
        updateRegisterButton();
    }

    final void updateRegisterButton() {
        if (usernameValid) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle bundle) {
        stopLoader();
        BaseEntity baseEntity = (BaseEntity) result;
        showModelMessages(baseEntity);
        // The requested document is chosen by the bundle value: value_terms_of_use shows the
        // terms, and any other value shows the privacy policy.
        if (result instanceof LoginRegistrationEmailEntity) {
            emailEntity = (LoginRegistrationEmailEntity) result;
            String termsOrPolicy = bundle.getString("arg_terms_or_policyarg_terms_or_policy", "");
            if (termsOrPolicy.equals("value_terms_of_use")) {
                showTermsOfUse(emailEntity);
            } else {
                showPrivacyPolicy(emailEntity);
            }
        } else if (result instanceof LoginRegistrationUserEntity) {
            LoginRegistrationUserEntity entity = (LoginRegistrationUserEntity) result;
            // On success the village loads next; on failure only the model messages shown above
            // appear.
            if (entity.success) {
                controller.loadVillage();
            }
        }
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * Closing goes through closeViewIfIdle rather than closing at once.
     */
    @Override
    public final void closeView() {
        closeViewIfIdle();
    }

    @Override
    public final void onLocaleChanged(Locale changedLocal) {
        super.onLocaleChanged(changedLocal);
        // greetingText is set in onChildLayoutReady, so relabelling is skipped before the layout
        // exists.
        if (greetingText != null) {
            greetingText.setText(R.string.facebook_registration_message);
            usernameHintText.setText(R.string.login_username);
            termsText.setText(R.string.login_i_agree);
            registerButton.setText(R.string.register);
            validationText.setText(R.string.login_username_validate);
        }
    }

    /**
     * Custom state is used only on tablets.
     */
    @Override
    protected final boolean usesCustomState() {
        return DisplayUtils.isTablet((Context) getActivity());
    }
}
