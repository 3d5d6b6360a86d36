/*
 * Runs the username step of a multi-step registration: a check is scheduled two seconds after
 * typing pauses, and pressing next sends the name to the register-user service. onRefreshUi reads
 * the resulting model, paints the info label red or green, and enables next only for a free name.
 * When the result answers a next press, it either shows the error in a dialog or opens the
 * password step with the username. The errorDialogPending flag tells these cases apart: a next
 * press sets it and the delayed check clears it, while busy keeps a repeated press from starting
 * more work.
 */
package app.login.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import app.mvc.model.NavigationRequest;
import app.services.ServiceAdapter;

import app.login.callbacks.LoginRegistrationController;
import app.login.callbacks.LoginUserEntityCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class RegistrationUsernameView extends AbstractView<LoginRegistrationUserEntity, LoginRegistrationController> implements TextWatcher {
	/**
	 * True means no result is awaited, so onRefreshUi only re-enables the layout; every edit and
	 * every next press sets it to false.
	 */
	public Boolean usernameValid;
	/**
	 * True when the awaited result comes from a next press, so onRefreshUi should show an error
	 * dialog or move to the password step; each run of the delayed check resets it.
	 */
	public Boolean errorDialogPending;
	public TextView titleView;
	public TextView usernameLabel;
	public TextView usernameInfo;
	public Button previousButton;
	public Button nextButton;
	public EditTextCustomBackButton usernameInput;
	public Handler handler;
	public UsernameValidateRunnable validateRunnable;
	/**
	 * Created in the constructor so it exists before layout; it refers back to this view through
	 * owner.
	 */
	public final UsernameClickListener clickListener;
	/**
	 * Set while a next request or a close is under way; onRefreshUi clears it.
	 */
	public boolean busy;

	public RegistrationUsernameView() {
		super();
		clickListener = new UsernameClickListener(this);
	}

	String getUsername() {
		return usernameInput.getText().toString();
	}

	@Override
	public final boolean usesCustomState() {
		return isStandaloneLogin();
	}

	@Override
	public final void closeView() {
		// Cancels a queued check so it cannot run against a closed view; this relies on
		// onChildLayoutReady having created the handler.
		handler.removeCallbacks(validateRunnable);
		super.closeView();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		titleView = (TextView) view.findViewById(R.id.registration_title);
		usernameLabel = (TextView) view.findViewById(R.id.tvUser);
		usernameLabel.setText(R.string.login_username);
		usernameInfo = (TextView) view.findViewById(R.id.tv1);
		previousButton = (Button) view.findViewById(R.id.bPrevious);
		previousButton.setOnClickListener(clickListener);
		nextButton = (Button) view.findViewById(R.id.bNext);
		nextButton.setOnClickListener(clickListener);
		// Starts true, so until the user edits or presses next, onRefreshUi only re-enables the
		// layout.
		usernameValid = true;
		handler = new Handler();
		validateRunnable = new UsernameValidateRunnable(this);

		usernameInput = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
		usernameInput.addTextChangedListener(this);
		usernameInput.backButtonDisabled = true;
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(15);
		usernameInput.setFilters(filterArray);

		usernameInput.requestFocus();

		// The text is set after this view is attached as watcher, so afterTextChanged marks a
		// prefilled name invalid and checks it two seconds later, just like typed input.
		if (params != null) {
			String username = params.getString("USERNAME");
			if (username != null) {
				usernameInput.setText(username);
			}
		}

		// INVISIBLE hides the previous button but keeps its space in the layout.
		if (PreferenceHelper.getString("org.pelrirel.android.v6.GUEST_USERNAME", null) != null) {
			previousButton.setVisibility(View.INVISIBLE);
		}

		// Prefill the username of the signed-in account when the store requires a login
		int storeIndex = ReleaseConfigurations.buildType;
		ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
		// Set after the params value, so the provider's username replaces any USERNAME passed in.
		if (store.getProvider().isAvailable()) {
			UserData user = store.getProvider().getUserData();
			if (user != null) {
				String userName = user.username;
				if (userName != null) {
					usernameInput.setText(userName);
				}
			}
		}

		// On phones the keyboard stays open and the window resizes around it.
		if (!DisplayUtils.isTablet(getActivity())) {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Validate the username only after typing has paused
		handler.removeCallbacks(validateRunnable);
		// Example: each keystroke pushes the check back, so it runs 2 s after the last one.
		// Marking the name invalid meanwhile makes the next onRefreshUi repaint the label.
		handler.postDelayed(validateRunnable, 2000L);
		usernameValid = false;
	}

	@Override
	public final void onRefreshUi() {
		// The loader and busy are cleared before anything else, so a new press is possible
		// whatever the outcome.
		stopLoader();
		busy = false;
		if (!usernameValid) {
			int red = getResources().getColor(R.color.TextColorRed);
			int green = getResources().getColor(R.color.TextColorGreen);
			String userInfoGreen = getStringRes(R.string.login_username_validate);
			// A used name takes the server's first message when its type is 3, else the generic
			// taken text; next stays disabled until a free name comes back.
			if (model.getIsUsed()) {
				String userInfoRed;
				if (model.hasMessages() && model.getMessages()[0].getType() == 3) {
					userInfoRed = model.getMessages()[0].getText();
				}
				else{
					userInfoRed = getStringRes(R.string.login_user_validate_taken);
				}
				usernameInfo.setText(userInfoRed);
				usernameInfo.setTextColor(red);
				nextButton.setEnabled(false);
			} else {
				usernameInfo.setTextColor(green);
				usernameInfo.setText(userInfoGreen);
				nextButton.setEnabled(true);
			}
			// Captured after the branch above set the label, so any dialog shows the same text as
			// the label.
			String inputError = usernameInfo.getText().toString();
			String userInputUsername = getUsername();
			// An empty field keeps the label red even if the name was reported free.
			if(userInputUsername == null || userInputUsername.equals("")){
				usernameInfo.setTextColor(red);
			}
			else if(errorDialogPending && model.getIsUsed()){
				MessageDialog messageDialog = DialogFactory.createMessageDialog(inputError);
				messageDialog.addDismissListener(new RegistrationDialogDismissListener(this));
				messageDialog.show(getFragmentManager(), "ERROR_DIALOG_USERNAME");
			}
			// Next was pressed and the name is free, so the username goes in the bundle under
			// USERNAME and the password step opens. The flag is cleared so a later result does not
			// navigate again, and the return skips enableLayout.
			if(!model.getIsUsed() && errorDialogPending){
				// Username accepted: continue with the next registration step
				Bundle bundle = new Bundle();
				bundle.putString("USERNAME", userInputUsername);
				controller.navigationListener.openView(new NavigationRequest<>(PasswordRegisterFragment.class, null, bundle));
				errorDialogPending = false;
				return;
			}
			enableLayout();
		}
		else{
			enableLayout();
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onTitleBarButtonClick() {
		// In standalone mode the typed username goes to controller.loadLanguage under
		// "username_text"; otherwise the view returns to the dispatcher.
		if (isStandaloneLogin()) {
			String username = getUsername();
			if (username == null) {
				username = "";
			}
			Bundle bundle = ServiceAdapter.createBundle("username_text", username);
			controller.loadLanguage(bundle);
		} else {
			returnToDispatcher();
		}
	}

	@Override
	public final int getCloseIconResId() {
		// Matches onTitleBarButtonClick: the settings icon when standalone, the close icon
		// otherwise.
		return isStandaloneLogin() ? R.drawable.button_settings_selector : R.drawable.button_navigationbar_close_selector;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_registration;
	}

	public final boolean isLoginView() {
		return true;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// titleView is null until layout, so a locale change before then only reaches the
		// superclass. Afterwards every text is reloaded, and the info label goes back to the
		// validation hint.
		if (titleView != null) {
			titleView.setText(R.string.login_register);
			usernameLabel.setText(R.string.login_username);
			usernameInfo.setText(R.string.login_username_validate);
			previousButton.setText(R.string.login_previous);
			nextButton.setText(R.string.login_next);
		}
	}

	public final boolean isStandaloneLogin() {
		// Standalone means a phone, or any device where the host is the login activity.
		return !DisplayUtils.isTablet(getActivity()) || (getActivity() instanceof LoginActivity);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.login_register);
	}

	public final class UsernameClickListener extends SafeClickListener {
		public final RegistrationUsernameView owner;

		public UsernameClickListener(RegistrationUsernameView owner) {
			this.owner = owner;
		}

		@Override
		public final void onSafeClick(View v) {
			// The layout is disabled before branching; only a click on an unrecognised view
			// re-enables it right away.
			owner.disableLayout();
			if (v.getId() == R.id.bPrevious) {
				// busy stops a second previous press from closing the view twice.
				if (!owner.busy) {
					owner.busy = true;
					owner.closeView();
				}
			} else if (v.getId() == R.id.bNext) {
				String username = owner.usernameInput.getText().toString();
				// Both flags are set before the length check, so the coming result or dialog is
				// handled as a next press.
				owner.usernameValid = false;
				owner.errorDialogPending = true;
				// Names under 4 characters, or a press while a request is running, show the
				// current info text in a dialog instead of sending a request. Example: "abc" has
				// length 3, so the dialog opens.
				if (username.length() < 4 || owner.busy) {
					MessageDialog messageDialog = DialogFactory.createMessageDialog(owner.usernameInfo.getText().toString());
					messageDialog.addDismissListener(new RegistrationDialogDismissListener(owner));
					messageDialog.show(owner.getFragmentManager(), "ERROR_DIALOG_USERNAME");
				}
				else{
					owner.busy = true;
					// Removing the queued check stops it from running and clearing
					// errorDialogPending before this request's result is handled.
					owner.handler.removeCallbacks(owner.validateRunnable);
					((RegisterUserAsyncService) AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new LoginUserEntityCallback(owner.controller.navigationListener))).loadUser(username);
				}
			} else {
				owner.enableLayout();
			}
		}
	}

	public final class UsernameValidateRunnable implements Runnable {
		public final RegistrationUsernameView owner;

		public UsernameValidateRunnable(RegistrationUsernameView owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			String username = owner.usernameInput.getText().toString();
			// Names outside 4 to 15 characters get the red hint without a request. Example: "ab"
			// turns the hint red.
			if (username.length() < 4 || username.length() > 15) {
				owner.usernameInfo.setTextColor(owner.getResources().getColor(R.color.TextColorRed));
				owner.usernameInfo.setText(owner.getStringRes(R.string.login_username_validate));
			} else {
				((RegisterUserAsyncService) AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new LoginUserEntityCallback(owner.controller.navigationListener))).loadUser(username);
			}
			// Cleared on every run, so the result of this check only updates the label and never
			// opens a dialog or the next step.
			owner.errorDialogPending = false;
		}
	}
}
