/*
 * Registration step where the player enters an email and accepts the terms before an account is
 * created. Each edit of the email field restarts a two-second timer that asks the controller to
 * validate the address. The resulting model refresh lands in onRefreshUi, which colours the hint
 * and enables the register button only when the email is valid and the checkbox is ticked. Tapping
 * register validates at once with showDialog set, so that refresh either shows an error or starts
 * registration. Server results arrive in updateReceived, which checks downloads or opens the
 * village, retrying from onResume if the app was not yet initialized.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.DialogInterface;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.register.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class LoginRegistrationEmailView extends
		AbstractView<LoginRegistrationEmailEntity, LoginRegistrationController>
		implements TextWatcher,
		android.widget.CompoundButton.OnCheckedChangeListener,
		AssetsManager.AssetListener, GlobalMapController.OnUpdateReceivedListener {

	private Button bNext;
	private Button bPreviuos;
	private EditTextCustomBackButton etEmail;
	private TextView tvEmailValidate;
	private CheckBox cbTerms;
	/**
	 * Copy of model.isValid from the last refresh; onCheckedChanged also reads it.
	 */
	private boolean emailIsValid;
	/**
	 * While true, onRefreshUi does nothing, so the empty field is not flagged before the user
	 * acts.
	 */
	private boolean firstRound;
	private TextView tvTerms;
	/**
	 * Set by tapping the terms label and cleared when the terms dialog is dismissed.
	 */
	private boolean showTerms;
	/**
	 * Set only by the register button and cleared after each refresh, so only a register tap can
	 * show the error dialog or start registration.
	 */
	private boolean showDialog;

	private VillageEntity villageEntity;
	/**
	 * Remembers a pending open so onResume can retry once the app reports itself initialized.
	 */
	private boolean readyToOpen;

	private String username;
	private String password;
	private Handler handler;
	/**
	 * Delayed validation task posted by afterTextChanged; it never requests the terms text.
	 */
	private Runnable fillter;

	public void onChildLayoutReady(View view) {
		controller.setUpdateReceivedListener(this);
		tvEmailValidate = (TextView) view.findViewById(R.id.tvMailValidate);
		tvTerms = (TextView) view.findViewById(R.id.tvTerms);
		SpannableString spanString = new SpannableString(
				getStringRes(R.string.login_i_agree));
		// The whole label is underlined because tapping it opens the terms.
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		tvTerms.setText(spanString);
		tvTerms.setOnClickListener(listener);

		bPreviuos = (Button) view.findViewById(R.id.bPrevious);
		bPreviuos.setOnClickListener(listener);
		bNext = (Button) view.findViewById(R.id.bNext);
		bNext.setText(getStringRes(R.string.login_register));
		bNext.setEnabled(false);
		bNext.setOnClickListener(listener);
		etEmail = (EditTextCustomBackButton) view.findViewById(R.id.etMail);
		etEmail.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		etEmail.requestFocus();
		etEmail.addTextChangedListener(this);
		handler = new Handler();
		fillter = new Runnable() {

			@Override
			public void run() {
				String email = etEmail.getText().toString();
				controller.loadEmail(username,
						password, email, false);
				showDialog = false;
			}
		};
		cbTerms = (CheckBox) view.findViewById(R.id.checkBox);
		cbTerms.setOnCheckedChangeListener(this);
		firstRound = true;

		username = params.getString("USERNAME");
		password = params.getString("PASSWORD");
		String savedEmail = params.getString("EMAIL");
		// Restoring the email fires afterTextChanged, which schedules validation and clears
		// firstRound.
		if (savedEmail != null) {
			etEmail.setText(savedEmail);
		}
		// Keeps the keyboard visible and resizes the layout so the buttons stay reachable above
		// it.
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void onRefreshUi() {
		if (!firstRound) {
			String termsOfUse = model.getTermsOfUse();
			// The terms dialog appears only after a tap on the label, and only once the model
			// holds terms text.
			if (termsOfUse != null && showTerms) {
				tvTerms.setEnabled(false);
				createTermsOfUseDialog();
			}
			int red = getResources().getColor(R.color.TextColorRed);
			int black = getResources().getColor(
					R.color.TextColorInDefaultBackground);
			String validatePass = getStringRes(R.string.login_enter_valid_email);
			tvEmailValidate.setText(validatePass);
			if (!model.isValid) {
				emailIsValid = false;
				tvEmailValidate.setTextColor(red);
			} else {
				emailIsValid = true;
				tvEmailValidate.setTextColor(black);
			}
			// Same enabling rule as onCheckedChanged, applied here with the fresh validity.
			if (cbTerms.isChecked() && emailIsValid) {
				bNext.setEnabled(true);
			} else {
				bNext.setEnabled(false);
			}
			String email = etEmail.getText().toString();
			// An empty field is always painted red, whatever the model reports; the button state
			// set above is unchanged.
			if (email != null && !email.equals("")) {
				// The error dialog re-enables the layout when it is dismissed.
				if (!emailIsValid && showDialog) {
					String errorMassage = tvEmailValidate.getText().toString();
					BaseDialog error = DialogFactory.createErrorMessageDialog(errorMassage);
					error.addDismissListener(new BaseDialog.DialogDismissListener() {
						@Override
						public void onDismissed(DialogInterface dialog) {
							enableLayout();
						}
					});
					error.show(getFragmentManager(), "ERROR_DIALOG_EMAIL");
				}
			} else {
				tvEmailValidate.setTextColor(red);
			}
			if (emailIsValid && showDialog) {
				// Drop any pending delayed validation so it cannot fire after registration starts.
				handler.removeCallbacks(fillter);
				String deviceLanguage = PelriRelV6App.getLanguage();
				String tempUser = SharedPreferencesUtil.getString(
						"org.pelrirel.android.v6.GUEST_USERNAME", null);
				// A stored guest username selects the guest upgrade call; otherwise OBB files are
				// scanned and a full registration is sent with supportedViews.
				if (tempUser == null) {
					scanObbFiles();
					controller
							.registerNew(username, password, email,
									deviceLanguage, supportedViews);
				} else {
					controller.registerNewGuest(username, password, email,
							deviceLanguage);
				}
			}
			// Reset so refreshes caused by typing never repeat the dialog or the registration.
			showDialog = false;
		}
	}

	private void createTermsOfUseDialog() {
		String title = getStringRes(R.string.login_terms_of_use);
		String text = model.getTermsOfUse();
		BaseDialog terms = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, title, text, null);
		terms.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
				tvTerms.setEnabled(true);
				showTerms = false;
			}
		});
		terms.show(getFragmentManager(), "TERMS");
	}

	@Override
	public void closeView() {
		// Cancel the pending validation before going back to the password step, which receives the
		// entered credentials.
		handler.removeCallbacks(fillter);
		controller.loadRegisterPass(username, password);
	}

	protected boolean isSwipable() {
		return false;
	}

	public String getTitle() {
		return getStringRes(R.string.login_register);
	}

	public int getViewId() {
		return R.layout.view_registration_email;
	}

	/**
	 * Click listener for buttons
	 */
	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.bPrevious:
				closeView();
				break;
			case R.id.bNext:
				// Validate immediately instead of waiting for the timer; showDialog makes the
				// resulting refresh show an error or register.
				handler.removeCallbacks(fillter);
				String email = etEmail.getText().toString();
				controller.loadEmail(username,
						password, email, false);
				firstRound = false;
				showDialog = true;
				break;
			case R.id.tvTerms:
				// Passing true to loadEmail requests the terms; the label stays disabled until
				// that dialog is dismissed.
				showTerms = true;
				firstRound = false;
				tvTerms.setEnabled(false);
				String emaill = etEmail.getText().toString();
				controller.loadEmail(username,
						password, emaill, true);
				break;
			}
		}
	};

	@Override
	public void afterTextChanged(Editable s) {
		handler.removeCallbacks(fillter);
		handler.postDelayed(fillter, 2000);
		firstRound = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uses the last known validity and sends no new request.
		if (cbTerms.isChecked() && emailIsValid) {
			bNext.setEnabled(true);
		} else {
			bNext.setEnabled(false);
		}
	}

	@Override
	protected int getCloseIconResId() {
		return R.drawable.language_settings_selector;
	}

	@Override
	protected void onTitleBarButtonClick() {
		// The current username, password and typed email go to the language screen in a Bundle.
		String email = etEmail.getText().toString();
		if (email == null) {
			email = "";
		}
		Bundle params = new Bundle();
		params.putString("username_text", username);
		params.putString("password_text", password);
		params.putString("email_text", email);
		controller.loadLanguage(params);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Any BaseEntity has its messages shown; a registration result goes on to downloads or the
		// village, and a VillageEntity is kept while its assets are managed with this view as
		// listener.
		stopLoader();
		if (update != null && update instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) update;
			showModelMessages(entity);
			if (update instanceof RegisterNewPlayerEntity) {
				RegisterNewPlayerEntity registerEntity = (RegisterNewPlayerEntity) update;
				VillageEntity.DownloadItem[] downloads = registerEntity.downloads;
				long totalSize = registerEntity.totalSize;
				// The view configuration is stored before downloads are checked or the village is
				// opened.
				viewConfig = registerEntity.getViewConfig();
				if (downloads != null) {
					checkDownloads(downloads, totalSize);
				} else {
					openVillage();
				}
			} else if (update instanceof VillageEntity) {
				villageEntity = (VillageEntity) update;
				manageAssets(this);
			}
		}
	}

	@Override
	public void openVillage() {
		readyToOpen = true;
		// If the app is not initialized yet, readyToOpen stays set and onResume calls this again.
		if (PelriRelV6App.isInitialized()) {
			if (villageEntity != null) {
				// With a loaded village the capital opens directly; otherwise only the supported
				// views are updated.
				controller.goToCapital(villageEntity, null);
			} else {
				controller
						.updateViews(supportedViews);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Completes an open that was deferred because the app was not initialized.
		if (readyToOpen) {
			openVillage();
		}
	}
}
