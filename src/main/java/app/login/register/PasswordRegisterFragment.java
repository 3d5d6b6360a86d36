/*
 * Runs the password step of registration: the user enters a password, it is checked, and a valid
 * password opens RegistrationEmailView with the username and password. Each edit schedules
 * validationRunnable on a Handler; the runnable rejects lengths outside 6–20 locally and otherwise
 * calls RegisterUserAsyncService.loadPass. The reply arrives as the model and is handled in
 * onRefreshUi. submitPassword sends the password at once and sets canSubmit, so the following
 * refresh navigates or shows an error, while a delayed check clears canSubmit and only recolours
 * the hint. The isSubmitting, canSubmit and validationDone flags are shared by all of these paths.
 */
package app.login.register;

import android.content.Context;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import app.login.callbacks.LoginPassEntityCallback;
import app.login.callbacks.LoginRegistrationController;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class PasswordRegisterFragment extends AbstractView<LoginRegistrationPassEntity, LoginRegistrationController> implements TextWatcher
{
	public String username;
	public EditTextCustomBackButton passwordInput;
	public TextView titleText;
	public TextView passwordLabel;
	public TextView passwordValidation;
	public Button previousButton;
	public Button nextButton;
	public Handler handler;
	public Runnable validationRunnable;
	/**
	 * canSubmit is true only between submitPassword and the refresh that handles its result;
	 * validationDone false means a validation result is still pending.
	 */
	public Boolean canSubmit;
	public Boolean validationDone;
	public final PasswordButtonListener buttonListener = new PasswordButtonListener(this);
	/**
	 * Blocks a second submission and a second close; every onRefreshUi clears it.
	 */
	public boolean isSubmitting;
	
	public PasswordRegisterFragment()
	{}
	
	@Override
	public final boolean usesCustomState()
	{
		return isLoginMode();

	}
	
	@Override
	public final void closeView()
	{
		// Pending validation is cancelled so the runnable cannot fire after the view closes; the
		// flag makes repeated close requests no-ops.
		if(!isSubmitting)
		{
			isSubmitting = true;
			handler.removeCallbacks(validationRunnable);
			super.closeView();
		}
	}

	@Override
	public final int getCloseIconResId()
	{
		// In login mode the title-bar button shows the settings icon; otherwise it shows close,
		// which matches the two branches of onTitleBarButtonClick.
		if(isLoginMode())
		{
			return R.drawable.button_settings_selector;
		} else
		{
			return R.drawable.button_navigationbar_close_selector;
		}
	}

	public final boolean isLoginView()
	{
		return true;
	}

	@Override
	public final void onChildLayoutReady(View view)
	{
		titleText = (TextView)view.findViewById(R.id.registration_title);
		passwordLabel = (TextView)view.findViewById(R.id.tvUser);
		passwordLabel.setText(R.string.login_password);
		passwordValidation = (TextView)view.findViewById(R.id.tv1);
		passwordValidation.setText(R.string.login_password_validate);
		previousButton = (Button)view.findViewById(R.id.bPrevious);
		previousButton.setOnClickListener(buttonListener);
		nextButton = (Button)view.findViewById(R.id.bNext);
		nextButton.setOnClickListener(buttonListener);
		// Starts as true, so refreshes that arrive before any typing only re-enable the layout.
		validationDone = Boolean.valueOf(true);
		handler = new Handler();
		validationRunnable = new Runnable()
	    {
	        @Override
	        public final void run()
	        {
	            final String password = passwordInput.getText().toString();
	            // For example, "abc12" (5 characters) turns the hint red with no request, while
	            // "abc123" is sent through loadPass.
	            if (password.length() < 6 || password.length() > 20)
	                passwordValidation.setTextColor(getResources().getColor(R.color.TextColorRed));
	            else
	            {
	            	Bundle bundle = new Bundle();
	            	bundle.putString("USERNAME", username);
	            	AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new LoginPassEntityCallback(bundle, ((LoginRegistrationController)getPasswordController(PasswordRegisterFragment.this)).navigationListener)).loadPass(password);
	            }
	            // Cleared here so a reply triggered by the delayed check never navigates onward.
	            canSubmit = Boolean.valueOf(false);
	        }
	    };
		passwordInput = (EditTextCustomBackButton)view.findViewById(R.id.etUser);
		passwordInput.addTextChangedListener(this);
		passwordInput.backButtonDisabled = true;
		InputFilter filter[] = new InputFilter[1];
		// Caps typed input at 20 characters, which matches the runnable's upper bound.
		filter[0] = new android.text.InputFilter.LengthFilter(20);
		passwordInput.setFilters(filter);
		username = params.getString("USERNAME");
		String password = params.getString("PASSWORD");
		// The listener is already attached, so pre-filling the field triggers afterTextChanged and
		// schedules a validation.
		if(password != null && !password.equals(""))
		{
			passwordInput.setText(password);
		}
		// On phones the field takes focus and the soft keyboard is forced visible.
		if(!DisplayUtils.isTablet(getActivity())){
		boolean hasFocus = passwordInput.requestFocus();
		if (hasFocus)
		{
			getActivity().getWindow().
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
		}
		}
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// Validate the password only once typing has paused
		handler.removeCallbacks(validationRunnable);
		// Each edit restarts the 2000 ms delay, so three keystrokes 500 ms apart run the check
		// once, 2 s after the last one.
		handler.postDelayed(validationRunnable, 2000);
		validationDone = Boolean.valueOf(false);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public final void onRefreshUi()
	{
		// Clearing isSubmitting here lets the user retry after any reply.
		isSubmitting = false;
		if(!validationDone.booleanValue())
		{
			int secondaryValidationColor = getResources().getColor(R.color.TextColorRed);
			int secondaryValidationColorGreen = getResources().getColor(R.color.TextColorGreen);
			// Both branches set the same text; only the colour differs, red when invalid and green
			// when valid.
			if(!model.isValid())
			{
				String passwordValidate = getStringRes(R.string.login_password_validate);
				passwordValidation.setText(passwordValidate);
			} else
			{
				String passwordCorrect = getStringRes(R.string.login_password_validate);
				passwordValidation.setText(passwordCorrect);
			}
			if(!model.isValid())
				passwordValidation.setTextColor(secondaryValidationColor);
			else
				passwordValidation.setTextColor(secondaryValidationColorGreen);
			String password = passwordInput.getText().toString();
			String validationText = passwordValidation.getText().toString();
			// An empty field is always shown in red and never opens a dialog.
			if(password == null || password.equals(""))
			{
				passwordValidation.setTextColor(secondaryValidationColor);
			} else
			if(!model.isValid() && canSubmit.booleanValue())
			{
				MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.ERROR, validationText, null);
				dialog.addDismissListener(new DialogDismissListener(this));
				dialog.show(getFragmentManager(), "ERROR_DIALOG_PASSWORD");
			}
			
			if(model.isValid() && canSubmit.booleanValue())
			{
				// On a valid submission the pending check is cancelled, the next step opens, and
				// canSubmit is reset so a later refresh does not navigate again.
				handler.removeCallbacks(validationRunnable);
				// Move on to the next registration step with the entered credentials
				Bundle bundle = new Bundle();
				bundle.putString("USERNAME", username);
				bundle.putString("PASSWORD", password);
				NavigationRequest request = new NavigationRequest<>(RegistrationEmailView.class, null, bundle);
				controller.navigationListener.openView(request);
				canSubmit = Boolean.valueOf(false);
			} else
			{
				enableLayout();
			}
		} else
		{
			// With no validation pending the refresh only re-enables the layout.
			enableLayout();
			return;
		}
		
	}

	public static Presenter getPasswordController(PasswordRegisterFragment fragment)
	{
		return (Presenter) fragment.controller;
	}

	@Override
	public final boolean shouldHandleBack()
	{
		return false;
	}
	
	public final boolean isLoginMode()
	{
		// Phones are always in login mode; tablets are in login mode only inside LoginActivity.
		return !DisplayUtils.isTablet(getActivity()) || getActivity() instanceof LoginActivity;
	}

	@Override
	public final int getViewId()
	{
		return R.layout.view_registration;
	}

	@Override
	public final boolean isStateTransitionEnabled()
	{
		return false;
	}

	@Override
	public final void onTitleBarButtonClick()
	{
		if(isLoginMode())
		{
			// The current username and password, or "" if there is none, go to loadLanguage under
			// their own keys.
			String password = passwordInput.getText().toString();
			if(password == null)
				password = "";
			Bundle params = new Bundle();
			params.putString("username_text", username);
			params.putString("password_text", password);
			controller.loadLanguage(params);
		} else
		{
			returnToDispatcher();
		}
	}	

	@Override
	public final String getTitle()
	{
		return getStringRes(R.string.login_register);
	}

	@Override
	public final void onLocaleChanged(Locale newLocale)
	{
		super.onLocaleChanged(newLocale);
		if(titleText != null)
		{
			titleText.setText(R.string.login_register);
			passwordLabel.setText(R.string.login_password);
			passwordValidation.setText(R.string.login_password_validate);
			previousButton.setText(R.string.login_previous);
			nextButton.setText(R.string.login_next);
		}
	}
	
	public static void submitPassword(PasswordRegisterFragment fragment)
	{
		String password = fragment.passwordInput.getText().toString();
		// Passwords shorter than 6 characters, or a submit while one is already in flight, get an
		// error dialog instead of a request.
		if(password == null || password.length() < 6 || fragment.isSubmitting)
		{
			MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.ERROR, fragment.passwordValidation.getText().toString(), null);
			dialog.addDismissListener(new DialogDismissListener(fragment));
			dialog.show(fragment.getFragmentManager(), "ERROR_DIALOG_PASSWORD");
		} else 
		{
			fragment.isSubmitting = true;
			fragment.handler.removeCallbacks(fragment.validationRunnable);
			Bundle bundle = new Bundle();
			bundle.putString("USERNAME", fragment.username);
			AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new LoginPassEntityCallback(bundle, fragment.controller.navigationListener)).loadPass(password);
		}
		// Both paths mark a result as pending and set canSubmit, so the next onRefreshUi either
		// navigates or reports the error.
		fragment.validationDone = Boolean.valueOf(false);
		fragment.canSubmit = Boolean.valueOf(true);
	}

}
