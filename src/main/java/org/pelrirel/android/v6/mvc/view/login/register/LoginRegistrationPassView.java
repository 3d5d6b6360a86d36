/*
 * Runs the password step of registration, taking the username from params and passing it on to
 * each controller call. Every edit re-arms a 2-second check on the handler, which sends a password
 * of 6 to 20 characters to loadPass or turns the hint red. The controller's answer arrives in
 * onRefreshUi, which colours the hint from model.isValid. Only after Next sets showDialog does it
 * open an error dialog or move on with loadEmailToEmail. firstRound keeps onRefreshUi idle until
 * the user has typed or pressed Next.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class LoginRegistrationPassView extends AbstractView<LoginRegistrationPassEntity, LoginRegistrationController>
		implements TextWatcher {
	private Button bNext;
	private Button bPreviuos;
	private EditTextCustomBackButton etPassword;
	private TextView tvPass;
	private TextView tvPassValidate;
	/**
	 * Delayed check posted by afterTextChanged; each edit removes the pending copy first, so only
	 * the last edit within 2 seconds runs it.
	 */
	private Runnable fillter;
	private Handler handler;
	/**
	 * True until the first edit or Next press; while true, onRefreshUi changes nothing.
	 */
	private Boolean firstRound;
	/**
	 * Set only by Next and cleared whenever the delayed check runs, so results that come from
	 * typing recolour the hint but never open a dialog or advance.
	 */
	private Boolean showDialog;
	private String username;
	private static final int MIN_PASSWORD_LENGHT = 6;
	private static final int MAX_PASSWORD_LENGHT = 20;

	@Override
	public void onChildLayoutReady(View view) {
		tvPass = (TextView) view.findViewById(R.id.tvUser);
		tvPass.setText(R.string.login_password);
		tvPassValidate = (TextView) view.findViewById(R.id.tv1);
		tvPassValidate.setText(R.string.login_password_validate);
		bPreviuos = (Button) view.findViewById(R.id.bPrevious);
		bPreviuos.setOnClickListener(listener);
		bNext = (Button) view.findViewById(R.id.bNext);
		bNext.setOnClickListener(listener);
		firstRound = true;
		showDialog = false;
		handler = new Handler();

		fillter = new Runnable() {
			@Override
			public void run() {
				String pass = etPassword.getText().toString();
				// Bounds are inclusive: 5 characters turns the hint red without a controller call,
				// while 6 or 20 are sent. The LengthFilter below already keeps the field at 20 or
				// fewer.
				if ((pass.length() >= MIN_PASSWORD_LENGHT) && (pass.length() <= MAX_PASSWORD_LENGHT)) {
					controller.loadPass(username, pass);
				} else {
					tvPassValidate.setTextColor(getResources().getColor(R.color.TextColorRed));
				}
				showDialog = false;
			}
		};
		// The watcher is attached before the saved password is restored, so setText below fires
		// afterTextChanged, which schedules a check and clears firstRound.
		etPassword = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
		etPassword.addTextChangedListener(this);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(MAX_PASSWORD_LENGHT);
		etPassword.setFilters(filters);

		// Read from the params bundle; getString yields null when a key is missing.
		username = params.getString("USERNAME");
		String savedPass = params.getString("PASSWORD");
		etPassword.setText(savedPass);
		// Show the keyboard and resize the layout around it
		getActivity().getWindow().setSoftInputMode(21);
	}

	@Override
	public void onRefreshUi() {
		if (!firstRound) {
			int red = getResources().getColor(R.color.TextColorRed);
			int black = getResources().getColor(R.color.TextColorInDefaultBackground);
			String validatePass;
			if (!model.isValid) {
				String message = getStringRes(R.string.login_password_validate);
				tvPassValidate.setText(message);
			} else {
				validatePass = getStringRes(R.string.login_password_validate);
				tvPassValidate.setText(validatePass);
			}

			if (!model.isValid) {
				tvPassValidate.setTextColor(red);
			} else {
				tvPassValidate.setTextColor(black);

			}
			String password = etPassword.getText().toString();
			String errorMassage = tvPassValidate.getText().toString();
			// An empty field is always shown red and never opens a dialog, whatever model.isValid
			// says.
			if (password == null || password.equals("")) {
				tvPassValidate.setTextColor(red);
			} else {
				if (!model.isValid && showDialog) {
					showErrorDialog(errorMassage);
				}
			}

			// Cancels any pending check so it cannot call loadPass again after the view moves on.
			if (model.isValid && showDialog) {
				handler.removeCallbacks(fillter);
				controller.loadEmailToEmail(username, password);
			}
		}
	}

	public void showErrorDialog(String errorMassage) {
		BaseDialog error = DialogFactory.createErrorMessageDialog(errorMassage);
		error.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		error.show(getFragmentManager(), "ERROR_DIALOG_PASSWORD");
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.login_register);
	}

	@Override
	public int getViewId() {
		return R.layout.view_registration;
	}

	AbstractView.AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.bPrevious:
				closeView();
				break;
			case R.id.bNext:
				onButtonNextClicked();
				break;
			default:
				break;
			}
		}
	};

	private void onButtonNextClicked() {
		String password = etPassword.getText().toString();
		// Only the minimum is checked here, because the LengthFilter enforces the maximum. A short
		// password opens the current hint text as an error dialog and does not contact the
		// controller.
		if ((password != null) && (password.length() >= MIN_PASSWORD_LENGHT)) {
			handler.removeCallbacks(fillter);
			controller.loadPass(username, password);
			// Marks that the next refresh answers a Next press, so it may show a dialog or
			// advance.
			showDialog = true;
		} else {
			String errorMassage = tvPassValidate.getText().toString();
			showErrorDialog(errorMassage);
		}
		firstRound = false;
	}

	@Override
	public void closeView() {
		// Cancels the pending check, then returns to the username step with the same username.
		handler.removeCallbacks(fillter);
		controller.loadRegisterUser(username);
	}

	@Override
	public void afterTextChanged(Editable s) {
		handler.removeCallbacks(fillter);
		handler.postDelayed(fillter, 2000);
		firstRound = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected int getCloseIconResId() {
		return R.drawable.language_settings_selector;
	}

	@Override
	protected void onTitleBarButtonClick() {
		// Packs the username and the typed password under their own keys into the bundle passed to
		// loadLanguage.
		String password = etPassword.getText().toString();
		if (password == null) {
			password = "";
		}
		Bundle params = new Bundle();
		params.putString("username_text", username);
		params.putString("password_text", password);
		controller.loadLanguage(params);
	}
}
