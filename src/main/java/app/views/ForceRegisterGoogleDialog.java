/*
 * Shows a dialog that asks for a username to bind to a Google account and runs a
 * check-then-register flow. Typing restarts a two-second debounce, and when it fires a name of 4
 * to 15 characters is sent to RegisterUserAsyncService for a check. Pressing register sends the
 * same check at once, with a bundle that marks the click. Results come back to onResult through
 * callbackHolder, whose listener is pointed at this dialog. A valid, clicked name goes on to
 * loadGoogleSetName, and a successful RegisterNewPlayerEntity calls the listener given to
 * newInstance. A static flag stops a second instance from being shown while one is open.
 */
package app.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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

import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.tracking.AppsFlyerTracker;
import app.tutorial2.TutorialDialogBase;
import app.ui.widget.Toasts;

public class ForceRegisterGoogleDialog extends TutorialDialogBase implements HoldingsController.HoldingsResultListener, TextWatcher {
    /**
     * Created in newInstance; createContentLayout sets its listener to this dialog, and both async
     * callbacks are built from it and its callback field.
     */
    public ResultCallback callbackHolder;
    /**
     * Starts as the suggested name. A valid register click replaces it with the field text, and
     * that saved value is what loadGoogleSetName receives.
     */
    public String username;
    public String googleAccountId;
    /**
     * Static, so every instance in the process shares it: show sets it and onDismiss clears it.
     */
    public static boolean shown = false;

