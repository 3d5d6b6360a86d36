/*
 * Runs the e-mail step of registration. Each edit restarts a two-second timer, and when it expires
 * the controller is asked to check the address. The controller's result reaches onRefreshUi, which
 * colours the hint, enables or disables the register button and submits once the address is valid
 * and validated is set. Entities arriving in onResult either show the terms or privacy dialog,
 * start downloads after a successful registration, or lead to the village screen. Opening the
 * village waits in pendingLoad until the app is initialized and is retried by onViewShown. The
 * flags loading, submitting, emailChanged and validated are shared across these callbacks and
 * decide which branch each one takes.
 */
package app.login.register;

import org.pelrirel.android.v6.util.AppVersionInfo;
import android.content.DialogInterface;
import android.graphics.Color;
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

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Map;

import app.download.ResultCallback;
import app.map.holdings.HoldingsController;
import app.login.callbacks.LoginRegistrationController;
import app.login.callbacks.RegisterPlayerCallback;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class RegistrationEmailView extends AbstractView<LoginRegistrationEmailEntity, LoginRegistrationController> implements TextWatcher, ResultCallback, HoldingsController.HoldingsResultListener {
    /**
     * Read from the "USERNAME" and "PASSWORD" params in onChildLayoutReady and sent with every
     * check and submission.
     */
    public String username;
    public String password;
    /**
     * Guards closeView against running twice; onRefreshUi clears it again unless a submission is
     * in progress.
     */
    public boolean loading;
    public TextView titleView;
    public TextView mailView;
    public TextView mailValidateView;
    public TextView termsView;
    public EditTextCustomBackButton mailEditText;

    /**
     * Mirrors model.isValid() from the last refresh that ran the validation branch.
     */
    public boolean emailValid;
    /**
     * True until the first edit; while it is true, onRefreshUi only re-enables the layout and
     * shows no validation result.
     */
    public boolean emailChanged;
    /**
     * Set when onResult runs before the app is initialized, so onViewShown can repeat it.
     */
    public boolean pendingLoad;
    /**
     * Stored from a VillageEntity result and preferred by onResult over reloading the village.
     */
    public VillageEntity villageEntity;

    public Button previousButton;
    public Button nextButton;

    public final EmailButtonListener clickListener = new EmailButtonListener(this);

    /**
     * Set once a registration request is sent; it keeps loading true and stops onLocaleChanged
     * from rewriting the texts.
     */
    public boolean submitting = false;

    /**
     * Delays the e-mail validation until typing pauses for two seconds.
     */
    public Handler handler;
    /**
     * Created in onChildLayoutReady and posted by afterTextChanged; it sends the typed address to
     * registerUser and then clears validated.
     */
    public Runnable validateRunnable;
    /**
     * onRefreshUi submits or shows the error dialog only while this is true, and clears it after
     * submitting.
     */
    public boolean validated;
    /**
     * Both values come from a LoginRegistrationEmailEntity and become the message text of the
     * legal dialogs; a null termsUrl makes showTermsDialog request them first.
     */
    public String policyUrl;
    public String termsUrl;

    /**
     * Gives the helper classes of this screen access to its controller.
     */
    public static LoginRegistrationController getController(RegistrationEmailView view) {
        return view.controller;
    }

    public final boolean isLoginView() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_registration_email;
    }

    @Override
    public final boolean isSpecialRoute() {
        // Special routing applies exactly when the view is in login mode.
        return isLoginMode();
    }

    @Override
    public final void closeView() {
        // The flag makes a second close a no-op, and removing the pending check stops registerUser
        // from firing after the view is gone.
        if (!loading) {
            loading = true;
            handler.removeCallbacks(validateRunnable);
            super.closeView();
        }
    }

    @Override
    public final void onResult(Bundle params, Object entity) {
        onLanguageChanged();
        if (entity != null && entity instanceof BaseEntity) {
            showModelMessages((BaseEntity) entity);
            if (entity instanceof LoginRegistrationEmailEntity) {
                LoginRegistrationEmailEntity registrationEmailEntity = (LoginRegistrationEmailEntity) entity;
                policyUrl = registrationEmailEntity.getPrivacyPolicy();
                termsUrl = registrationEmailEntity.getTermsOfUse();
                // Without "param_show_dialog" in the params the terms dialog is the default, while
                // a request made by showTermsDialog carries the link that was tapped.
                String showDialog = params.getString("param_show_dialog", "value_show_terms");
                showTermsDialog(showDialog);
            } else if (entity instanceof RegisterNewPlayerEntity) {
                RegisterNewPlayerEntity registerNewPlayerEntity = (RegisterNewPlayerEntity) entity;
                boolean success = registerNewPlayerEntity.isSuccess();
                if (success) {
                    VillageEntity.DownloadItem[] downloadItems = registerNewPlayerEntity.getDownloads();
                    // The download size serves as the time estimate and is cut to 80% when
                    // hasNonDefaultBuild is false, e.g. 1000 becomes (long)(1000 * 0.8F) = 800.
                    long estimatedTime = registerNewPlayerEntity.totalSize;
                    if (!AppVersionInfo.hasNonDefaultBuild(getActivity())) {
                        estimatedTime = (long) (estimatedTime * 0.8F);
                    }
                    // The view config is taken from the registration result before deciding
                    // between downloads and continuing.
                    viewConfig = registerNewPlayerEntity.getViewConfig();
                    // With no download list the flow goes straight to onResult(), which opens or
                    // reloads the village.
                    if (downloadItems != null) {
                        checkDownloads(downloadItems, estimatedTime);
                    } else {
                        onResult();
                    }
                } else {
                    // An unsuccessful registration only shows the generic service-failure error
                    // dialog.
                    DialogFactory.createMessageDialog(DialogScreen.DialogType.ERROR, R.string.service_call_failed, null)
                            .show(getFragmentManager(), "error_dialog");
                }
            } else if (entity instanceof VillageEntity) {
                // The village is kept so onResult() can open it, now or later once the app is
                // initialized.
                villageEntity = (VillageEntity) entity;
                onResult();
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.registration_title);
        mailView = (TextView) rootView.findViewById(R.id.tvMail);
        // Registers this view as the controller's update listener so controller results come back
        // to it.
        controller.updateListener = this;
        mailValidateView = (TextView) rootView.findViewById(R.id.tvMailValidate);
        termsView = (TextView) rootView.findViewById(R.id.tvTerms);
        SpannableString termsSpannable = buildTermsSpannable();
        termsView.setText(termsSpannable);
        // LinkMovementMethod is needed for the clickable spans in the terms text to receive taps.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        previousButton = (Button) rootView.findViewById(R.id.bPrevious);
        previousButton.setOnClickListener(clickListener);
        nextButton = (Button) rootView.findViewById(R.id.bNext);
        nextButton.setText(getStringRes(R.string.login_register));
        // The button stays disabled until onRefreshUi sees a valid address.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(clickListener);
        mailEditText = (EditTextCustomBackButton) rootView.findViewById(R.id.etMail);
        mailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mailEditText.requestFocus();
        mailEditText.backButtonDisabled = true;
        // Every edit now reschedules the delayed check through afterTextChanged.
        mailEditText.addTextChangedListener(this);
        // The handler and runnable are created here, so afterTextChanged and closeView depend on
        // this method having run first.
        handler = new Handler();
        validateRunnable = new Runnable() {
            @Override
            public void run() {
                String text = mailEditText.getText().toString();
                // Passes false and no bundle, whereas showTermsDialog calls registerUser with true
                // and a dialog bundle.
                controller.registerUser(username, password, text, false, null);
                validated = false;
            }
        };
        // Set before the prefilled e-mail is applied: setText below fires afterTextChanged, which
        // clears this flag and schedules a check of that address two seconds later.
        emailChanged = true;
        username = params.getString("USERNAME");
        password = params.getString("PASSWORD");
        String text = params.getString("EMAIL");
        if (text != null) {
            mailEditText.setText(text);
        }
        // On phones the keyboard is kept open and the window resizes around it; tablets keep their
        // default input mode.
        if (!DisplayUtils.isTablet(getActivity())) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(validateRunnable);
        handler.postDelayed(validateRunnable, 2000);
        emailChanged = false;
    }

    @Override
    public final void onRefreshUi() {
        // Before the first edit the validation branch is skipped entirely.
        if (!emailChanged) {
            int redColor = getResources().getColor(R.color.TextColorRed);
            int greenColor = getResources().getColor(R.color.TextColorGreen);
            String rules = getStringRes(R.string.login_enter_valid_email);
            mailValidateView.setText(rules);
            if (!model.isValid()) {
                emailValid = false;
                mailValidateView.setTextColor(redColor);
            } else {
                emailValid = true;
                mailValidateView.setTextColor(greenColor);
            }
            // The register button follows the model's verdict from this refresh.
            if (emailValid) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
            final String text = mailEditText.getText().toString();
            // An empty field is shown in red even if the model reports it valid.
            if (text == null || text.equals("")) {
                mailValidateView.setTextColor(redColor);
            } else if (!emailValid && validated) {
                MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.ERROR, mailValidateView.getText().toString(), null);
                dialog.addDismissListener(new MessageDialog.DismissListener() {
                    @Override
                    public void onDismissed(DialogInterface dialog) {
                        enableViewRoot();
                    }
                });
                dialog.show(getFragmentManager(), "ERROR_DIALOG_EMAIL");
            }
            if (emailValid && validated) {
                submitting = true;
                // The pending check is cancelled so no further registerUser call follows the
                // submission.
                handler.removeCallbacks(validateRunnable);
                final String language = PelriRelV6App.language;
                String registeredUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
                // With no stored guest username a full registration is sent with supportedViews;
                // otherwise the existing guest account is completed.
                if (registeredUsername == null) {
                    int buildType = ReleaseConfigurations.buildType;
                    startLoader();
                    Map<String, Map<String, String>> requestData = this.supportedViews;
                    LoginRegistrationController controller = this.controller;
                    final String username = this.username;
                    final String password = this.password;
                    AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
                            new RegisterPlayerCallback(controller, controller.navigationListener, username, password, false))
                            .load(username, password, text, language, requestData);
                } else {
                    LoginRegistrationController controller = this.controller;
                    final String username = this.username;
                    final String password = this.password;
                    LoginRegistrationUserAsyncSevrvice service =
                            AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
                                    new RegisterPlayerCallback(controller, controller.navigationListener, username, password, true));
                    int buildType = ReleaseConfigurations.buildType;
                    ReleaseConfigurations.Store store = ReleaseConfigurations.Store.CAFE_BAZAAR;
                    ReleaseConfigurations.Store googlePlay = ReleaseConfigurations.Store.GOOGLE_PLAY;
                    // loadGuest runs when the chosen store differs from GOOGLE_PLAY; otherwise the
                    // partner call receives the Google Play store code.
                    if (!googlePlay.equals(store)) {
                        service.loadGuest(username, password, text, language);
                    } else {
                        service.partnerGuestTutorialComplete(googlePlay.getCode(), username, password, text);
                    }
                }
                // Cleared so a later refresh does not submit the same address again.
                validated = false;
            } else {
                enableLayout();
            }
        } else {
            enableLayout();
        }
        // While a submission is in progress loading stays true, which keeps closeView ignoring
        // further close requests.
        if (!submitting) {
            loading = false;
        }
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    public final void handleBackPressed() {
        // In login mode back does not close the view; the typed username, password and e-mail go
        // to controller.loadLanguage in a bundle.
        if (isLoginMode()) {
            String userName = username;
            String password = this.password;
            String email = mailEditText.getText().toString();
            if (email == null) {
                email = "";
            }
            Bundle data = new Bundle();
            data.putString("username_text", userName);
            data.putString("password_text", password);
            data.putString("email_text", email);
            controller.loadLanguage(data);
            return;
        }
        closeView();
    }

    @NonNull
    public final SpannableString buildTermsSpannable() {
        String iAgreeText = getStringRes(R.string.login_i_agree) + " ";
        String terms = getStringRes(R.string.login_terms_of_use);
        String iAgreeAndText = " " + getStringRes(R.string.login_i_agree_and) + " ";
        String privacyPolicy = getStringRes(R.string.login_privacy_policy);
        SpannableString termsSpannable = new SpannableString(iAgreeText + terms + iAgreeAndText + privacyPolicy);
        int spanStart = iAgreeText.length();
        termsSpannable.setSpan(new UnderlineSpan(), spanStart, spanStart + terms.length(), 0);
        termsSpannable.setSpan(new ForegroundColorSpan(Color.CYAN), spanStart, spanStart + terms.length(), 0);
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showTermsDialog("value_show_terms");
            }
        };
        termsSpannable.setSpan(termsClickableSpan, spanStart, spanStart + terms.length(), 0);
        spanStart = iAgreeText.length() + terms.length() + iAgreeAndText.length();
        termsSpannable.setSpan(new UnderlineSpan(), spanStart, spanStart + privacyPolicy.length(), 0);
        termsSpannable.setSpan(new ForegroundColorSpan(Color.CYAN), spanStart, spanStart + privacyPolicy.length(), 0);
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showTermsDialog("value_show_policy");
            }
        };
        termsSpannable.setSpan(privacyClickableSpan, spanStart, spanStart + privacyPolicy.length(), 0);
        return termsSpannable;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        // Retries a village opening that onResult deferred because the app was not initialized.
        if (pendingLoad) {
            onResult();
        }
    }

    public final void showTermsDialog(String dialogParameter) {
        // With no legal texts yet, the address and the tapped link go to the controller, and
        // onResult later reads "param_show_dialog" back to pick the dialog; the loader shows
        // meanwhile.
        if (termsUrl == null) {
            String email = mailEditText.getText().toString();
            Bundle data = new Bundle();
            data.putString("param_show_dialog", dialogParameter);
            controller.registerUser(username, password, email, true, data);
            startLoader();
        } else {
            String header;
            String info;
            // Any parameter other than "value_show_policy" shows the terms of use.
            if ("value_show_policy".equals(dialogParameter)) {
                header = getStringRes(R.string.login_privacy_policy);
                info = policyUrl;
            } else {
                header = getStringRes(R.string.login_terms_of_use);
                info = termsUrl;
            }
            disableLayout();
            // Cleared so that the next refresh runs the validation branch instead of only
            // re-enabling the layout.
            emailChanged = false;
            MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, header, info, null);
            dialog.addDismissListener(new EmailDialogDismissListener(this));
            dialog.show(getFragmentManager(), "TERMS");
        }
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.login_register);
    }

    @Override
    public final int getCloseIconResId() {
        if (isLoginMode()) {
            return R.drawable.button_settings_selector;
        }
        return R.drawable.button_navigationbar_close_selector;
    }

    public final boolean isLoginMode() {
        // True on every phone, and on a tablet only when hosted by LoginActivity.
        return !DisplayUtils.isTablet(getActivity()) || getActivity() instanceof LoginActivity;
    }

    @Override
    public final void onResult() {
        // Opening the village waits for app initialization; until then pendingLoad is set and
        // onViewShown calls this again.
        if (PelriRelV6App.initialized) {
            pendingLoad = false;
            VillageEntity villageEntity = this.villageEntity;
            // A stored village is opened directly; otherwise the controller reloads it.
            if (villageEntity != null) {
                controller.openVillageScreen(villageEntity, null);
            } else {
                controller.reloadVillage(null);
            }
        } else {
            pendingLoad = true;
        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // Skipped while submitting or before the layout is bound (titleView still null); the
        // spannable is rebuilt because its link ranges depend on the new string lengths.
        if (!submitting && titleView != null) {
            titleView.setText(R.string.login_register);
            mailView.setText(R.string.login_email);
            mailValidateView.setText(R.string.login_enter_valid_email);
            SpannableString termsSpannable = buildTermsSpannable();
            termsView.setText(termsSpannable);
            previousButton.setText(R.string.login_previous);
            nextButton.setText(R.string.login_register);
        }
    }
}
