/*
 * Builds a one-screen registration form with username, password and email fields, each checked in
 * the background once the user stops typing. Each edit makes that field's watcher cancel its check
 * task on the shared handler and post it again with a 1.5 second delay, so only the last edit in a
 * burst triggers a check. Entity results passed to onResult update the matching info label and
 * validity flag, and the register button is enabled only while all three flags are true. The
 * register button reads the three fields and hands them to an asynchronous registration service,
 * with a callback built from the controller.
 */
package app.login.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.analytics.CheckTask;
import app.crossprocess.CrossProcessTask;
import premium.offer.MultiTask;

import app.login.callbacks.LoginRegistrationController;
import app.login.callbacks.RegisterPlayerCallback;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.map.holdings.HoldingsController;

public class RegistrationMergedView extends AbstractView<LoginRegistrationUserEntity, LoginRegistrationController> implements HoldingsController.HoldingsResultListener {

	public EditTextCustomBackButton usernameInput;
	public TextView usernameInfo;
	public EditTextCustomBackButton passwordInput;
	public TextView passwordInfo;
	public EditTextCustomBackButton emailInput;
	public TextView emailInfo;
	public IOButton registerButton;
	/**
	 * Each check task is built once per layout and bound to this view, and the instance is kept,
	 * so removeCallbacks in the watchers and in closeView can find and cancel the copy already
	 * posted.
	 */
	public CheckTask usernameCheckTask;
	/**
	 * The validity flags start false and gate the register button in onResult, which enables it
	 * only when all three are true at the same time.
	 */
	public boolean passwordValid;
	public MultiTask passwordCheckTask;
	public CrossProcessTask emailCheckTask;
	public boolean emailValid;
	public boolean usernameValid;
	/**
	 * Created in onChildLayoutReady before any watcher is attached; the watchers still check it
	 * for null before scheduling.
	 */
	public Handler handler;

	@Override
	public final void onChildLayoutReady(View view) {
		// When the opening parameters carry the dismiss key, any dialog fragment still shown under
		// the "registerDialog" tag is closed before the form is built.
		params = getViewParams();
		if(params != null && params.containsKey("arg_dismiss_register_dialog"))
		{
			Log.d("TEST","RegistrationView dismissGuestRegisterDialog");
			ActivityFragmentManager fm = mCallbackSafeFragmentManager;
			DialogFragment df = (DialogFragment)fm.fragmentManager.findFragmentByTag("registerDialog");
			// The global flag is cleared even when no fragment is found, so the app treats the
			// dialog as gone either way.
			PelriRelV6App.registerDialogVisible = false;
			if(df != null)
			{
				Log.d("TEST","RegistrationView dismissDialogFragment");
				fm.dismissDialog(df, null);
			}
		}

		handler = new Handler();
		controller.updateListener = this;

		// Username field code
		usernameInput = (EditTextCustomBackButton) view.findViewById(R.id.et_user);
		usernameInput.addTextChangedListener(usernameWatcher);
		usernameInput.backButtonDisabled = true;
		usernameInfo = (TextView) view.findViewById(R.id.et_user_info);
		InputFilter[] filterArray = new InputFilter[1];
		// Caps usernames at 15 characters, whether typed or pasted; longer input is cut off by the
		// filter rather than rejected.
		filterArray[0] = new InputFilter.LengthFilter(15);
		usernameInput.setFilters(filterArray);
		// Focus starts on the username so the keyboard opens on the first field.
		usernameInput.requestFocus();
		usernameCheckTask = new CheckTask(2, this);

		// Password field code
		passwordInput = (EditTextCustomBackButton) view.findViewById(R.id.et_pass);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordInput.backButtonDisabled = true;
		passwordInfo = (TextView) view.findViewById(R.id.et_pass_info);
		InputFilter[] passwordfilterArray = new InputFilter[1];
		// Passwords are capped at 20 characters in the same way.
		passwordfilterArray[0] = new InputFilter.LengthFilter(20);
		passwordInput.setFilters(passwordfilterArray);
		passwordCheckTask = new MultiTask(4, this);

		// Email field code
		emailInput = (EditTextCustomBackButton) view.findViewById(R.id.et_mail);
		emailInput.addTextChangedListener(emailWatcher);
		// The flags are OR-ed so all three apply: a plain text field with the email keyboard
		// variation and no suggestions.
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		emailInput.backButtonDisabled = true;
		emailInfo = (TextView) view.findViewById(R.id.et_mail_info);
		emailCheckTask = new CrossProcessTask(3, this);

		registerButton = (IOButton) view.findViewById(R.id.btn_register);
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				String language = PelriRelV6App.language;
				String temporaryUsername = PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
				boolean userHasPartnerLogin = PreferenceHelper.getBoolean("has_stf_login", false);
				// Registration continues only when a guest username is stored or the partner-login
				// preference is true; if neither holds, the click does nothing.
				if (temporaryUsername == null && !userHasPartnerLogin) {
					int storeIndex = ReleaseConfigurations.buildType;
					return;
				}

				LoginRegistrationController regController = controller;
				// The fields are read at click time, so the request carries whatever is on screen,
				// whether or not the last background check has finished.
				String username = usernameInput.getText().toString();
				String password = passwordInput.getText().toString();
				String registerEmail = emailInput.getText().toString();
				// The callback gets the controller, its navigation listener and the entered
				// credentials, so it can act on the service's reply; the trailing true is passed
				// through unchanged.
				LoginRegistrationUserAsyncSevrvice asyncService = AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class, new RegisterPlayerCallback(regController, regController.navigationListener, username, password,
						true));

