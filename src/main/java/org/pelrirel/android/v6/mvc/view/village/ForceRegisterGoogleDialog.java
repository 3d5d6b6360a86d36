/*
 * Collects a username in a tutorial-style dialog, checks it against the server while the user
 * types, and on confirmation registers the account through the partner sign-in. Each text change
 * restarts a two-second timer whose runnable either shows a length error or asks the nested
 * RegistrationService for a user check. The OK button runs the same check, but passes a flagged
 * bundle. onViewResult sees that flag and, if the name is free, requests registration. A
 * successful registration result makes the dialog cancelable and calls the listener given to
 * newInstance. The service reports every result back to this dialog, which createContentView sets
 * as its update listener.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

/**
 * Acts as its own text watcher and as the view-result listener for RegistrationService, so both
 * typing events and server answers arrive on this instance.
 */
public final class ForceRegisterGoogleDialog extends BaseTutorialDialog implements TextWatcher, MapController.ViewResultListener {

    private TextView validateText;
    private EditText usernameField;
    /**
     * Debounced availability check, rebuilt in createContentView and reposted by afterTextChanged.
     */
    private Runnable validateRunnable;
    /**
     * Runs validateRunnable on a delay; it exists only after createContentView.
     */
    private Handler handler2;
    private RegistrationService service;
    /**
     * Called with a null view once registration succeeds.
     */
    private View.OnClickListener listener4;
    /**
     * Name sent for registration; the OK button replaces it with the field's text before the
     * flagged check.
     */
    String username;
    /**
     * Partner value passed unchanged as the second argument of requestGoogleRegistration.
     */
    private String signWithPartner;

    public static ForceRegisterGoogleDialog newInstance(String msg, String userName, String signPartner, boolean backPressCancels,
                                                        View.OnClickListener onClickListener) {
        ForceRegisterGoogleDialog registerDialog = new ForceRegisterGoogleDialog();
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.guest_register);
        args.putBoolean("positive_bnt", true);
        args.putInt("title_txt_id", R.string.guest_register_dialog_title);
        args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
        args.putBoolean("dont_dismiss_onpause", true);
        args.putString("dialogMsg", msg);
        args.putString("userName", userName);
        args.putString("signPartner", signPartner);

