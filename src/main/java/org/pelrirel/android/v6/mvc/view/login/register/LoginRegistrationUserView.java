/*
 * Runs the username step of registration. Every edit re-arms a 2-second check on the handler,
 * which sends a name of 4 to 15 characters to loadUser or restores a red length hint. onRefreshUi
 * handles the controller's answer in model.isUsed: a taken name shows a message and disables Next,
 * and a free name re-enables it. After Next sets showDialog, the refresh either opens an error
 * dialog or moves on through loadPassToPass with the name. Back finishes the activity and starts
 * DispatcherActivity with LoginView.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.login.LoginView;

public class LoginRegistrationUserView
		extends AbstractView<LoginRegistrationUserEntity, LoginRegistrationController>
		implements TextWatcher {
	private TextView tvUser;
	private TextView tvUserValidate;
	private Button bNext;
	private Button bPreviuos;
	private EditTextCustomBackButton etUser;
	/**
	 * Delayed check posted by afterTextChanged; removing the pending copy first means only the
	 * last edit within 2 seconds reaches the controller.
	 */
	private Runnable fillter;
	private Handler handler;
	/**
	 * True until the first edit or Next press; while true, onRefreshUi only re-enables the layout.
	 */
	private Boolean firstRound;
	/**
	 * Set by Next and cleared when the delayed check runs, so only a Next-driven refresh opens a
	 * dialog or advances.
	 */
	private Boolean showDialog;
	private static final int MIN_USERNAME_LENGTH = 4;
	private static final int MAX_USERNAME_LENGTH = 15;

	@Override
	public void onChildLayoutReady(View view) {
		tvUser = (TextView) view.findViewById(R.id.tvUser);
		tvUser.setText(R.string.login_username);
		tvUserValidate = (TextView) view.findViewById(R.id.tv1);
		tvUserValidate.setText(R.string.login_username_validate);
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
				String user = etUser.getText().toString();
				// Inclusive bounds: "abc" turns the hint red and resets its text, while "abcd" is
				// sent to loadUser.
				if ((user.length() >= MIN_USERNAME_LENGTH) && (user.length() <= MAX_USERNAME_LENGTH)) {
					controller.loadUser(user);
				} else {
					tvUserValidate.setTextColor(getResources().getColor(R.color.TextColorRed));
					tvUserValidate.setText(getStringRes(R.string.login_username_validate));
				}
				showDialog = false;
			}
		};

		etUser = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
		etUser.addTextChangedListener(this);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(MAX_USERNAME_LENGTH);
		etUser.setFilters(filters);

		// params may be null here. A restored username goes through setText after the watcher is
		// attached, so it schedules a check and clears firstRound.
		if (params != null) {
			String tempUser = params.getString("USERNAME");
			if (tempUser != null) {
				etUser.setText(tempUser);
			}
		}
		// Show the keyboard and resize the layout around it
		getActivity().getWindow().setSoftInputMode(21);
	}

	@Override
	public void onRefreshUi() {
		// Runs on every refresh, including the first round, before any validation state is read.
		enableLayout();

		if (!firstRound) {
			int red = getResources().getColor(R.color.TextColorRed);
			int black = getResources().getColor(R.color.TextColorInDefaultBackground);

			String message = getStringRes(R.string.login_username_validate);
			if (model.isUsed) {
				// Uses the text of the first model message when that message has type 3; otherwise
				// it uses the default taken-name string.
				final String errorMessage = model.hasMessages() && model.getMessages()[0].getType() == 3
						? model.getMessages()[0].getText()
						: getStringRes(R.string.login_user_validate_taken);
				tvUserValidate.setText(errorMessage);
				tvUserValidate.setTextColor(red);
				// Next stays disabled while the name is taken and is re-enabled only by a refresh
				// that reports it free.
				bNext.setEnabled(false);
			} else {
				tvUserValidate.setTextColor(black);
				tvUserValidate.setText(message);
				bNext.setEnabled(true);
			}
			// The text is read after the branch above, so a dialog repeats whichever message was
			// just shown.
			String errorMassage = tvUserValidate.getText().toString();
			String username = etUser.getText().toString();
			// An empty field is always shown red and never opens a dialog.
			if (username == null || username.equals("")) {
				tvUserValidate.setTextColor(red);
			} else {
				if (showDialog && model.isUsed) {
					showErrorDialog(errorMassage);
				}
			}
			// A free name after a Next press advances to the password step, carrying the typed
			// username.
			if (!model.isUsed && showDialog) {
				controller.loadPassToPass(username);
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
		error.show(getFragmentManager(), "ERROR_DIALOG_USERNAME");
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
				String username = etUser.getText().toString();
				// Both flags are set before the length test, so the refresh that follows this
				// press may open a dialog or advance.
				firstRound = false;
				showDialog = true;
				// Only the minimum is tested; the LengthFilter keeps the field at 15 or fewer
				// characters.
				if (username.length() >= MIN_USERNAME_LENGTH) {
					handler.removeCallbacks(fillter);
					controller.loadUser(username);

				} else {
					// Too short: the dialog repeats the hint (the length asked for, or the server's refusal).
					String errorMassage = tvUserValidate.getText().toString();
					showErrorDialog(errorMassage);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void closeView() {
		// Cancels the pending check so it cannot call loadUser after this activity finishes.
		handler.removeCallbacks(fillter);
		getActivity().finish();
		Intent intent = new Intent(getActivity(), DispatcherActivity.class);
		intent.putExtra("view_class", LoginView.class);
		intent.addFlags(65536);
		// Asks DispatcherActivity to show LoginView and passes the refresh_view flag.
		intent.putExtra("refresh_view", true);
		startActivity(intent);
	}

	@Override
	public void afterTextChanged(Editable s) {
		handler.removeCallbacks(fillter);
		handler.postDelayed(fillter, 2000); // 2 sec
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
		// Only the username is packed for loadLanguage, since this step has no password.
		String username = etUser.getText().toString();
		if (username == null) {
			username = "";
		}
		Bundle params = new Bundle();
		params.putString("username_text", username);
		controller.loadLanguage(params);
	}
}
