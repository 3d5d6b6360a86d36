/*
 * Runs the login screen: it checks typed credentials, passes them to its LoginController, and
 * starts partner logins through AuthenticationServiceRegistry services looked up by integer
 * partner ids. Results come back through onViewResult. A language list opens a LanguageDialog, a
 * failed LoginEntity becomes an error dialog, and a VillageEntity either starts a download check
 * or, when it lists no downloads, finishes setup and calls onDownloadReady. The inProgress flag is
 * shared by the click handlers, partner callbacks, result handling and lifecycle methods, and it
 * keeps one action running at a time. Partner services are initialised in onStart, destroyed in
 * onStop and given every activity result. The last VillageEntity received is kept so call() can
 * show it again.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.odnk.OdnkAuthenticationService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.CallbackHolder;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.zendazo.ZendaZoFragment;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.DigestUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * The Class LoginFragment.
 */
public class LoginFragment extends AbstractView<Serializable, LoginController>
        implements View.OnClickListener, CallbackHolder.Callback,
        MapController.ViewResultListener {

    /**
     * The partner ids.
     */
    private static final int[] partnerIds = {6, 2, 1, 4};

    /**
     * The field labels and the social prompt label.
     */
    private TextView usernameLabel, passwordLabel, socialPromptLabel;

    /**
     * The username field.
     */
    private EditText usernameField;

    /**
     * The password field.
     */
    private CustomPasswordField passwordField;

    /**
     * The login button.
     */
    private Button loginButton;

    /**
     * The facebook button.
     */
    private IOButton facebookButton;

    /**
     * The odnoklassniki button.
     */
    private IOButton okButton;

    /**
     * The vk button.
     */
    private IOButton vkButton;


    /**
     * Odnoklassniki normal button.
     */
    private ImageButton odnoklassnikiNormalButton;


    /**
     * Odnoklassniki arabic button.
     */
    private ImageButton odnoklassnikiArabicButton;

    /**
     * The buttons panel.
     */
    private LinearLayout odnoklassnikiButtonsPanel;
    /**
     * The language button.
     */
    private ImageButton languageButton;

    /**
     * Odnoklassniki partner setting.
     */
    private boolean
            isArabic,
    /**
     * In progress.
     */
    inProgress = false;

    /**
     * The pending load.
     */
    private boolean pendingLoad;

    /**
     * The village entity.
     */
    private VillageEntity villageEntity;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final int getViewId() {
        // The layout with social buttons is used when the configured store supports the
        // SOCIAL_PLATFORMS feature; otherwise the variant without them is inflated.
        ReleaseConfigurations.Store store = ReleaseConfigurations.store;
        return store.isFeatureSupported(ReleaseConfigurations.Feature.SOCIAL_PLATFORMS) ? R.layout.new_login_view
                : R.layout.new_login_view_no_socials;
    }

    @Override
    public final void bindViews(ViewGroup tab) {
        super.bindViews(tab);
        // remove the container background
        viewContainer.setBackgroundResource(0);
        // Turns off overscroll effects on the container, so scrolling past the form's edges shows
        // nothing extra.
        viewContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this view so onLocaleChanged can relabel the form; onDestroy removes the
        // listener again.
        PelriRelV6App.getInstance().addLocaleListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Unless the store is CAFE_BAZAAR, the services for partner ids 6, 2 and 1 get this view
        // attached and are logged out with a null argument. Id 4 is skipped here, although
        // onStart, onStop and onActivityResult still handle it.
        if (!ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            for (int partnerId : partnerIds) {
                if (partnerId != 4) {
                    AuthenticationService svc = AuthenticationServiceRegistry
                            .getServiceByPartnerId(partnerId);
                    svc.attachView(this);
                    svc.logout(null);
                }
            }
        }
        return result;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        // params is read from getViewParams here because the username prefill below, the default
        // partner login in onClick and onViewResult all use it later.
        controller.setUpdateListener(this);
        params = getViewParams();
        usernameLabel = (TextView) layout.findViewById(R.id.new_login_username_tv);
        passwordLabel = (TextView) layout.findViewById(R.id.new_login_password_tv);
        socialPromptLabel = (TextView) layout.findViewById(R.id.prompt_social_login);
        usernameField = (EditText) layout.findViewById(R.id.new_login_username);
        passwordField = (CustomPasswordField) layout.findViewById(R.id.new_login_password);
        passwordField.passwordInput.rtlWorkaroundEnabled = true;
        // The size is read in whole pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
        // second time. The show-password label gets 80% of it, so 40 px input text gives a 32 px
        // label.
        float textSize = getResources().getDimensionPixelSize(R.dimen.login_screen_view_edit_text_size);
        passwordField.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordField.showPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.8F * textSize);
        // A username passed in params takes priority over the saved "username" preference and
        // moves focus to the password field. The key is then removed from params so it is applied
        // only once.
        if (params != null && params.containsKey("arg_login_screen_username")) {
            String username = params.getString("arg_login_screen_username");
            usernameField.setText(username);
            passwordField.requestFocus();
            params.remove("arg_login_screen_username");
        } else {
            String prefUserName = PreferenceHelper.getString("username", "");
            usernameField.setText(prefUserName);
        }

        loginButton = (Button) layout.findViewById(R.id.new_login_login_btn);
        loginButton.setOnClickListener(this);
        languageButton = (ImageButton) layout.findViewById(R.id.lang_btn_login_screen);
        // The language picker appears only on phones and only when the store does not force a
        // language. Otherwise the button is hidden with GONE and gets no listener.
        if (!ReleaseConfigurations.store.forceLanguage && !DisplayUtils.isTablet(getActivity())) {
            languageButton.setOnClickListener(this);
            updateLanguageIcon();
        } else {
            languageButton.setVisibility(View.GONE);
        }
        facebookButton = (IOButton) layout.findViewById(R.id.new_login_social_one);
        // Each social button's tag holds its partner id (1, 2 or 4), and onClick reads it back.
        // Tag 2 opens the odnoklassniki panel instead of starting a login.
        facebookButton.setTag(Integer.valueOf(1));
        facebookButton.setOnClickListener(this);
        facebookButton.setSkipAnimation(true);

        okButton = (IOButton) layout.findViewById(R.id.new_login_social_two);
        okButton.setTag(Integer.valueOf(2));
        okButton.setOnClickListener(this);
        okButton.setSkipAnimation(true);

        vkButton = (IOButton) layout.findViewById(R.id.new_login_social_three);
        vkButton.setTag(Integer.valueOf(4));
        vkButton.setOnClickListener(this);
        vkButton.setSkipAnimation(true);

        updateSocialButtonTexts();

        odnoklassnikiButtonsPanel = (LinearLayout) layout.findViewById(R.id.odnoklassniki_buttons_panel);
        odnoklassnikiNormalButton = (ImageButton) layout.findViewById(R.id.odnoklassniki_normal);
        odnoklassnikiNormalButton.setOnClickListener(this);

        odnoklassnikiArabicButton = (ImageButton) layout.findViewById(R.id.odnoklassniki_arabic);
        odnoklassnikiArabicButton.setOnClickListener(this);

        if (!DisplayUtils.isTablet(getActivity())) {
            // On phones the soft keyboard is asked to stay visible, and the window pans to keep
            // the focused field on screen instead of resizing.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        updateSettlementInfo();
    }

    private void updateSocialButtonTexts() {
        // Only phones get text on the social buttons; on tablets whatever the layout defines is
        // left as it is.
        if (!DisplayUtils.isTablet(getActivity())) {
            facebookButton.setText(getStringRes(R.string.facebook));
            okButton.setText(getStringRes(R.string.odnoklassniki));
            vkButton.setText(getStringRes(R.string.vkontakte));
        }
    }

    private void updateSettlementInfo() {
        // Returns early when the fragment is detached or the views are not bound yet, because
        // onLocaleChanged can reach this method before onChildLayoutReady has run.
        if (getActivity() == null || usernameField == null || facebookButton == null
                || okButton == null || vkButton == null) {
            return;
        }
        int gravity = Gravity.CENTER_VERTICAL;
        // Text follows the reading direction. With LanguageUtils.rightToLeft set, gravity becomes
        // CENTER_VERTICAL | RIGHT; otherwise it is CENTER_VERTICAL | LEFT.
        gravity |= LanguageUtils.rightToLeft ? Gravity.RIGHT : Gravity.LEFT;
        usernameField.setGravity(gravity);
        if (!DisplayUtils.isTablet(getActivity())) {
            facebookButton.setGravity(gravity);
            okButton.setGravity(gravity);
            vkButton.setGravity(gravity);
            // Icons go on the leading side: the left compound-drawable slot for left-to-right
            // languages and the right slot for right-to-left ones. Passing 0 clears the other
            // slots, so an icon from the previous direction does not remain.
            if (!LanguageUtils.rightToLeft) {
                facebookButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.fb, 0, 0, 0);
                facebookButton.setGravity(gravity);
                okButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.odnk, 0, 0, 0);
                vkButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.vk, 0, 0, 0);
            } else {
                facebookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.fb, 0);
                okButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.odnk,
                        0);
                vkButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vk,
                        0);
            }
        }
    }

    @Override
    public final void onRefreshUi() {
        // NO-OP
    }

    /**
     * Update the language icon.
     */
    private void updateLanguageIcon() {
        String lang = PelriRelV6App.getLanguage();
        // Shows the small flag for the current app language; onLocaleChanged calls this again
        // after a switch.
        languageButton.setImageResource(IconResources.getSmallFlagIcon(lang));
    }

    @Override
    public void onClick(View v) {
        // While inProgress is set, clicks are ignored. The login button and the odnoklassniki
        // toggle clear it at once. Partner logins wait for the callback's onError or onCancel, the
        // language request waits for onViewResult, and onRefresh and onViewResumed also clear it.
        if (!inProgress) {
            inProgress = true;

            switch (v.getId()) {
                case R.id.new_login_login_btn:
                    String username = usernameField.getText().toString();
                    String password = passwordField.getPassword().toString();
                    // Lengths are checked before any request: usernames of 4 to 15 characters and
                    // passwords of 6 to 20 characters pass. So "abc" with any password shows the
                    // wrong-credentials dialog without calling the controller.
                    boolean isValidUsername = username.length() >= 4
                            && username.length() <= 15;
                    boolean isValidPassword = password.length() >= 6
                            && password.length() <= 20;
                    boolean isInputValid = isValidUsername && isValidPassword;

                    if (isInputValid) {
                        openDispatcher();
                        // extraParams carries the typed username and password unchanged, while the
                        // password argument to controller.login is its MD5 hex digest.
                        Bundle extraParams = new Bundle();
                        extraParams.putString("username", username);
                        extraParams.putString("password", password);
                        String hashedPassword = DigestUtils.md5Hex(password);
                        scanObbFiles();
                        controller.login(username, hashedPassword, extraParams, supportedViews,
                                -1);
                    } else {
                        showLoginError(getActivity().getResources().getString(R.string.wrong_username_or_password));
                    }

                    inProgress = false;
                    break;

                case R.id.new_login_social_one:
                case R.id.new_login_social_two:
                case R.id.new_login_social_three:
                case R.id.new_login_social_four:
                    // The tag set in onChildLayoutReady is the partner id that the switch below
                    // uses.
                    Object partnerId = v.getTag();
                    scanObbFiles();

                    switch ((Integer) partnerId) {
                        // odnoklassniki: toggle the login type panel
                        case 2:
                            // Partner 2 only toggles the odnoklassniki panel. Hiding it uses
                            // INVISIBLE on tablets, which keeps its space, and GONE on phones,
                            // which collapses it. The actual login starts from the panel's two
                            // buttons.
                            if (odnoklassnikiButtonsPanel.isShown()) {
                                odnoklassnikiButtonsPanel.setVisibility(DisplayUtils.isTablet(getActivity()) ?
                                        View.INVISIBLE : View.GONE);
                            } else {
                                odnoklassnikiButtonsPanel.setVisibility(View.VISIBLE);
                            }

                            inProgress = false;
                            break;

                        default:
                            // Any other partner id is looked up in the registry and logged in with
                            // the current params. inProgress stays set until a callback or
                            // lifecycle method clears it.
                            AuthenticationService svc = AuthenticationServiceRegistry
                                    .getServiceByPartnerId((Integer) partnerId);
                            svc.login(this, params, createSocialCallback((Integer) partnerId));
                            break;
                    }
                    break;
                case R.id.odnoklassniki_normal:
                    // Both panel buttons save the chosen variant in the "is_arabic" preference
                    // after the login has started. Login type 1 is the normal variant and type 2
                    // is the arabic one.
                    isArabic = false;
                    startOdnoklassnikiLogin(1);
                    PreferenceHelper.putBoolean("is_arabic", isArabic);
                    break;

                case R.id.odnoklassniki_arabic:
                    isArabic = true;
                    startOdnoklassnikiLogin(2);
                    PreferenceHelper.putBoolean("is_arabic", isArabic);
                    break;

                case R.id.lang_btn_login_screen:
                    controller.loadLanguages();
                    break;
            }
        }
    }

    private AuthenticationService.UserCallback createSocialCallback(
            final int partnerId) {
        // Builds the callback that every partner login shares. partnerId is captured, so on
        // success the returned UserData goes to controller.loginWithPartner under the right id,
        // for example 3 for the arabic odnoklassniki variant.
        return new AuthenticationService.UserCallback() {
            @Override
            public void onSuccess(UserData data) {
                controller.loginWithPartner(data, partnerId,
                        supportedViews, -1);
            }

            @Override
            public void onError(String message) {
                ConfigurableDialog d;
                // A null message falls back to the generic partner-failure text; otherwise the
                // service's own message is shown as it is.
                if (message == null) {
                    d = DialogFactory
                            .createTypedDialog(DialogScreen.DialogType.ERROR, R.string.partner_account_login_failed_message, null);
                } else {
                    d = DialogFactory.createErrorTextDialog(message);
                }
                // inProgress is cleared only when the error dialog closes, so the form stays
                // locked while the error is shown. onTabStarted is then called.
                d.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        inProgress = false;
                        onTabStarted();
                    }
                });
                d.show(mCallbackSafeFragmentManager, "error_dialog");
            }

            @Override
            public void onCancel() {
                // A cancelled partner login unlocks the form right away.
                inProgress = false;
                onTabStarted();
            }
        };
    }

    private void startOdnoklassnikiLogin(int odnkLoginType) {
        // Maps the login type to an SDK setup and a partner id. Type 1 calls initSdk and keeps id
        // 2; type 2 calls initAltSdk and switches to id 3. Any other value skips both init calls
        // and keeps id 2.
        OdnkAuthenticationService service = (OdnkAuthenticationService)
                AuthenticationServiceRegistry
                        .getServiceByPartnerId(2);

        int partnerId = 2;

        if (odnkLoginType == 1) {
            service.initSdk(this);
        } else if (odnkLoginType == 2) {
            partnerId = 3;
            service.initAltSdk(this);
        }

        // A new Bundle, which shadows the params field, passes only the login type to the service.
        Bundle params = new Bundle();
        params.putInt("param_odnk_login_type", odnkLoginType);
        service.login(this, params, createSocialCallback(partnerId));
    }

    /**
     * Show login error.
     *
     * @param errorMessage the error message
     */
    private void showLoginError(String errorMessage) {
        Bundle bundle = new Bundle();
        // The positive button is labelled with the forgot-password text and the negative one with
        // try-again. The dialog can also be cancelled.
        bundle.putInt("positive_bnt_txt_id", R.string.forgot_password);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("negative_btn_txt_id", R.string.try_again);
        bundle.putBoolean("negative_bnt", true);
        bundle.putBoolean("canceable", true);
        // cutting dot
        if (errorMessage.endsWith(".")) {
            // A trailing period is removed before the text goes through formatText with the "%s:"
            // pattern. "Wrong password." therefore loses its period before the colon is added.
            errorMessage = LanguageUtils.formatText("%s:", errorMessage.substring(0, errorMessage.length() - 1));
        } else {
            errorMessage = LanguageUtils.formatText("%s:", errorMessage);
        }
        bundle.putString("msg_txt", errorMessage);
        bundle.putBoolean("remove_bottom_divider", true);

        ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS,
                bundle, new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle arguments, int id) {
                        // Either button unlocks the form. Id 111 opens forgot-password through the
                        // controller, and 112 dismisses the dialog and empties the password field
                        // for another attempt.
                        inProgress = false;
                        switch (id) {
                            // forgot password
                            case 111:
                                controller.showForgotPassword();
                                break;
                            case 112:
                                // show login again
                                dialog.dismiss();
                                passwordField.setPassword("");
                                break;
                        }
                    }
                });
        dialog.show(getFragmentManager(), "ERROR");
    }

    @Override
    public final void onViewResumed() {
        super.onViewResumed();
        // Resuming always unlocks the form, then either finishes a deferred load or calls
        // onTabStarted. The cast that stops the sound service requires the host activity to be a
        // SoundFxActivity.
        inProgress = false;
        if (pendingLoad) {
            call();
        } else {
            onTabStarted();
        }
        ((SoundFxActivity) getActivity()).stopSoundService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PelriRelV6App.getInstance().removeLocaleListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every partner id, including 4, is initialised here and destroyed in onStop, so the
        // services are set up only while the fragment is started.
        for (int partnerId : partnerIds) {
            AuthenticationService svc = AuthenticationServiceRegistry
                    .getServiceByPartnerId(partnerId);
            svc.init();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (int partnerId : partnerIds) {
            AuthenticationService svc = AuthenticationServiceRegistry
                    .getServiceByPartnerId(partnerId);
            svc.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onTabStarted runs first; then each of the four partner services receives the result,
        // whatever its request code.
        onTabStarted();
        for (int partnerId : partnerIds) {
            AuthenticationService svc = AuthenticationServiceRegistry
                    .getServiceByPartnerId(partnerId);
            getActivity();
            svc.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // A refresh from the controller ends any action that is in progress.
        inProgress = false;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle params) {
        // Pending messages are shown and the loader is stopped before the result is checked. The
        // type checks below are separate ifs, not an else-if chain.
        showPendingMessages();
        stopLoader();
        if (result instanceof LoginLanguageEntity) {
            LoginLanguageEntity loginlanguageEntity = (LoginLanguageEntity) result;
            LanguageDialog langauageDialog = new LanguageDialog(getActivity(),
                    R.style.LanguageDialog, loginlanguageEntity, controller);
            langauageDialog.show();
            inProgress = false;
        }

        if (result instanceof LoginEntity) {
            LoginEntity loginEntity = (LoginEntity) result;
            // A successful LoginEntity does nothing here. On failure the session state is reset
            // and only the first message decides what is shown. Id "1620" gives the
            // wrong-credentials dialog, "1621" shows the message text and unlocks the form, and
            // any other id goes to showModelMessages.
            if (!loginEntity.success) {
                PelriRelV6App.resetSessionState();
                Message msg = loginEntity.getMessages()[0];
                String id = msg.id;
                if (id.equals("1620")) {
                    showLoginError(getActivity().getResources().getString(
                            R.string.wrong_username_or_password));
                } else if (id.equals("1621")) {
                    showErrorMessageDialog(msg.text);
                    inProgress = false;
                } else {
                    showModelMessages(loginEntity);
                }
            }
        }
        if (result instanceof VillageEntity) {
            // Stored so that call() can show this village again instead of loading it.
            villageEntity = (VillageEntity) result;
            VillageEntity.DownloadItem[] downloadItems = villageEntity.getDownloads();
            if (downloadItems != null) {
                viewConfig = villageEntity.getViewConfig();
                long size = villageEntity.getTotalSize();
                // The size passed on is the full total on a non-default build and 80% of it
                // otherwise, so a total of 1000 becomes 800.
                checkDownloads(downloadItems,
                        !AppVersionInfo.hasNonDefaultBuild(getActivity()) ? (long) (0.8f * size)
                                : size);
            } else {
                // Without downloads, setup finishes here. A non-zero rulesId reapplies the current
                // language with those rules. A PlayerRealmsItem in params has its id saved and is
                // applied to the result, and then onDownloadReady continues.
                int rulesId = villageEntity.getRulesId();
                if (rulesId != 0) {
                    LanguageUtils.applyLocale(PelriRelV6App.getLanguage(), rulesId);
                }
                if (params != null && params.containsKey("PlayerRealmsItem")
                        && result instanceof BaseEntity) {
                    ZendaZoEntity.PlayerRealmsItem playerRealmsItem = (ZendaZoEntity.PlayerRealmsItem) params
                            .getSerializable("PlayerRealmsItem");
                    if (playerRealmsItem != null) {
                        PreferenceHelper
                                .saveRealmId(playerRealmsItem.id);
                        ZendaZoFragment
                                .applyPlayerRealm((BaseEntity) result,
                                        playerRealmsItem);
                    }
                }
                onDownloadReady(this);
            }
        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // passwordField is set only in onChildLayoutReady, so this check skips relabelling until
        // the views are bound.
        if (passwordField != null) {
            updateSettlementInfo();
            passwordField.onLocaleChanged(locale);
            usernameLabel.setText(getStringRes(R.string.new_login_username));
            passwordLabel.setText(getStringRes(R.string.new_login_password));
            loginButton.setText(getStringRes(R.string.new_login_login));
            socialPromptLabel.setText(getStringRes(R.string.new_login_prompt_login_one));
            updateSocialButtonTexts();
            updateLanguageIcon();
        }
    }

    @Override
    protected final boolean usesCustomState() {
        return true;
    }

    @Override
    protected final boolean isEventBusRegistered() {
        return true;
    }

    @Override
    public final void call() {
        // Loading proceeds only when PelriRelV6App.isBusy() returns true. Otherwise
        // pendingLoad is set and onViewResumed retries. A village already received is shown
        // directly instead of being reloaded.
        if (PelriRelV6App.isBusy()) {
            pendingLoad = false;
            if (villageEntity != null) {
                controller.showVillage(villageEntity, null);
            } else {
                controller.loadVillage(supportedViews);
            }
        } else {
            pendingLoad = true;
        }
    }
}