        // The fields are set directly and also stored in the arguments, so createContentView can
        // rebuild them when this instance did not come from here.
        registerDialog.username = userName;
        registerDialog.service = new RegistrationService();
        registerDialog.listener4 = onClickListener;
        registerDialog.setArguments(args);
        registerDialog.setCancelable(backPressCancels);
        registerDialog.signWithPartner = signPartner;
        registerDialog.setStyle(2, R.style.TutorialDialog);
        Log.d("TEST", "ForceRegisterGoogleDialog getInstance");
        return registerDialog;
    }

    @Override
    protected final TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {

        Log.d("TEST", "ForceRegisterGoogleDialog inflateDialogView");
        final TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.guest_register_dialog, null);

        // A null service means newInstance did not configure this instance, so username and
        // partner are read back from the arguments.
        if (service == null) {
            service = new RegistrationService();
            username = getArguments().getString("userName");
            signWithPartner = getArguments().getString("signPartner");
        }

        service.setUpdateListener(this);
        handler2 = new Handler();
        validateRunnable = new Runnable() {
            @Override
            public void run() {
                String username = usernameField.getText().toString();

                // A name must be 4 to 15 characters; since the field's filter stops input at 15,
                // in practice only names under 4 characters, e.g. "abc", show the red message
                // here.
                if (username.length() < 4 || username.length() > 15) {
                    validateText.setTextColor(getResources().getColor(R.color.TextColorRed));
                    validateText.setText(getString(R.string.login_username_validate));
                    validateText.setVisibility(View.VISIBLE);
                } else {
                    // The null bundle marks this as a check only, so onViewResult updates the
                    // validation text and never starts registration.
                    service.requestUserCheck(username, null);
                }
            }
        };

        String msg = getArguments().getString("dialogMsg");

        validateText = (TextView) view.findViewById(R.id.user_validate);
        // Stays hidden until a length error or a server result needs it.
        validateText.setVisibility(View.INVISIBLE);

        TextView content = (TextView) view.findViewById(R.id.dialog_msg);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setText(msg);

        validateText = (TextView) view.findViewById(R.id.user_validate);
        usernameField = (EditText) view.findViewById(R.id.register_username);
        usernameField.setVisibility(View.VISIBLE);
        // Prefilled before the watcher is attached, so the initial name does not start the
        // debounced check.
        usernameField.setText(username);
        usernameField.addTextChangedListener(this);

        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(15)};
        usernameField.setFilters(filters);

        CustomScrollView s = (CustomScrollView) view.findViewById(R.id.dialog_guest_register_scrollview);

        // the views scroll state is set to ALWAYS
        s.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        scrollView = s;

        Button registerBtn = (Button) view.findViewById(R.id.dialog_tutorial_register);
        registerBtn.setText(R.string.ok);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops any pending check so a late background result cannot interleave with the
                // registration check below.
                handler2.removeCallbacks(validateRunnable);

                String username = usernameField.getText().toString();

                // An out-of-range name on click does nothing and shows no message; the typing
                // check is what reports length errors.
                if (username.length() >= 4 && username.length() <= 15) {
                    //register
                    ForceRegisterGoogleDialog.this.username = username;
                    handler2.removeCallbacks(validateRunnable);
                    // This bundle travels through requestUserCheck and back into onViewResult,
                    // where the flag turns a free name into a registration request.
                    Bundle b = new Bundle();
                    b.putBoolean("is_user_register_clicked", true);
                    b.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", username);
                    service.requestUserCheck(username, b);

                }
            }
        });

        return view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        handler2.removeCallbacks(validateRunnable);
        handler2.postDelayed(validateRunnable, 2000);

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Does nothing, we need only after text changed
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Does nothing, we need only after text changed
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object o, Bundle b) {

        // we will enter here for username check and for google registration. We can see if it's user check or
        // google registration just checking if o is username check result or registration result.

        if (o != null && o instanceof LoginRegistrationUserEntity) {

            Resources r = null;

            // getResources throws IllegalStateException when the dialog is detached, leaving r
            // null so late results are ignored instead of touching views.
            try {
                r = getResources();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (r != null) {
                LoginRegistrationUserEntity data = (LoginRegistrationUserEntity) o;
                boolean issuedFromRefister = false;

                if (b != null) {
                    // Only the OK button's bundle carries this flag; checks from typing pass a
                    // null bundle and stay false.
                    issuedFromRefister = b.getBoolean("is_user_register_clicked", false);
                }

                int red = r.getColor(R.color.TextColorRed);

                boolean hasErrors = false;

                if (data.isUsed) {
                    hasErrors = true;
                    String message;
                    // The server's first message is shown only when its type is 3; otherwise, or
                    // with no messages, the generic "taken" text is used.
                    if (!data.hasMessages() || data.getMessages()[0].type != 3) {
                        message = getString(R.string.login_user_validate_taken);
                    } else {
                        message = data.getMessages()[0].text;
                    }
                    validateText.setText(message);
                    validateText.setTextColor(red);
                    validateText.setVisibility(View.VISIBLE);
                } else {
                    validateText.setVisibility(View.INVISIBLE);
                }

                // Registration starts only for a flagged check whose name is not in use, using the
                // username saved at click time.
                if (issuedFromRefister && !hasErrors) {
                    service.requestGoogleRegistration(username, signWithPartner, null);
                }
            }
        }
        // registration result
        else if (o != null && o instanceof RegisterNewPlayerEntity) {
            RegisterNewPlayerEntity registrationData = (RegisterNewPlayerEntity) o;
            // A failed registration changes nothing, so the dialog stays open and keeps its cancel
            // settings.
            if (registrationData.success) {

                Dialog d = getDialog();
                if (d != null) {
                    // Lifts the non-cancelable mode that newInstance may have set, so the user can
                    // now dismiss the dialog.
                    d.setCancelable(true);
                    d.setCanceledOnTouchOutside(true);

                }
                if (listener4 != null) {
                    listener4.onClick(null);
                }
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Both can be null if the dialog is dismissed before createContentView ran.
        if (handler2 != null && validateRunnable != null) {
            handler2.removeCallbacks(validateRunnable);
        }

        super.onDismiss(dialog);
    }

    /**
     * Thin controller: each request builds a new async service whose callback forwards the result
     * to updateListener, which createContentView sets to the dialog. controllerCallback and
     * updateListener come from BaseController.
     */
    private static final class RegistrationService extends BaseController {

        public final void requestGoogleRegistration(final String username, final String strBundle, Bundle args) {
            LoginRegistrationUserAsyncSevrvice asyncService = AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
                    new AbstractAsyncServiceCallback(controllerCallback) {
                        @Override
                        public <E extends java.io.Serializable> void onServiceResult(E result) {
                            if (updateListener != null) {
                                // Registration results always arrive with a null bundle;
                                // onViewResult tells them apart by type alone.
                                updateListener.onViewResult(result, (Bundle) null);
                            }
                        }
                    }
            );
            asyncService.loadGoogleSetName(username, strBundle);
        }

        public final void requestUserCheck(final String username, final Bundle args) {
            RegisterUserAsyncService asyncService = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
                    new AbstractAsyncServiceCallback(controllerCallback) {
                        @Override
                        public <E extends java.io.Serializable> void onServiceResult(E result) {
                            if (updateListener != null) {
                                // Echoes the caller's bundle back, which is how the OK button's
                                // register flag reaches onViewResult.
                                updateListener.onViewResult(result, args);

                            }
                        }
                    }
            );
            asyncService.loadUser(username);
        }
    }
}
