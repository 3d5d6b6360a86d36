/*
 * Runs the e-mail step of registration. The user types an address, and either a delayed check or
 * the Next button asks the controller about it. onRefreshUi then turns the model's isValid verdict
 * into the status colour and the Next button state, and it starts the actual registration when a
 * submit is pending. The flags initialState, submitting and submitPending decide which of these
 * paths a refresh takes. The terms and privacy links load their texts lazily, and onViewResult
 * caches them, reopens the dialog, and handles registration and village results. call and
 * onViewResumed share loadDeferred, so loading after registration runs only while
 * PelriRelV6App.isBusy() is true.
 */
package org.pelrirel.android.v6.mvc.view.login.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.CallbackHolder;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class EmailRegistrationView extends AbstractView<LoginRegistrationEmailEntity, RegisterController> implements TextWatcher, CallbackHolder.Callback, MapController.ViewResultListener {

    /**
     * True until the user edits the field, presses Next or opens a terms dialog; while it is set,
     * onRefreshUi only re-enables the layout and shows no verdict.
     */
    boolean initialState;
    /**
     * Set by Next or closeViewIfIdle to block repeated actions; onRefreshUi clears it again unless
     * registration has already been sent.
     */
    boolean submitting;
    /**
     * Set only by Next, so the next verdict in onRefreshUi either starts registration or shows the
     * error dialog; the debounced check clears it.
     */
    boolean submitPending;
    private Button previousButton;
    private Button nextButton;
    EditTextCustomBackButton emailField;
    String username;
    String password;

    private Handler handler;
    private Runnable validateRunnable;
    /**
     * Mirrors the last model.isValid seen in onRefreshUi and drives whether Next is enabled.
     */
    private boolean emailValid;
    private TextView emailValidateText;
    private TextView termsText;
    private TextView titleText;
    private TextView mailLabel;
    /**
     * Null means the legal texts were never fetched; showTermsDialog uses this to decide between
     * requesting the texts and showing the dialog.
     */
    private String termsOfUseText;
    private String privacyPolicyText;
    /**
     * Set when call() runs while the app is not busy, so onViewResumed can retry it.
     */
    private boolean loadDeferred;
    /**
     * Set from a VillageEntity result; call() then shows this village instead of updating realm
     * views.
     */
    private VillageEntity villageEntity;
    /**
     * Once true it stays true: onRefreshUi no longer clears submitting, and onLocaleChanged stops
     * relabelling the screen.
     */
    private boolean submitted = false;

    @Override
    public final void onChildLayoutReady(View view) {
        titleText = (TextView) view.findViewById(R.id.registration_title);
        mailLabel = (TextView) view.findViewById(R.id.tvMail);

        // Makes this view the update listener, whose onViewResult receives the controller's entity
        // results.
        controller.setUpdateListener(this);
        emailValidateText = (TextView) view.findViewById(R.id.tvMailValidate);

        termsText = (TextView) view.findViewById(R.id.tvTerms);

        SpannableString spanString = createTermsSpannable();
        termsText.setText(spanString);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        previousButton = (Button) view.findViewById(R.id.bPrevious);
        previousButton.setOnClickListener(clickListener);

        nextButton = (Button) view.findViewById(R.id.bNext);
        nextButton.setText(getStringRes(R.string.login_register));
        // Next stays disabled until onRefreshUi sees a valid verdict.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(clickListener);

        emailField = (EditTextCustomBackButton) view.findViewById(R.id.etMail);
        emailField.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        emailField.requestFocus();
        emailField.backButtonDisabled = true;
        emailField.addTextChangedListener(this);

        // The debounced check passes false, as Next does. Clearing submitPending means its
        // verdict never starts registration; Next cancels a check still scheduled.
        handler = new Handler();
        validateRunnable = new Runnable() {
            @Override
            public void run() {
                String email = emailField.getText().toString();
                controller.registerWithEmail(username, password, email, false);
                submitPending = false;
            }
        };
        initialState = true;

        username = params.getString("USERNAME");
        password = params.getString("PASSWORD");
        // Restoring a saved address fires afterTextChanged, which clears initialState and
        // schedules a check, so a restored e-mail is validated without any typing.
        String savedEmail = params.getString("EMAIL");
        if (savedEmail != null) {
            emailField.setText(savedEmail);
        }
        // On phones the window resizes for the keyboard and keeps it shown; tablets keep their
        // default input mode.
        if (!DisplayUtils.isTablet((Context) getActivity())) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Builds the sentence agree + terms + and + policy, and makes the two document names
     * clickable, underlined and cyan.
     */
    private SpannableString createTermsSpannable() {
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
                showTermsDialog("value_show_terms");
            }
        }, start, end, 0);


        start = first.length() + termsString.length() + and.length();
        end = start + policyString.length();
        termsAndPrivacy.setSpan(new UnderlineSpan(), start, end, 0);
        termsAndPrivacy.setSpan(new ForegroundColorSpan(android.graphics.Color.CYAN), start, end, 0);
        termsAndPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showTermsDialog("value_show_policy");
            }
        }, start, end, 0);
        return termsAndPrivacy;
    }

    /**
     * Any arg other than value_show_policy shows the terms of use.
     */
    private void showTermsDialog(String arg) {
        if (termsOfUseText == null) {
            // texts not loaded yet: request them, the dialog is shown when the result arrives
            String email = emailField.getText().toString();
            // param_show_dialog carries arg through the request, so onViewResult caches the texts
            // and calls this method again for the same document, defaulting to terms.
            Bundle params = new Bundle();
            params.putString("param_show_dialog", arg);
            controller.registerAccount(username, password, email, true, params);
            startLoader();
        } else {
            String title;
            String message;
            if ("value_show_policy".equals(arg)) {
                title = getStringRes(R.string.login_privacy_policy);
                message = privacyPolicyText;
            } else {
                title = getStringRes(R.string.login_terms_of_use);
                message = termsOfUseText;
            }
            // The layout stays disabled while the dialog is open; clearing initialState lets later
            // refreshes show the e-mail verdict.
            disableLayout();
            initialState = false;
            ConfigurableDialog configurableDialog = DialogFactory
                    .createTypedDialog(DialogScreen.DialogType.NONE, title, message, null);

            configurableDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    // Closing the dialog re-enables input and restarts the tab through
                    // onTabStarted.
                    enableLayout();
                    onTabStarted();
                }
            });
            configurableDialog.show(getFragmentManager(), "TERMS");
        }
    }

    /**
     * Handles each model refresh; outside initialState it shows the verdict, toggles Next, and
     * either registers or re-enables the layout.
     */
    @Override
    public final void onRefreshUi() {
        if (!initialState) {
            int colorRed = getResources().getColor(R.color.TextColorRed);
            int colorGreen = getResources().getColor(R.color.TextColorGreen);

            String emailValidateMassage = getStringRes(R.string.login_enter_valid_email);
            emailValidateText.setText(emailValidateMassage);
            if (!model.isValid) {
                emailValid = false;
                emailValidateText.setTextColor(colorRed);
            } else {
                emailValid = true;
                emailValidateText.setTextColor(colorGreen);
            }

            if (emailValid) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }

            String email = emailField.getText().toString();
            // An empty field is only coloured red; the error dialog appears only for a non-empty
            // invalid address that the user submitted.
            if (email != null && !email.equals("")) {
                if (!emailValid && submitPending) {
                    String errorMassage = emailValidateText.getText().toString();
                    ConfigurableDialog configurableDialog = DialogFactory.createErrorTextDialog(errorMassage);
                    configurableDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            onTabStarted();
                        }
                    });
                    configurableDialog.show(getFragmentManager(), "ERROR_DIALOG_EMAIL");
                }
            } else {
                emailValidateText.setTextColor(colorRed);
            }
            // A valid verdict arriving after Next sends registration; without a pending submit, a
            // valid debounced check only enables Next.
            if (emailValid && submitPending) {
                submitted = true;

                // Drops any check still scheduled, so no later verdict can race the registration
                // request.
                handler.removeCallbacks(validateRunnable);
                String lang = PelriRelV6App.getDeviceLanguage();
                String guestUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
                // a stored guest name or a Xiaomi build registers without the OBB scan
                if (guestUsername != null || ReleaseConfigurations.store == ReleaseConfigurations.Store.XIAOMI) {
                    controller.registerGuest(username, password, email, lang);
                } else {
                    scanObbFiles();
                    controller.registerUser(username, password, email, lang, supportedViews);
                }
                // Cleared so that later refreshes never send registration a second time.
                submitPending = false;
            } else {
                // Undoes the disableLayout done by the click listener when no registration was
                // sent.
                enableLayout();
            }
        } else {
            enableLayout();
        }
        // After registration is sent, submitting stays true, which keeps Next and Previous
        // blocked.
        if (!submitted) {
            submitting = false;
        }
    }

    /**
     * Acts only once while idle; it sets submitting and cancels the scheduled check before the
     * base class closes the view.
     */
    @Override
    public final void closeViewIfIdle() {
        if (!submitting) {
            submitting = true;
            handler.removeCallbacks(validateRunnable);
            super.closeViewIfIdle();
        }
    }

    /**
     * Every click first disables the layout; Next and Previous depend on a later refresh or close
     * to re-enable it, and other ids re-enable it at once.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public final void onInnerClick(View view) {
            disableLayout();
            switch (view.getId()) {
                case R.id.bPrevious:
                    closeViewIfIdle();
                    break;
                case R.id.bNext:
                    // A second tap while a request is in flight is ignored until onRefreshUi
                    // resets submitting.
                    if (!submitting) {
                        submitting = true;
                        handler.removeCallbacks(validateRunnable);
                        String email = emailField.getText().toString();
                        controller.registerWithEmail(username, password, email, false);
                        // Next forces a verdict display and marks that this verdict should
                        // register.
                        initialState = false;
                        submitPending = true;
                    }
                    break;
                default:
                    enableLayout();
                    break;
            }
        }
    };

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.login_register);
    }

    @Override
    protected final boolean isEventBusRegistered() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_registration_email;
    }

    /**
     * Each edit restarts the 2000 ms timer; edits at 0, 500 and 1200 ms give a single check at
     * 3200 ms.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // validate the e-mail two seconds after the last change
        handler.removeCallbacks(validateRunnable);
        handler.postDelayed(validateRunnable, 2000);
        initialState = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected final int getCloseIconResId() {
        return R.drawable.button_settings_selector;
    }

    @Override
    public final void closeView() {
        // The typed values go to controller.loadLanguage under the keys username_text,
        // password_text and email_text.
        String email = emailField.getText().toString();
        if (email == null) {
            email = "";
        }
        Bundle params = new Bundle();
        params.putString("username_text", username);
        params.putString("password_text", password);
        params.putString("email_text", email);
        controller.loadLanguage(params);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle bundle) {
        // Stops the loader that showTermsDialog may have started; results that are not BaseEntity
        // are ignored.
        stopLoader();
        if (result != null && result instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) result;
            showModelMessages(baseEntity);
            if (result instanceof LoginRegistrationEmailEntity) {
                LoginRegistrationEmailEntity emailEntity = (LoginRegistrationEmailEntity) result;
                privacyPolicyText = emailEntity.privacyPolicy;
                termsOfUseText = emailEntity.termsOfUse;
                // A LoginRegistrationEmailEntity result fills the cache that showTermsDialog
                // checks, so this second call shows the dialog.
                String arg = bundle.getString("param_show_dialog", "value_show_terms");
                showTermsDialog(arg);
            } else if (result instanceof RegisterNewPlayerEntity) {
                RegisterNewPlayerEntity newPlayerEntity = (RegisterNewPlayerEntity) result;
                if (newPlayerEntity.success) {
                    VillageEntity.DownloadItem[] downloads = newPlayerEntity.downloads;
                    long totalDownloadSize = newPlayerEntity.totalSize;
                    // Without a non-default build, the size passed on is 80 percent of the
                    // reported total, for example 1000 becomes 800.
                    if (!AppVersionInfo.hasNonDefaultBuild(getActivity())) {
                        totalDownloadSize = (long) (0.80f * totalDownloadSize);
                    }
                    // viewConfig is stored before downloads are checked or call() runs.
                    this.viewConfig = newPlayerEntity.viewConfig;
                    if (downloads != null) {
                        checkDownloads(downloads, totalDownloadSize);
                    } else {
                        call();
                    }
                } else {
                    // A failed registration shows a generic service error through the
                    // callback-safe fragment manager.
                    ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR,
                            R.string.service_call_failed, null);
                    dialog.show(mCallbackSafeFragmentManager, "error_dialog");
                }
            } else if (result instanceof VillageEntity) {
                // The village is kept for call(), and this view is passed to onDownloadReady as
                // the CallbackHolder.Callback.
                villageEntity = (VillageEntity) result;
                onDownloadReady(this);
            }
        }
    }

    @Override
    public final void call() {
        // Continues only while PelriRelV6App.isBusy() is true. Otherwise it sets loadDeferred
        // for onViewResumed.
        if (PelriRelV6App.isBusy()) {
            loadDeferred = false;
            // A stored village is shown directly; otherwise the realm views listed in
            // supportedViews are refreshed.
            if (villageEntity != null) {
                controller.showVillage(villageEntity, null);
            } else {
                controller.updateRealmViews(supportedViews);
            }
        } else {
            // retried from onViewResumed
            loadDeferred = true;
        }
    }

    @Override
    public final void onViewResumed() {
        super.onViewResumed();
        // Retries the load that call() deferred while the app was not busy.
        if (loadDeferred) {
            call();
        }
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    protected final boolean usesCustomState() {
        return true;
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        // Relabels only before registration is sent and after onChildLayoutReady has found the
        // views; the spannable is rebuilt because its ranges depend on the new string lengths.
        if (!submitted && titleText != null) {
            titleText.setText(R.string.login_register);
            mailLabel.setText(R.string.login_email);
            emailValidateText.setText(R.string.login_enter_valid_email);
            SpannableString spanString = createTermsSpannable();
            termsText.setText(spanString);
            previousButton.setText(R.string.login_previous);
            nextButton.setText(R.string.login_register);
        }

    }
}
