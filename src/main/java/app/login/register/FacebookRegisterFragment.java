/*
 * Runs the username step of a Facebook-based registration: the user picks a username, sees whether
 * it is free, and can open the terms of use or privacy policy in a dialog. applyParams merges the
 * navigation params into the saved state and starts a user lookup through
 * RegisterUserAsyncService. Replies come back through onResult, which either shows the terms or
 * privacy text or, after a successful registration, loads the current village. onRefreshUi
 * recomputes the validation line and the register button state from the model and the username
 * field. onChildLayoutReady must run before onRefreshUi because it binds every view that
 * onRefreshUi uses.
 */
package app.login.register;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import app.map.holdings.HoldingsController.HoldingsResultListener;
import app.login.callbacks.LoginUserBundleCallback;
import app.login.callbacks.VillageRegisterCallback;
import app.login.callbacks.LoginRegistrationController;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class FacebookRegisterFragment extends AbstractView<LoginRegistrationUserEntity,LoginRegistrationController> implements HoldingsResultListener
{
	/**
	 * Written only by onRefreshUi, which copies it onto registerButton at the end of each refresh.
	 */
	public boolean registerEnabled;
	public EditText usernameInput;
	public Button registerButton;
	public UserData userData;
	public TextView termsText;
	public TextView validationRules;
	public TextView greetingMessage;
	public TextView usernameLabel;
	/**
	 * Holds the last LoginRegistrationEmailEntity received in onResult; its terms-of-use or
	 * privacy-policy text fills the dialog.
	 */
	public LoginRegistrationEmailEntity emailEntity;
	
	public FacebookRegisterFragment()
	{}
	
	@Override
	public final boolean usesCustomState()
	{
		// Custom state is used only on tablets.
		return DisplayUtils.isTablet(getActivity());
	}
	
	@Override
	public final int getViewId()
	{
		return R.layout.view_registration_facebook;
	}

	@Override
	public final void applyParams(Bundle savedInstanceState)
	{
		super.applyParams(savedInstanceState);
		Bundle bundle;
		// When navigation params exist they are copied over the saved state, or into a fresh
		// Bundle if there is none, so params win any key clash; without params the saved state,
		// possibly null, is passed unchanged.
		if (params != null)
		{
			bundle = savedInstanceState;
			if(bundle == null)
				bundle = new Bundle();

			bundle.putAll(params);
		}
		else
		{
			bundle = savedInstanceState;
		}

		// The lookup is started with an empty string; the callback receives the merged bundle and
		// the controller's navigation listener.
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new LoginUserBundleCallback(bundle, controller.navigationListener)).loadUser("");
	}

	@Override
	public final boolean isStateTransitionEnabled()
	{
		return false;
	}

	@Override
	public final boolean shouldHandleBack()
	{
		return false;
	}

	@Override
	public final void onTitleBarButtonClick()
	{
		closeView();
	}

	@Override
	public final String getTitle()
	{
		return getStringRes(R.string.str_registration);
	}

	public final boolean isLoginView()
	{
		return true;
	}

	@Override
	public final void onResult(Bundle bundle, Object data)
	{
		// Locale-dependent texts are refreshed and model messages are shown before the reply type
		// is examined.
		onLanguageChanged();
		BaseEntity entity = (BaseEntity)data;
		showModelMessages(entity);
		if(data instanceof LoginRegistrationEmailEntity)
		{
			emailEntity = (LoginRegistrationEmailEntity)data;
			// Only the value "value_terms_of_use" shows the terms of use; any other value,
			// including a missing key that defaults to "", shows the privacy policy.
			if(((String)(bundle.getString("arg_terms_or_policyarg_terms_or_policy", ""))).equals("value_terms_of_use"))
			{
				String title = getStringRes(R.string.login_terms_of_use);
				String message = emailEntity.getTermsOfUse();
				// The layout is disabled before the dialog opens; both branches attach a
				// TermsDialogDismissListener bound to this fragment and use the tag "TERMS".
				disableLayout();
				MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, title, message, null);
				dialog.addDismissListener(new TermsDialogDismissListener(this));
				dialog.show(getFragmentManager(), "TERMS");
			}else
			{
				String title = getStringRes(R.string.login_privacy_policy);
				String message = emailEntity.getPrivacyPolicy();
				disableLayout();
				MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NONE, title, message, null);
				dialog.addDismissListener(new TermsDialogDismissListener(this));
				dialog.show(getFragmentManager(), "TERMS");
			}
		} else
		if(data instanceof RegisterNewPlayerEntity)
		{
			// The current village is loaded only once the registration's answer (4417) reports the
			// player as registered.
			if(((RegisterNewPlayerEntity)data).isSuccess())
			{
				AsyncServiceFactory.createAsyncService(VillageAsyncService.class, new VillageRegisterCallback(controller.navigationListener)).loadCurrentVillage();
			}
		}
	}

	@Override
	public final void onChildLayoutReady(View view)
	{
		// The lookup searches viewRoot rather than the child view and may return null; INVISIBLE
		// hides the button but keeps its space in the layout.
		View tab = viewRoot.findViewById(R.id.view_button_diamond);
		if(tab != null)
			tab.setVisibility(View.INVISIBLE);
		controller.updateListener = this;
		usernameInput = (EditText)view.findViewById(R.id.facebook_register_username);
		usernameInput.requestFocus();
		// The button starts disabled and is enabled only when onRefreshUi finds a non-empty name
		// that the model does not report as used.
		usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
		registerButton = (Button)view.findViewById(R.id.facebook_register_button);
		registerButton.setEnabled(false);
		registerButton.setOnClickListener(new RegisterButtonClickListener(this));

		termsText = (TextView)view.findViewById(R.id.facebook_registration_terms);
		// applyTermsText needs termsText bound first; LinkMovementMethod is what makes the
		// clickable spans react to taps.
		applyTermsText();
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
		validationRules = (TextView)view.findViewById(R.id.facebook_register_validation_rules);
		greetingMessage = (TextView)view.findViewById(R.id.facebook_register_greeting_message);
		usernameLabel = (TextView)view.findViewById(R.id.facebook_register_username_ctv);
	}
	
	@Override
	public final void onRefreshUi()
	{
		
		// userData is read from params only while it is still null, so later refreshes keep the
		// first value.
		if((params != null) && params.containsKey("io_facebook_registration_user_data") && (userData == null))
		{
			userData = (UserData)params.getSerializable("io_facebook_registration_user_data");
		}
		
		int secondaryValidationColor = getResources().getColor(R.color.TextColorInDefaultBackground);
		String usernameValidate = getStringRes(R.string.login_username_validate);
		// There are three outcomes: an empty field gives the default rules text and a disabled
		// button; a non-empty name the model reports as used gives red text and a disabled button;
		// any other name enables the button.
		if(usernameInput.getEditableText() != null && usernameInput.getEditableText().toString().length() > 0)
			if(model != null && ((LoginRegistrationUserEntity)model).getIsUsed())
			{
				registerEnabled = false;
				secondaryValidationColor = getResources().getColor(R.color.TextColorRed);
				// The server's first message is used when its type is 3; otherwise the local
				// "taken" string is used.
				String takenMessage = model.hasMessages() && model.getMessages()[0].getType() == 3 ? model.getMessages()[0].getText() : getStringRes(R.string.login_user_validate_taken);
				// The taken message needs more than 4 characters: "abc" marked as used shows the
				// rules text in red, while "abcde" shows the taken message.
				if(usernameInput.getEditableText().toString().length() > 4)
					validationRules.setText(takenMessage);
				else
					validationRules.setText(usernameValidate);
				
				validationRules.setTextColor(secondaryValidationColor);
			} else
			{
				validationRules.setTextColor(secondaryValidationColor);
				validationRules.setText(usernameValidate);
				registerEnabled = true;
			}
		else
		{
			validationRules.setTextColor(secondaryValidationColor);
			validationRules.setText(usernameValidate);
			registerEnabled = false;
		}
		if(registerEnabled)
			registerButton.setEnabled(true);
		else
			registerButton.setEnabled(false);
	}

	@Override
	public final void onLocaleChanged(Locale locale)
	{
		super.onLocaleChanged(locale);
		
		// The views stay null until onChildLayoutReady binds them, so relabelling is skipped
		// before then; one check covers them all because they are bound together.
		if(greetingMessage != null)
		{
			greetingMessage.setText(R.string.facebook_registration_message);
			usernameLabel.setText(R.string.login_username);
			applyTermsText();
			registerButton.setText(R.string.register);
			validationRules.setText(R.string.login_username_validate);
		}
	}
	
	private void applyTermsText()
	{
		// The text is assembled as agree + " " + terms + " " + and + " " + privacy, and each span
		// range comes from these piece lengths.
		String string1 = (new StringBuilder()).append(getStringRes(R.string.login_i_agree)).append(" ").toString();
		String string2 = getStringRes(R.string.login_terms_of_use);
		String string3 = (new StringBuilder()).append(" ").append(getStringRes(R.string.login_i_agree_and)).append(" ").toString();
		String string4 = getStringRes(R.string.login_privacy_policy);
		SpannableString spannable = new SpannableString((new StringBuilder()).append(string1).append(string2).append(string3).append(string4).toString());
		// Terms of use and privacy policy are shown as underlined, clickable links
		int length = string1.length();
		// For example, an agree text of 7 characters makes string1 8 characters long, so a
		// 5-character terms label is styled over offsets 8 to 13.
		spannable.setSpan(new UnderlineSpan(), length, length + string2.length(), 0);
		spannable.setSpan(new ForegroundColorSpan(-16711681), length, length + string2.length(), 0);
		spannable.setSpan(new TermsClickableSpan(this), length, length + string2.length(), 0);
		// length1 is the combined length of the first three pieces, so the privacy span starts
		// right after the trailing space of string3.
		int length1 = (new StringBuilder()).append(string1).append(string2).append(string3).toString().length();
		spannable.setSpan(new UnderlineSpan(), length1, length1 + string4.length(), 0);
		spannable.setSpan(new ForegroundColorSpan(-16711681), length1, length1 + string4.length(), 0);
		spannable.setSpan(new PrivacyClickableSpan(this), length1, length1 + string4.length(), 0);
		termsText.setText(spannable);
	}

	/**
	 * These static accessors let helper listeners reach the params and controller; every
	 * getControllerFor variant returns the same controller cast to Presenter.
	 */
	public static Bundle getParams(FacebookRegisterFragment fragment) 
	{
		return fragment.params;
	}


	public static Presenter getControllerForRegister(FacebookRegisterFragment fragment) 
	{
		return (Presenter) fragment.controller;
	}

	public static Presenter getControllerForGreeting(FacebookRegisterFragment fragment) 
	{
		return (Presenter) fragment.controller;
	}

	public static Presenter getControllerForValidation(FacebookRegisterFragment fragment) 
	{
		return (Presenter) fragment.controller;
	}

	public static Presenter getControllerForDialog(FacebookRegisterFragment fragment) 
	{
		return (Presenter) fragment.controller;
	}

}
