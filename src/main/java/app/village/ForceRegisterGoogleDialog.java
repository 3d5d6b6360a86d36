/*
 * Shows a username-registration dialog for a player signed in with Google, checks the typed name
 * with the server while they type, and registers it on confirmation. inflateDialogView creates the
 * handler and delayed check, so it must run before any text change arrives. Each edit restarts a
 * two-second check; the check and the register button both call RegisterUserAsyncService.loadUser.
 * onResult handles two result types: a name check answer, which after a button press leads to
 * loadGoogleSetName, and a registration answer, which on success calls the positive listener. The
 * static isShowing flag blocks a second show until onDismiss clears it.
 */
package app.village;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.map.holdings.HoldingsController;
import app.controller.BaseScreenController;
import app.dialogs.CustomLayoutDialog;
import app.tracking.AppsFlyerTracker;
import view.widgets.Toaster;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

public class ForceRegisterGoogleDialog extends CustomLayoutDialog implements HoldingsController.HoldingsResultListener, TextWatcher {
    /**
     * Shared by every instance: show sets it and onDismiss clears it, so only one of these dialogs
     * can be shown at a time.
     */
    public static boolean isShowing;
    public Handler handler;
    public Runnable validateRunnable;
    public View.OnClickListener positiveListener;
    public String username;
    public String googleName;
    public ForceRegisterGoogleDialogHolder callbackHolder;
    public EditText usernameField;
    public TextView validateText;