				int storeIndex = ReleaseConfigurations.buildType;
				ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
				// For any store other than the one constant tested here, the guest is registered
				// with loadGuest plus the app language. For that one store,
				// partnerGuestTutorialComplete is called with the store code and no language.
				if (!store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
					asyncService.loadGuest(username, password, registerEmail, language);
					return;
				}

				asyncService.partnerGuestTutorialComplete(store.getCode(), username, password, registerEmail);
			}
		});

		// On phones the keyboard stays visible and the window resizes so the fields and button
		// remain above it; tablets keep their default input mode.
		if (!DisplayUtils.isTablet(getActivity()) && getActivity().getWindow() != null) {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public final void closeView() {
		// A field check still queued would otherwise run after the view closes.
		handler.removeCallbacks(usernameCheckTask);
		handler.removeCallbacks(passwordCheckTask);
		handler.removeCallbacks(emailCheckTask);
		super.closeView();
	}

	@Override
	public final void onResult(Bundle result, Object extra) {
		// Red marks a rejected field and green an accepted one; both colours are read again on
		// every result.
		int red = getResources().getColor(R.color.TextColorRed);
		int green = getResources().getColor(R.color.TextColorGreen);
		if (extra instanceof LoginRegistrationUserEntity) {
			LoginRegistrationUserEntity model = (LoginRegistrationUserEntity) extra;
			String userInfoRed = "";
			// A taken name shows the server's first message when that message has type 3, and the
			// generic taken text otherwise. Example: used with a type 3 message "X" gives the red
			// label "X" and sets usernameValid to false.
			if (model.getIsUsed()) {
				if (model.hasMessages() && model.getMessages()[0].getType() == 3) {
					userInfoRed = model.getMessages()[0].getText();
				} else {
					userInfoRed = getStringRes(R.string.login_user_validate_taken);
				}
				usernameInfo.setText(userInfoRed);
				usernameInfo.setTextColor(red);
				usernameValid = false;
			} else {
				usernameInfo.setTextColor(green);
				usernameInfo.setText(getString(R.string.login_username_validate));
				usernameValid = true;
			}
		} else if (extra instanceof LoginRegistrationEmailEntity) {
			LoginRegistrationEmailEntity model = (LoginRegistrationEmailEntity) extra;
			// An email result only recolours the label; its text is left as it was.
			if (!model.isValid()) {
				emailInfo.setTextColor(red);
				emailValid = false;
			} else {
				emailInfo.setTextColor(green);
				emailValid = true;
			}
		}
		// The button state is recomputed after every result, so a later failing check disables it
		// again. Example: username and email valid but passwordValid still false keeps it
		// disabled.
		if (usernameValid && passwordValid && emailValid) {
			registerButton.setEnabled(true);
		} else {
			registerButton.setEnabled(false);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final boolean usesCustomState() {
		// True on phones, or on any device when the host is the login activity.
		return !DisplayUtils.isTablet(getActivity()) || (getActivity() instanceof LoginActivity);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_registration_merged;
	}

	@Override
	public final void onRefreshUi() {
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.login_register);
	}

	// Each watcher re-schedules its field check once typing has paused
	public final TextWatcher usernameWatcher = new TextWatcher() {
		@Override
		public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public final void afterTextChanged(Editable editable) {
			if (handler != null) {
				handler.removeCallbacks(usernameCheckTask);
				handler.postDelayed(usernameCheckTask, 1500L);
			}
		}
	};

	public final TextWatcher passwordWatcher = new TextWatcher() {
		@Override
		public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public final void afterTextChanged(Editable editable) {
			if (handler != null) {
				// Same debounce as the username field, applied to the password check.
				handler.removeCallbacks(passwordCheckTask);
				handler.postDelayed(passwordCheckTask, 1500L);
			}
		}
	};

	public final TextWatcher emailWatcher = new TextWatcher() {
		@Override
		public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public final void afterTextChanged(Editable editable) {
			if (handler != null) {
				// Same debounce again, for the email check.
				handler.removeCallbacks(emailCheckTask);
				handler.postDelayed(emailCheckTask, 1500L);
			}
		}
	};
}