    /**
     * The username, account id and listener go into plain fields, while only the message and
     * display settings go into the arguments that createContentLayout reads back.
     */
    public static ForceRegisterGoogleDialog newInstance(String dialogMsg, String username, String googleAccountId, boolean cancelable, View.OnClickListener listener) {
        ForceRegisterGoogleDialog fragment = new ForceRegisterGoogleDialog();
        Bundle arguments = androidx.constraintlayout.core.IntPairBundles.of(R.string.guest_register, R.drawable.button_green_selector, "positive_bnt_txt_id", "btn_background_res");
        arguments.putBoolean("positive_bnt", true);
        arguments.putInt("title_txt_id", R.string.guest_register_dialog_title);
        arguments.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
        arguments.putBoolean("dont_dismiss_onpause", true);
        arguments.putString("dialogMsg", dialogMsg);
        fragment.username = username;
        fragment.callbackHolder = new ForceRegisterGoogleDialog.ResultCallback();
        fragment.registerClickListener = listener;
        fragment.setArguments(arguments);
        // This is only the starting state, because a successful registration in onResult makes the
        // dialog cancelable either way.
        fragment.setCancelable(cancelable);
        fragment.googleAccountId = googleAccountId;
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TutorialDialog);
        Log.d("TEST", "ForceRegisterGoogleDialog getInstance");
        return fragment;
    }

    @Override
    public final TouchInterceptingRelativeLayout createContentLayout(LayoutInflater inflater) {
        Log.d("TEST", "ForceRegisterGoogleDialog inflateDialogView");
        TouchInterceptingRelativeLayout v_l = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog, null);
        if (callbackHolder != null) {
            callbackHolder.listener = this;
        }
        // The Handler binds to the looper of the thread that builds the layout, so the debounced
        // check posted by afterTextChanged runs there and can touch the views.
        handler2 = new Handler();

        // Debounced check using the same 4 to 15 length rule as the register button. A valid name
        // is sent with a null state bundle, so onResult only updates the message and never
        // registers. For example, "abc" has length 3 and shows the length error locally.
        usernameCheckTask = new Runnable() {
            @Override
            public void run() {
                String usernameF = usernameField.getText().toString();
                int size = usernameF.length();
                if (size >= 4 && size <= 15) {
                    RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(
                            RegisterUserAsyncService.class,
                            new RegisterUserCallback(callbackHolder, callbackHolder.callback, null)
                    );
                    service.loadUser(usernameF);
                } else {
                    validateMessage.setTextColor(getResources().getColor(R.color.TextColorRed));
                    validateMessage.setText(getString(R.string.login_username_validate));
                    validateMessage.setVisibility(View.VISIBLE);
                }
            }
        };

        final Bundle args = getArguments();
        String dialogMsg = args.getString("dialogMsg");
        validateMessage = (TextView) v_l.findViewById(R.id.user_validate);
        validateMessage.setVisibility(View.INVISIBLE);
        TextView dialogMsgView = (TextView) v_l.findViewById(R.id.dialog_msg);
        dialogMsgView.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogMsgView.setText(dialogMsg);

        // Username field
        validateMessage = (TextView) v_l.findViewById(R.id.user_validate);

        usernameField = (EditText) v_l.findViewById(R.id.register_username);
        usernameField.setVisibility(View.VISIBLE);
        usernameField.setText(username);

        // The watcher is attached after setText, so the prefilled username starts no check; only
        // later edits do.
        usernameField.addTextChangedListener(this);

        // New input is capped at 15 characters, the same upper bound that both checks test before
        // sending a request.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(15);
        usernameField.setFilters(FilterArray);

        CustomScrollView scrollView = (CustomScrollView) v_l.findViewById(R.id.dialog_guest_register_scrollview);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        this.scrollView = scrollView;
        // Click listener
        Button register = (Button) v_l.findViewById(R.id.dialog_tutorial_register);
        register.setText(R.string.register);
        register.setBackgroundResource(R.drawable.button_green_selector);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels a pending debounced check so that it does not start a second request,
                // one that cannot register.
                handler2.removeCallbacks(usernameCheckTask);

                String usernameF = usernameField.getText().toString();
                // A name outside 4 to 15 characters makes this button do nothing, with no error
                // text shown.
                if (usernameF.length() >= 4 && usernameF.length() <= 15) {
                    username = usernameF;
                    handler2.removeCallbacks(usernameCheckTask);
                    // onResult only moves on to loadGoogleSetName for a valid name when
                    // is_user_register_clicked is set in this bundle.
                    final Bundle outState = new Bundle();
                    outState.putBoolean("is_user_register_clicked", true);
                    outState.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", usernameF);
                    RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(
                            RegisterUserAsyncService.class,
                            new RegisterUserCallback(callbackHolder, callbackHolder.callback, outState)
                    );
                    service.loadUser(usernameF);
                }
            }
        });

        return v_l;
    }

    public TextView validateMessage;
    public EditText usernameField;
    public Runnable usernameCheckTask;
    public Handler handler2;
    public View.OnClickListener registerClickListener;

    /**
     * A LoginRegistrationUserEntity is a username-check result and a RegisterNewPlayerEntity is
     * the outcome of setting the name. A null or any other result is ignored.
     */
    @Override
    public final void onResult(Bundle outState, Object result) {
        if (result != null && result instanceof LoginRegistrationUserEntity) {
            Resources resources = null;
            // getResources throws IllegalStateException when the fragment is no longer attached,
            // and the result is then dropped without touching views.
            try {
                resources = getResources();
            } catch (
                    IllegalStateException e) {
                e.printStackTrace();
            }
            if (resources != null) {

                LoginRegistrationUserEntity userEntity = (LoginRegistrationUserEntity) result;
                boolean isRegisterClicked = false;
                if (outState != null) {
                    isRegisterClicked = outState.getBoolean("is_user_register_clicked", false);
                }
                int errorTxtColor = resources.getColor(R.color.TextColorRed);
                boolean isUsernameInvalid = userEntity.isUsernameInvalid();
                if (isUsernameInvalid) {
                    String message = getString(R.string.login_user_validate_taken);
                    // The server text replaces the default "taken" message only when the first
                    // message has type 3.
                    if (userEntity.hasMessages() && userEntity.getMessages()[0].getType() == 3) {
                        message = userEntity.getMessages()[0].getText();
                    }
                    validateMessage.setText(message);
                    validateMessage.setTextColor(errorTxtColor);
                    validateMessage.setVisibility(View.VISIBLE);
                } else {
                    validateMessage.setVisibility(View.INVISIBLE);
                }
                // Registers only for a valid name that came from the button, using the username
                // saved at that click rather than the field's current text.
                if (isRegisterClicked && !isUsernameInvalid) {
                    LoginRegistrationUserAsyncSevrvice service = AsyncServiceFactory.createAsyncService(
                            LoginRegistrationUserAsyncSevrvice.class,
                            new LoginRegistrationCallback(callbackHolder, callbackHolder.callback)
                    );
                    service.loadGoogleSetName(username, googleAccountId);
                }
            }
        } else if (result != null && result instanceof RegisterNewPlayerEntity) {
            RegisterNewPlayerEntity registerResult = (RegisterNewPlayerEntity) result;
            // An unsuccessful result does nothing: no message appears and the dialog's state is
            // unchanged.
            if (registerResult.isSuccessful()) {
                if (registerResult.hasMessages()) {
                    // Only the first message is shown, as a short toast on the application
                    // instance.
                    Message m = registerResult.getMessages()[0];
                    Toasts.showToast(PelriRelV6App.instance, m.getText(), Toast.LENGTH_SHORT);
                }
                // getDialog can return null, and in that case the cancelable change is skipped.
                final Dialog dialog = this.getDialog();
                if (dialog != null) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
                int configurationId = ReleaseConfigurations.configurationId;
                ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
                if (store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                    AppsFlyerTracker.trackEvent("username", null);
                }
                store.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS);
                // The listener from newInstance is called with a null view, so it must not rely on
                // its argument.
                registerClickListener.onClick(null);
            }
        }
    }

    /**
     * Empty subclass kept as a holder: createContentLayout sets its listener, and the async
     * callbacks take its callback field.
     */
    public static final class ResultCallback extends BasePresenter {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Each edit cancels the pending check and reposts it 2000 ms later. Typing "abcd" quickly
        // therefore sends one check about two seconds after the last key, not four.
        handler2.removeCallbacks(usernameCheckTask);
        handler2.postDelayed(usernameCheckTask, 2000);
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // While one dialog is up, a second show is ignored; shown is set before super.show, so a
        // call made from inside that show is blocked too.
        Log.d("TEST", "show isShowed " + shown);
        if (!shown) {
            shown = true;
            super.show(manager, tag);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Hides the keyboard and cancels any pending check, then clears shown so the next show
        // works. The null checks cover a dismiss that happens before createContentLayout ran.
        if (null != usernameField) {
            InputMethodManager imm = (InputMethodManager) usernameField.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
        }
        if (handler2 != null && usernameCheckTask != null) {
            handler2.removeCallbacks(usernameCheckTask);
        }
        shown = false;
        Log.d("TEST", "onDismiss isShowed " + shown);
        super.onDismiss(dialog);
    }
}