    /**
     * The username, Google name and listener are kept in fields rather than in the arguments
     * bundle. The listener is only invoked after registration succeeds.
     */
    public static ForceRegisterGoogleDialog newInstance(String message, String username, String googleName, boolean cancelable, View.OnClickListener listener) {
        ForceRegisterGoogleDialog dialog = new ForceRegisterGoogleDialog();
        Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.guest_register, R.drawable.button_green_selector,
                "positive_bnt_txt_id", "btn_background_res");
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("title_txt_id", R.string.guest_register_dialog_title);
        bundle.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
        bundle.putBoolean("dont_dismiss_onpause", true);
        bundle.putString("dialogMsg", message);
        dialog.username = username;
        dialog.callbackHolder = new ForceRegisterGoogleDialogHolder();
        dialog.positiveListener = listener;
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);
        dialog.googleName = googleName;
        dialog.setStyle(2, R.style.TutorialDialog);
        Log.d("TEST", "ForceRegisterGoogleDialog getInstance");
        return dialog;
    }

    @Override
    public final TouchInterceptingRelativeLayout inflateDialogView(LayoutInflater inflater) {
        Log.d("TEST", "ForceRegisterGoogleDialog inflateDialogView");
        TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog,
                null);
        // Sets the holder's updateListener to this dialog, which passes the holder to the service
        // callbacks whose results onResult handles.
        BaseScreenController holder = this.callbackHolder;
        if (holder != null) {
            holder.updateListener = this;
        }
        handler = new Handler();
        // checks the typed name once typing has paused
        validateRunnable = new Runnable() {
            @Override
            public final void run() {
                ForceRegisterGoogleDialog dialog = ForceRegisterGoogleDialog.this;
                String name = dialog.usernameField.getText().toString();
                // Only names of 4 to 15 characters go to the server. For example, "abc" (3) shows
                // the red validation message without a request.
                if (name.length() >= 4 && name.length() <= 15) {
                    Class serviceClass = RegisterUserAsyncService.class;
                    ForceRegisterGoogleDialogHolder callbackHolder = dialog.callbackHolder;
                    ((RegisterUserAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                    new RegisterUserCallback(callbackHolder, callbackHolder.navigationListener, null)))
                            .loadUser(name);
                } else {
                    dialog.validateText.setTextColor(dialog.getResources().getColor(R.color.TextColorRed));
                    dialog.validateText.setText(dialog.getString(R.string.login_username_validate));
                    dialog.validateText.setVisibility(0);
                }
            }
        };
        String string = getArguments().getString("dialogMsg");
        (validateText = (TextView) layout.findViewById(R.id.user_validate)).setVisibility(4);
        TextView view = (TextView) layout.findViewById(R.id.dialog_msg);
        view.setGravity(1);
        view.setText(string);
        validateText = (TextView) layout.findViewById(R.id.user_validate);
        (usernameField = (EditText) layout.findViewById(R.id.register_username)).setVisibility(0);
        // The preset name is set before the listener is attached, so it does not start a delayed
        // check. It is also set before the filter, so a longer preset name is not cut to 15.
        usernameField.setText(username);
        usernameField.addTextChangedListener(this);
        // The 15-character cap on typed input matches the upper length bound used by both the
        // check and the button.
        InputFilter[] filters = {new InputFilter.LengthFilter(15)};
        usernameField.setFilters(filters);
        CustomScrollView scrollContainer = (CustomScrollView) layout.findViewById(R.id.dialog_guest_register_scrollview);
        // 0 is View.OVER_SCROLL_ALWAYS.
        scrollContainer.setOverScrollMode(0);
        scrollView = scrollContainer;
        Button button = (Button) layout.findViewById(R.id.dialog_tutorial_register);
        button.setText(R.string.register);
        button.setBackgroundResource(R.drawable.button_green_selector);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ForceRegisterGoogleDialog dialog = ForceRegisterGoogleDialog.this;
                // Cancels any pending delayed check so that it cannot run alongside the register
                // request.
                dialog.handler.removeCallbacks(dialog.validateRunnable);
                String name = dialog.usernameField.getText().toString();
                // A name outside 4 to 15 characters does nothing here and shows no message.
                if (name.length() >= 4 && name.length() <= 15) {
                    dialog.username = name;
                    dialog.handler.removeCallbacks(dialog.validateRunnable);
                    Bundle bundle = new Bundle();
                    // This flag tells onResult that the check came from the button, so a passing
                    // result should go on to set the name.
                    bundle.putBoolean("is_user_register_clicked", true);
                    bundle.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", name);
                    Class serviceClass = RegisterUserAsyncService.class;
                    ForceRegisterGoogleDialogHolder callbackHolder = dialog.callbackHolder;
                    ((RegisterUserAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                    new RegisterUserCallback(callbackHolder, callbackHolder.navigationListener, bundle)))
                            .loadUser(name);
                }
            }
        });
        return layout;
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // Stays 1 unless the check entity reports no errors. A value of 0 is the only way the
        // Google set-name call can start.
        int validationFailed = 1;
        Resources resources = null;
        if (result != null && result instanceof LoginRegistrationUserEntity) {
            // Fragment.getResources throws IllegalStateException when the fragment is detached. In
            // that case resources stays null and the result is dropped.
            try {
                resources = getResources();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            if (resources == null) {
                return;
            }
            LoginRegistrationUserEntity entity = (LoginRegistrationUserEntity) result;
            boolean isRegisterClicked = bundle != null ? bundle.getBoolean("is_user_register_clicked", false) : false;
            int color = resources.getColor(R.color.TextColorRed);
            if (entity.hasErrors()) {
                // A first message of type 3 supplies the server's own text. Otherwise the generic
                // "name taken" string is shown.
                String text = entity.hasMessages() && entity.getMessages()[0].getType() == 3 ? entity.getMessages()[0].getText()
                        : getString(R.string.login_user_validate_taken);
                this.validateText.setText(text);
                this.validateText.setTextColor(color);
                this.validateText.setVisibility(0);
            } else {
                this.validateText.setVisibility(4);
                validationFailed = 0;
            }
            // Uses the username stored when the button was pressed and the Google name from
            // newInstance.
            if (isRegisterClicked && validationFailed == 0) {
                ForceRegisterGoogleDialogHolder holder = this.callbackHolder;
                String name = this.username;
                String googleName = this.googleName;
                AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
                                new GoogleSetNameCallback(holder, holder.navigationListener))
                        .loadGoogleSetName(name, googleName);
            }
        } else if (result != null && result instanceof RegisterNewPlayerEntity) {
            RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) result;
            // A failed registration is ignored here, and the dialog stays as it is.
            if (entity.isSuccess()) {
                if (entity.hasMessages()) {
                    Message message = entity.getMessages()[0];
                    Toaster.showShortToast(PelriRelV6App.instance, message.getText());
                }
                // After success, the dialog can be dismissed by back or an outside touch.
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
                int configValue = ReleaseConfigurations.configId;
                ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
                if (store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                    AppsFlyerTracker.logEvent("username", null);
                }
                store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS);
                // Calls the caller's listener with a null view, so the listener must not rely on
                // its argument.
                positiveListener.onClick(null);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Debounces the check. For example, typing "abcd" then "abcde" within 2 seconds removes
        // the first post, leaving one check 2000 ms after the last edit.
        handler.removeCallbacks(validateRunnable);
        handler.postDelayed(validateRunnable, 2000L);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public final void onDismiss(DialogInterface di) {
        // Hides the keyboard, then removes any pending check so it does not run after dismissal.
        View usernameView = this.usernameField;
        if (usernameView != null) {
            ((InputMethodManager) usernameView.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(usernameView.getWindowToken(), 0);
        }
        Handler handler = this.handler;
        if (handler != null) {
            Runnable runnable = this.validateRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
        // Cleared before super.onDismiss, so a new dialog can be shown afterwards.
        isShowing = false;
        Log.d("TEST", "onDismiss isShowed " + isShowing);
        super.onDismiss(di);
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}

    @Override
    public final void show(FragmentManager manager, String tag) {
        Log.d("TEST", "show isShowed " + isShowing);
        // A second call while the flag is set is ignored, and the fragment is not added.
        if (!isShowing) {
            isShowing = true;
            super.show(manager, tag);
        }
    }

    /**
     * Has no members of its own; callers use updateListener and navigationListener from
     * BaseScreenController.
     */
    public static final class ForceRegisterGoogleDialogHolder extends BaseScreenController {}
}
