/*
 * Registers a player who arrives with Facebook data by letting them pick a username. Edits of at
 * least four characters ask the controller to check the name; shorter edits set the hint locally
 * and disable registering. onRefreshUi reads UserData from params once, applies the model's isUsed
 * result to the hint and isUsernameCorrect, then updates the register button, which needs a
 * correct name plus the ticked terms box. Register copies the name and device language into
 * UserData for registerUserInFacebook, and updateReceived either shows the terms dialog or loads
 * the village after a successful registration.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationFacebookController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class LoginRegistrationFacebookView
		extends
		AbstractView<LoginRegistrationUserEntity, LoginRegistrationFacebookController>
		implements GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Params key holding the serialized UserData read by updateFacebookUserData.
	 */
	public static final String IO_FACEBOOK_USER_DATA = "io_facebook_registration_user_data";
	/**
	 * Used by the edit check and the register click; updateUsernameValidation compares with >, so
	 * a taken four-character name shows the rules text rather than the specific error.
	 */
	private static final int MINIMUM_USERNAME_LENGTH = 4;

	private EditText usernameEditText;
	private Button registerButton;
	private TextView termsTextView;
	private CheckBox termsCheckBox;
	private TextView validationRulesTextView;
	/**
	 * Gate for the register button together with the terms checkbox.
	 */
	private boolean isUsernameCorrect;
	private UserData userData;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.imperia_online);
	}

	@Override
	public int getViewId() {
		return R.layout.view_registration_facebook;
	}

	@Override
	public void onChildLayoutReady(View view) {
		controller.setUpdateReceivedListener(this);
		initUsernameEditText(view);
		initRegisterButton(view);
		initTermsCheckBox(view);
		initTermsTextView(view);
		validationRulesTextView = (TextView) view
				.findViewById(R.id.facebook_register_validation_rules);
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		// Merges the view's own params into the incoming bundle, then requests a user check with
		// an empty name.
		if (this.params != null) {
			params.putAll(this.params);
		}
		controller.loadUser("", params);
	}

	private void initRegisterButton(View view) {
		registerButton = (Button) view.findViewById(R.id.facebook_register_button);
		registerButton.setEnabled(false);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click is ignored until UserData has been read from params or while the name
				// is under four characters; the same text becomes both playerName and username.
				if (userData != null && usernameEditText.getText().toString() != null
						&& usernameEditText.getText().toString().length() >= MINIMUM_USERNAME_LENGTH) {

					userData.setLanguage(PelriRelV6App.getLanguage());
					String username = usernameEditText.getText().toString();
					userData.playerName = username;
					userData.username = username;
					controller.registerUserInFacebook(userData);
				}
			}
		});
	}

	private void initTermsTextView(View view) {
		termsTextView = (TextView) view.findViewById(R.id.facebook_registration_terms);
		SpannableString content = new SpannableString(getStringRes(R.string.login_i_agree));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		termsTextView.setText(content);
		termsTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The terms text comes back as a LoginRegistrationEmailEntity and is shown from
				// updateReceived.
				controller.loadTermsOfUse("", true);
			}
		});
	}

	private void initTermsCheckBox(View view) {
		termsCheckBox = (CheckBox) view.findViewById(R.id.facebook_registration_terms_checkbox);
		termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateRegisterClickability();
			}
		});
	}

	private void initUsernameEditText(View view) {
		usernameEditText = (EditText) view.findViewById(R.id.facebook_register_username);
		usernameEditText.requestFocus();
		usernameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String textAfterChange = s.toString();

				// Example: "abcd" (4) goes to loadUser and the button waits for the next refresh;
				// "abc" (3) gets the red rules hint and register disabled; empty text resets the
				// hint to the default colour.
				if (textAfterChange != null && textAfterChange.length() >= MINIMUM_USERNAME_LENGTH) {
					controller.loadUser(textAfterChange, params);
				} else {
					String message = getStringRes(R.string.login_username_validate);
					if (textAfterChange != null && textAfterChange.length() > 0
							&& textAfterChange.length() < MINIMUM_USERNAME_LENGTH) {

						validationRulesTextView.setTextColor(getResources().getColor(
								R.color.TextColorRed));
						validationRulesTextView.setText(message);
						isUsernameCorrect = true;
					}

					if (textAfterChange == null
							|| (textAfterChange.length() == 0 && textAfterChange.length() < MINIMUM_USERNAME_LENGTH)) {
						int defaultTextColor = getResources().getColor(
								R.color.TextColorInDefaultBackground);
						validationRulesTextView.setTextColor(defaultTextColor);
						validationRulesTextView.setText(message);
					}
					isUsernameCorrect = false;
					updateRegisterClickability();
				}
			}
		});
	}

	@Override
	public void onRefreshUi() {
		// Order matters: UserData is loaded first, validation then sets isUsernameCorrect, and
		// only then is the button state computed from it.
		updateFacebookUserData();
		updateUsernameValidation();
		updateRegisterClickability();
	}

	private void updateFacebookUserData() {
		// Read only while userData is null, so later params do not replace data already taken.
		if (params != null && params.containsKey(IO_FACEBOOK_USER_DATA) && userData == null) {
			userData = (UserData) params.getSerializable(IO_FACEBOOK_USER_DATA);
		}
	}

	private void updateUsernameValidation() {
		int defaultTextColor = getResources().getColor(R.color.TextColorInDefaultBackground);
		String message = getStringRes(R.string.login_username_validate);

		if (usernameEditText.getEditableText() != null
				&& usernameEditText.getEditableText().toString().length() > 0) {
			int red = getResources().getColor(R.color.TextColorRed);
			String errorMessage;

			// A name reported as used is never correct; if the first model message has type 3 its
			// text is preferred over the generic taken string, shown in red only for names longer
			// than four characters.
			if (model != null && model.isUsed) {
				isUsernameCorrect = false;
				if (model.hasMessages() && model.getMessages()[0].getType() == 3) {
					errorMessage = model.getMessages()[0].getText();
				} else {
					errorMessage = getStringRes(R.string.login_user_validate_taken);
				}
				if (usernameEditText.getEditableText().toString().length() > MINIMUM_USERNAME_LENGTH) {
					validationRulesTextView.setText(errorMessage);
				} else {
					validationRulesTextView.setText(message);
				}
				validationRulesTextView.setTextColor(red);
			} else {
				validationRulesTextView.setTextColor(defaultTextColor);
				validationRulesTextView.setText(message);
				isUsernameCorrect = true;
			}
		} else {
			validationRulesTextView.setTextColor(defaultTextColor);
			validationRulesTextView.setText(message);
		}
	}

	private void updateRegisterClickability() {
		if (isUsernameCorrect && termsCheckBox.isChecked()) {
			registerButton.setEnabled(true);
		} else {
			registerButton.setEnabled(false);
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update,
			Bundle param) {
		stopLoader();
		// Every update is cast to BaseEntity for its messages before the type checks.
		showModelMessages((BaseEntity) update);
		if (update instanceof LoginRegistrationEmailEntity) {
			String text = ((LoginRegistrationEmailEntity) update).getTermsOfUse();
			createTermsOfUseDialog(text);
		} else if (update instanceof LoginRegistrationUserEntity) {
			boolean success = ((LoginRegistrationUserEntity) update).success;
			// A failed registration only shows the model messages and stays on this screen.
			if (success) {
				controller.loadVillage();
			}
		}
	}

	private void createTermsOfUseDialog(String text) {
		BaseDialog terms = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE,
				getStringRes(R.string.login_terms_of_use), text, null);
		terms.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		terms.show(getFragmentManager(), "TERMS");
	}

	@Override
	protected int getCloseIconResId() {
		// The title-bar icon is the language selector; tapping it passes the current params to
		// loadLanguage.
		return R.drawable.language_settings_selector;
	}

	@Override
	protected void onTitleBarButtonClick() {
		controller.loadLanguage(params);
	}
}
