/*
 * Login screen that binds the username, password, language and social widgets, validates typed
 * credentials and hands login requests to the presenter's async services or to partner
 * authentication handlers. Clicks go through onClick, guarded by clickLocked so a double tap
 * starts nothing twice. Results come back through onResult(Bundle, Object), which branches on the
 * response type: language choices, failed logins, village data and terms of use. A village is kept
 * in villageEntity and opened by the no-argument onResult only once PelriRelV6App.initialized is
 * true; otherwise resumePending makes onViewShown retry it. Handlers for the ids in AUTH_TYPES are
 * looked up from LoginHandlerFactory, attached in onCreateView and given every activity result.
 */
package app.login;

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

import androidx.documentfile.provider.BundlesAndRows;

import com.google.android.gms.internal.play_billing.n4_2;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.LoginHandlerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.zendazo.ZendaZoFragment;
import app.download.ResultCallback;
import app.map.holdings.HoldingsController;
import app.flow.LoginCheckCallback;
import app.flow.LoginPresenter;
import app.flow.ResultForwarder;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import org.pelrirel.android.v6.authentication.AuthenticationService;

/**
 * The UI screen view from where the user can initiate a connection to the
 * game. The user can input his login details for accessing the game or connect
 * directly to social platforms.
 */
public class LoginScreen extends AbstractView<Serializable, LoginPresenter>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener, ResultCallback {

    /**
     * Last village response, kept so that a deferred onResult() can open it after the app finishes
     * initialising.
     */
    public VillageEntity villageEntity;
    public ImageButton languageButton;
    public TextView usernameLabel;
    public TextView passwordLabel;
    public TextView socialPromptLabel;
    public Button loginButton;
    public Button cancelButton;
    public EditText usernameField;
    public CustomPasswordField passwordField;
    public LinearLayout buttonsLayout;
    public IOButton socialButton;
    public boolean resumePending; // an app resume is waiting to be handled
    /**
     * Set by the first handled click so that further clicks are ignored. It is cleared again by
     * dialog buttons, applyParams, onViewShown, the login button path and some result paths; until
     * then every click is dropped.
     */
    public boolean clickLocked = false;

    /**
     * Ids passed to LoginHandlerFactory.getHandlerById. The social buttons carry 1, 2 and 4 as
     * tags, so a tap's tag picks the matching handler; type 6 has no button here but still gets
     * activity results.
     */
    public static final int[] AUTH_TYPES = new int[]{6, 2, 1, 4};

    @Override
    public final void bindViews(ViewGroup view) {
        super.bindViews(view);
        // Resource id 0 removes any container background, and over-scroll is disabled for this
        // screen.
        viewContainer.setBackgroundResource(0);
        viewContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Makes this view the presenter's update listener. This needs controller to be set before
        // the child layout is ready.
        controller.updateListener = this;
        params = getViewParams();
        usernameLabel = (TextView) view.findViewById(R.id.new_login_username_tv);
        passwordLabel = (TextView) view.findViewById(R.id.new_login_password_tv);
        socialPromptLabel = (TextView) view.findViewById(R.id.prompt_social_login);
        usernameField = (EditText) view.findViewById(R.id.new_login_username);
        passwordField = (CustomPasswordField) view.findViewById(R.id.new_login_password);
        passwordField.passwordInput.rtlWorkaroundEnabled = true;

        // getDimensionPixelSize already returns pixels, so the size is applied with
        // COMPLEX_UNIT_PX to avoid scaling it twice. The show-password label gets 80%: for
        // example, 40 px becomes 32 px.
        float textSize = getResources().getDimensionPixelSize(R.dimen.login_screen_view_edit_text_size);
        passwordField.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordField.showPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8F);

        String user;
        // A username passed in params wins and focus moves to the password. The key is then
        // removed, so a later rebuild of this layout falls back to the saved preference.
        if (params != null && params.containsKey("arg_login_screen_username")) {
            user = params.getString("arg_login_screen_username");
            usernameField.setText(user);
            passwordField.requestFocus();
            params.remove("arg_login_screen_username");
        } else {
            // Otherwise the last stored username is used, or an empty field when none was saved.
            user = PreferenceHelper.getString("username", "");
            usernameField.setText(user);
        }

        buttonsLayout = (LinearLayout) view.findViewById(R.id.new_login_btns_layout);
        cancelButton = (Button) view.findViewById(R.id.new_login_cancel_btn);
        cancelButton.setOnClickListener(this);
        loginButton = (Button) view.findViewById(R.id.new_login_login_btn);
        loginButton.setOnClickListener(this);

        languageButton = (ImageButton) view.findViewById(R.id.lang_btn_login_screen);
        // The language button is hidden when the store forces a language or the device is a
        // tablet; only otherwise does it get a listener and a flag icon.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.forceLanguage || DisplayUtils.isTablet(getActivity())) {
            languageButton.setVisibility(View.GONE);
        } else {
            languageButton.setOnClickListener(this);
            final String iso;
            // With no explicit selection the flag is English, even if PelriRelV6App.language
            // holds another code.
            if (LanguageSelector.selectedLanguageCode.isEmpty()) {
                iso = "en";
            } else {
                iso = PelriRelV6App.language;
            }
            languageButton.setImageResource(IconResources.getSmallFlagIcon(iso));
        }
        socialButton = (IOButton) view.findViewById(R.id.new_login_social_one);
        // Tag 1 is the auth type that onClick passes to loginWithAuthType for this button, once
        // the terms flag is set.
        socialButton.setTag(Integer.valueOf(1));
        socialButton.setOnClickListener(this);
        socialButton.setSkipAnimation(true);
        // Odnoklassniki and VKontakte, tagged with their auth types as the Facebook button is.
        view.findViewById(R.id.new_login_social_two).setTag(Integer.valueOf(2));
        view.findViewById(R.id.new_login_social_two).setOnClickListener(this);
        view.findViewById(R.id.new_login_social_three).setTag(Integer.valueOf(4));
        view.findViewById(R.id.new_login_social_three).setOnClickListener(this);

        if (!DisplayUtils.isTablet(getActivity())) {
            // Only phones set this label text; on tablets the button keeps whatever the layout
            // defines.
            socialButton.setText(getStringRes(R.string.facebook));
        }

        if (!DisplayUtils.isTablet(getActivity())) {
            // On phones the soft keyboard is forced open, and the window pans instead of resizing.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Applies the locale-dependent gravity and button order now that every view it touches is
        // bound.
        updateButtonOrder();
    }

    /**
     * Returns early until the activity, username field and social button exist, so it is safe to
     * call from onLocaleChanged before binding. Text gravity follows LocaleManager.isRtl.
     * swapButtons then places cancel before login for left-to-right layouts and login before
     * cancel for right-to-left ones. On phones the social icon moves to the start side: the left
     * drawable for LTR, the right one for RTL.
     */
    public final void updateButtonOrder() {
        if (getActivity() == null || usernameField == null || socialButton == null) {
            return;
        }
        int orientation = LocaleManager.isRtl ? Gravity.RIGHT : Gravity.LEFT;
        usernameField
                .setGravity(Gravity.CENTER_VERTICAL | orientation);
        if (!DisplayUtils.isTablet(getActivity())) {
            socialButton.setGravity((Gravity.CENTER_VERTICAL | orientation));
            if (!LocaleManager.isRtl) {
                swapButtons(buttonsLayout, loginButton, cancelButton);
                socialButton
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.fb, 0,
                                0, 0);
                socialButton
                        .setGravity((Gravity.CENTER_VERTICAL | orientation));
            } else {
                swapButtons(buttonsLayout, cancelButton, loginButton);
                socialButton
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.fb,
                                0);
            }

        } else {
            if (!LocaleManager.isRtl) {
                swapButtons(buttonsLayout, loginButton, cancelButton);
            } else {
                swapButtons(buttonsLayout, cancelButton, loginButton);
            }
        }

    }

    /**
     * Static accessor that returns the instance's supportedViews map as stored.
     */
    public static Map getSupportedViews(LoginScreen instance) {
        return instance.supportedViews;
    }

    /**
     * The result does not depend on the current order: both views are removed and appended again,
     * view2 first. They always end as view2 then view1, after any other children of parent.
     */
    public static void swapButtons(ViewGroup parent, Button view1, Button view2) {
        parent.removeView(view1);
        parent.removeView(view2);
        parent.addView(view2);
        parent.addView(view1);
    }

    /**
     * Each time the view appears, clicks are unlocked. A village that arrived before
     * initialisation is retried through onResult(); otherwise the root is re-enabled. The activity
     * must be a SoundFxActivity or the cast throws.
     */
    @Override
    public final void onViewShown() {
        super.onViewShown();
        clickLocked = false;
        if (resumePending) {
            onResult();
        } else {
            enableViewRoot();
        }

        SoundFxActivity activity = (SoundFxActivity) getActivity();
        activity.stopSoundService();
    }

    @Override
    public final int getViewId() {
        // The layout with social buttons is chosen only when the store reports the
        // social-platforms feature.
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.isFeatureSupported(ReleaseConfigurations.Feature.SOCIAL_PLATFORMS)) {
            return R.layout.new_login_view;
        } else {
            return R.layout.new_login_view_no_socials;
        }
    }

    @Override
    public final void onRefreshUi() {
        // no need to implement this
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    /**
     * Builds a cancelable two-button dialog with "forgot password" and "try again" texts around
     * the error message. Button id 111 opens ForgotPasswordView through the presenter callback.
     * Button id 112 dismisses the dialog and clears the password.
     */
    public final void showLoginError(String error) {
        Bundle args = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.forgot_password,
                "positive_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.try_again);
        args.putBoolean("negative_bnt", true);
        args.putBoolean("canceable", true);
        String msg_txt;
        // A trailing period is cut before the "%s:" format, so "Wrong login." and "Wrong login"
        // both end up with a single colon.
        if (error.endsWith(".")) {
            msg_txt = error.substring(0, error.length() - 1);
            msg_txt = LocaleManager.formatLocalized("%s:", msg_txt);
        } else {
            msg_txt = LocaleManager.formatLocalized("%s:", error);
        }
        args.putString("msg_txt", msg_txt);
        args.putBoolean("remove_bottom_divider", true);
        MessageDialog.ButtonListener listener = new MessageDialog.ButtonListener() {

            @Override
            public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
                // Any button id, including ones other than 111 and 112, unlocks clicks again.
                clickLocked = false;
                switch (buttonId) {
                    case 111:
                        BasePresenter presenter = controller;
                        NavigationRequest request = new NavigationRequest<>(ForgotPasswordView.class, null, null);
                        presenter.callback.openView(request);
                        break;
                    case 112:
                        dialog.dismiss();
                        passwordField.setPassword("");
                        break;

                    default:
                        break;
                }
            }
        };

        DialogFactory.applyTypeDefaults(DialogScreen.DialogType.TWO_BUTTONS, args);
        DialogFactory.createMessageDialog(args, listener).show(getFragmentManager(), "ERROR");
    }

    /**
     * Starts a partner login: the handler for this type receives this view, the current params and
     * a PartnerLoginCallback that remembers the type.
     */
    public final void loginWithAuthType(int type) {
        scanObbFiles();
        AuthenticationService callbacks = LoginHandlerFactory.getHandlerById(type);
        callbacks.login(this, params, new PartnerLoginCallback(this, type));
    }

    @Override
    public final void applyParams(Bundle params) {
        // New params also unlock clicks, so a reused view accepts input again.
        super.applyParams(params);
        clickLocked = false;
    }

    @Override
    public final void onResult() {
        // Opens the stored village if one arrived, otherwise refreshes realm views with
        // supportedViews. Before PelriRelV6App.initialized is true it only sets resumePending,
        // which onViewShown checks to try again.
        if (PelriRelV6App.initialized) {
            resumePending = false;
            if (villageEntity != null) {
                controller.openVillageView(villageEntity, null);
            } else {
                controller.updateRealmViews(supportedViews);
            }
        } else {
            resumePending = true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enables the root, then hands the result to every handler in AUTH_TYPES, type 4
        // included, not only to the one that started the request.
        enableViewRoot();
        for (int authType : AUTH_TYPES) {
            AuthenticationService callbacks = LoginHandlerFactory.getHandlerById(authType);
            getActivity();
            callbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the first click is handled while clickLocked is clear. The login path clears it at
        // once, while the cancel, social and language paths leave it set for later results,
        // dialogs or onViewShown to clear.
        if (!clickLocked) {
            clickLocked = true;
            int id = view.getId();
            if (id == R.id.new_login_cancel_btn) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else if (id == R.id.new_login_login_btn) {
                String username = usernameField.getText().toString();
                String password = passwordField.getPassword().toString();

                // Local bounds are a password of 6 to 20 characters and a username of 4 to 15. For
                // example, a 5-character password shows the same wrong-credentials dialog as a
                // server rejection, and no request is sent.
                if (password.length() < 6 || password.length() > 20 || username.length() < 4
                        || username.length() > 15) {
                    showLoginError(getActivity().getResources().getString(
                            R.string.wrong_username_or_password));
                } else {
                    hideKeyboard(getView());
                    // This local Bundle shadows the params field and holds the credentials as
                    // typed for LoginCheckCallback. Only the string sent to the login service is
                    // passed through n4_2.d.
                    Bundle params = new Bundle();
                    params.putString("username", username);
                    params.putString("password", password);

                    password = n4_2.d(password);

                    scanObbFiles();
                    LoginPresenter controller = this.controller;
                    String lang = PelriRelV6App.getLanguage();
                    LoginCheckCallback loginController = new LoginCheckCallback(controller, controller.callback,
                            params, supportedViews, -1);
                    AsyncServiceFactory.getLoginService(loginController).login(username, password, lang);
                }
                // For the login button, clicks are unlocked as soon as the request is started or
                // the local check has shown its dialog.
                clickLocked = false;
            } else if (id == R.id.new_login_social_one
                    || id == R.id.new_login_social_two
                    || id == R.id.new_login_social_three
                    || id == R.id.new_login_social_four) {
                Object tag = view.getTag();
                // Until the terms flag is stored, a social tap loads the terms instead of logging
                // in, and the tag's auth type is not used on that path.
                if (!PreferenceHelper.getBoolean("terms_dialog_showed", false)) {
                    controller.loadTerms();
                } else {
                    loginWithAuthType((Integer) tag);
                }

            } else if (id == R.id.lang_btn_login_screen) {
                ((LoginLanguageAsyncService) AsyncServiceFactory
                        .createAsyncService(LoginLanguageAsyncService.class,
                                new ResultForwarder(controller, controller.callback))).load();
            }
        }
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final boolean usesCustomState() {
        return true;
    }

    @Override
    public final void onResult(Bundle extras, Object response) {
        // Pending messages and the language refresh run for every response before the type checks.
        processPendingMessages();
        onLanguageChanged();
        if (response instanceof LoginLanguageEntity) {
            // The language dialog gets this activity, the entity and the presenter; clicks are
            // unlocked once it is shown.
            LanguageDialog languageDialog = new LanguageDialog(getActivity(), R.style.LanguageDialog);
            languageDialog.activity = getActivity();
            languageDialog.entity = (LoginLanguageEntity) response;
            languageDialog.controller = controller;
            languageDialog.show();
            clickLocked = false;
        }

        if (response instanceof LoginEntity) {
            LoginEntity loginEntity = (LoginEntity) response;
            if (!loginEntity.isSuccess()) {
                // The game URL is reset on every failed login before the message is examined.
                PelriRelV6App.resetGameUrl();
                // Only the first message is read. Id "1620" reuses the wrong-credentials dialog,
                // "1621" shows the server text and unlocks clicks, and any other id shows all of
                // the entity's messages.
                Message loginMessage = loginEntity.getMessages()[0];
                String errorCode = loginMessage.getId();
                if (errorCode.equals("1620")) {
                    showLoginError(getActivity().getResources().getString(
                            R.string.wrong_username_or_password));
                } else if (errorCode.equals("1621")) {
                    showErrorWithListener(loginMessage.getText(), null);
                    clickLocked = false;
                } else {
                    showModelMessages(loginEntity);
                }
            }
        }

        if (response instanceof VillageEntity) {
            villageEntity = (VillageEntity) response;
            // When downloads are listed, the work is handed to checkDownloads and the method
            // returns. The village is already kept in villageEntity, so the no-argument onResult
            // can open it later.
            VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();
            if (downloads != null) {
                viewConfig = villageEntity.getViewConfig();
                long size = villageEntity.getTotalSize();
                getActivity();
                // Without a non-default build the total is cut to 80%, so 1000000 becomes 800000;
                // the compound assignment multiplies as float and narrows back to long.
                if (!AppVersionInfo.hasNonDefaultBuild(getActivity())) {
                    size *= 0.8f;
                }
                checkDownloads(downloads, size);
                return;
            }
            int rulesId = villageEntity.getRulesId();
            // A rules id of 0 leaves the language as it is; any other id is applied together with
            // the current language.
            if (rulesId != 0) {
                LocaleManager.applyLanguage(rulesId, PelriRelV6App.language);
            }

            // A realm picked elsewhere arrives in extras; its id is saved and applied to the
            // response before the village is opened.
            if (extras != null && extras.containsKey("PlayerRealmsItem")) {
                ZendaZoEntity.PlayerRealmsItem playerRealmsItem =
                        (ZendaZoEntity.PlayerRealmsItem) extras.getSerializable("PlayerRealmsItem");
                if (playerRealmsItem != null) {
                    PreferenceHelper.saveRealmId(playerRealmsItem.getId());
                    ZendaZoFragment.applyPlayerRealm(((BaseEntity) response), playerRealmsItem);
                }
            }

            // Opens the village now, or sets resumePending when the app is not yet initialised.
            onResult();
            return;
        }
        if (response instanceof TermsOfUseEntity) {
            String text = ((TermsOfUseEntity) response).termsOfUse;
            Bundle args = new Bundle();
            args.putInt("title_txt_id", R.string.terms_of_use);
            args.putString("msg_txt", text);
            args.putBoolean("neutral_btn", true);
            args.putInt("neutral_btn_txt_id", R.string.i_agree);
            args.putBoolean("canceable", false);
            MessageDialog dialog = DialogFactory.createDialog(MessageDialog.class, args,
                    new LoginRetryListener(this));
            dialog.addDismissListener(new LoginDismissListener(this));
            dialog.show(getFragmentManager(), "dialog");
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelriRelV6App app = PelriRelV6App.instance;
        // Locale changes are subscribed only when the app instance exists; onDestroy removes the
        // listener again.
        if (app != null) {
            app.addLocaleListener(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Handlers for every auth type except 4 are attached to this view and initialised each
        // time the view is created, provided the current store is none of the three listed.
        final ReleaseConfigurations.Store currentStore = ReleaseConfigurations.Store.GOOGLE_PLAY;
        if (!currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                && !currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            for (int authType : AUTH_TYPES) {
                if (authType != 4) {
                    AuthenticationService callbacks = LoginHandlerFactory.getHandlerById(authType);
                    callbacks.attachView(this);
                    callbacks.init();
                }
            }
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PelriRelV6App.instance.removeLocaleListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        for (int authType : AUTH_TYPES) {
            LoginHandlerFactory.getHandlerById(authType);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        for (int authType : AUTH_TYPES) {
            LoginHandlerFactory.getHandlerById(authType);
        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // Nothing happens until onChildLayoutReady has bound passwordField. After that, the button
        // order and every label are redone for the new locale, and the flag follows the same
        // empty-selection rule as at bind time.
        if (passwordField != null) {
            updateButtonOrder();
            passwordField.onLocaleChanged(locale);
            usernameLabel.setText(getStringRes(R.string.new_login_username));
            passwordLabel.setText(getStringRes(R.string.new_login_password));
            cancelButton.setText(getStringRes(R.string.cancel));
            loginButton.setText(getStringRes(R.string.new_login_login));
            socialPromptLabel.setText(getStringRes(R.string.new_login_prompt_login_one));

            if (!DisplayUtils.isTablet(getActivity())) {
                socialButton.setText(getStringRes(R.string.facebook));
            }
            String iso;
            if (LanguageSelector.selectedLanguageCode.isEmpty()) {
                iso = "en";
            } else {
                iso = PelriRelV6App.language;
            }
            languageButton.setImageResource(IconResources.getSmallFlagIcon(iso));
        }
    }

	public final boolean isLoginView() {
		return true;
	}
}
