/*
 * Runs the username step of registration with the same debounce-and-submit pattern as the password
 * step. Edits restart a two-second timer that asks the controller to check usernames of 4 to 15
 * characters, and Next sends the same check as a submit. onRefreshUi reads model.isUsed to show a
 * taken or free hint, to enable or disable Next, and to advance to the password step after a
 * successful submit. The field may be prefilled from the "USERNAME" parameter and then from the
 * stored user data, and a stored guest username hides Previous. submitting, submitRequested and
 * usernameUnchanged coordinate the click, timer and refresh paths.
 */
package org.pelrirel.android.v6.mvc.view.login.registration;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class RegistrationUsernameView extends AbstractView
        <LoginRegistrationUserEntity, RegisterController> implements TextWatcher
		{

    Handler handler;
    Runnable validateRunnable;
    Boolean usernameUnchanged;
    Boolean submitRequested;
    TextView validateText;
    EditTextCustomBackButton usernameField;

    private TextView titleView;
    private TextView label;
    private Button previousButton;
    private Button nextButton;

    boolean submitting;
    ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View view) {
    		disableLayout();
            switch (view.getId()) {
            case R.id.bPrevious:
            	// The submitting flag here is the only guard against a double close, because this
            	// class's closeViewIfIdle does not check it.
            	if (!submitting) {
            		submitting = true;
            		closeViewIfIdle();
            	}
            	
                break;
            case R.id.bNext:
            	String u = usernameField.getText().toString();
            	// Both flags are set before the length check, so even a rejected submit makes the
            	// next onRefreshUi process the model.
            	usernameUnchanged = false;
                submitRequested = true;
                // For example, "bob" (3 characters) shows the current hint in a dialog and sends
                // no check.
                if(u.length() < 4 || submitting) {
                	String errorMassage = validateText.getText().toString(); 
                	showErrorDialog3(errorMassage);
                } else {
	                submitting = true;
	                // Cancels the debounced check so it cannot fire afterward and clear
	                // submitRequested for this submit.
	                handler.removeCallbacks(validateRunnable);
	                controller.checkUsername(u);
                }
                break;  
            default:
            	enableLayout();
                break;
            }
        }
    };

    private void showErrorDialog3(String errorMassage) {
    	ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMassage);           
        errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				onTabStarted();
				enableLayout();
			}
		});
        errorDialog.show(getFragmentManager(), "ERROR_DIALOG_USERNAME");
	}

	@Override
    public void onChildLayoutReady(View view) {
        titleView = (TextView) view.findViewById(R.id.registration_title);
        label = (TextView) view.findViewById(R.id.tvUser);
        label.setText(R.string.login_username);
        validateText = (TextView) view.findViewById(R.id.tv1);
        previousButton = (Button) view.findViewById(R.id.bPrevious);
        previousButton.setOnClickListener(clickListener);
        nextButton = (Button) view.findViewById(R.id.bNext);
        nextButton.setOnClickListener(clickListener);

      
        usernameUnchanged = true;
        submitRequested = false;
        handler = new Handler();
        validateRunnable = new Runnable() {
            @Override
            public void run() {
                String user = usernameField.getText().toString();
                // Out-of-range input makes no server call. It resets the hint to the rule text in
                // red.
                if (user.length() >= 4 && user.length() <= 15)
                    controller.checkUsername(user);
                else {
                    validateText.setTextColor(getResources().getColor(R
                            .color.TextColorRed));
                    validateText.setText(getStringRes(R.string
                            .login_username_validate)); 
                }
                // Marks the debounced result as background, so onRefreshUi will not open a dialog
                // or move on.
                submitRequested = false;
            }                  
        };
        
        usernameField = (EditTextCustomBackButton) view.findViewById(R
                .id.etUser);
        usernameField.addTextChangedListener(this);
        usernameField.backButtonDisabled = true;
        InputFilter[] filterArray = new InputFilter[1];
        // Limits input to 15 characters, matching the upper bound in validateRunnable.
        filterArray[0] = new InputFilter.LengthFilter(15);
        usernameField.setFilters(filterArray);

        if(params != null) {
	        // Each setText here fires afterTextChanged, which schedules a check and marks the
	        // username changed.
	        String tempUser = params.getString("USERNAME");
	        if(tempUser != null) {
	        	usernameField.setText(tempUser);
	        }
        }
        // When a guest username is stored, Previous is hidden with INVISIBLE, which keeps its
        // layout space.
        String guestUsername = PreferenceHelper.getString(
                "org.pelrirel.android.v6.GUEST_USERNAME", null);
        if(guestUsername != null) {
        	previousButton.setVisibility(View.INVISIBLE);
        }
        // Runs after the params prefill, so a stored user's username replaces the "USERNAME"
        // parameter.
        if(ReleaseConfigurations.store.getProvider().getUserData() != null) {
        	UserData data = ReleaseConfigurations.store.getProvider().getUserData();
        	if(data != null) {
        		String username = data.username;
        		if(username != null) {
        			usernameField.setText(username);
        		}
        	}
        }
        if (!DisplayUtils.isTablet(getActivity())) {
			getActivity().getWindow()
					.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
    }

    @Override
    public void onRefreshUi() {
    	onTabStarted();
    	submitting = false;
    	if (!usernameUnchanged) {
            int red = getResources().getColor(R.color.TextColorRed);
            int green = getResources().getColor(R.color.TextColorGreen);
            
            String message = getStringRes(R.string.login_username_validate); 
            if (model.isUsed) {
            	String errorMessage;
				// The server's own text is used only when the first message has type 3. In every
				// other case, including no messages, the fixed taken string is shown.
				if (!model.hasMessages() || model.getMessages()[0].type != 3) {
					 errorMessage = getStringRes(R.string.login_user_validate_taken);
				} else {
					errorMessage = model.getMessages()[0].text;
				}
            	validateText.setText(errorMessage);
                validateText.setTextColor(red);
			    // Next stays disabled after a taken result until a later check reports the name
			    // free. Editing alone does not re-enable it.
			    nextButton.setEnabled(false);
            } else {
				validateText.setTextColor(green);
    			validateText.setText(message);
    			nextButton.setEnabled(true);
            }

            String errorMassage = validateText.getText().toString(); 
            String usernameTemp = usernameField.getText().toString();
            
            if ((usernameTemp != null && !usernameTemp.equals(""))) {

                 // The dialog repeats the hint text just set, so it shows the taken message.
                 if((submitRequested) && (model.isUsed)) {
                	 showErrorDialog3(errorMassage);
                 } 
            } else {
                 validateText.setTextColor(red);
            }

            // A free name on submit hands the username to the password step. The layout is left
            // disabled during the change.
            if (model.isUsed == false && submitRequested) {
                controller.showPasswordView(usernameTemp);
                submitRequested = false;
            } else {
            	enableLayout();
            }
            
        } else {
        	enableLayout();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.view_registration;
    }

    @Override
    public void afterTextChanged(Editable s) {
    	handler.removeCallbacks(validateRunnable);
        // validate only after typing has paused
        handler.postDelayed(validateRunnable, 2000);
        usernameUnchanged = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int
            count) {
    }

    @Override
    protected boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void closeViewIfIdle() {
        // Cancels any pending check before leaving, so no check fires after the view closes.
        handler.removeCallbacks(validateRunnable);
        super.closeViewIfIdle();
    }

    @Override
    protected int getCloseIconResId() {
        return R.drawable.button_settings_selector;
    }

    @Override
    public void closeView() {
        // Only the username is handed back, under "username_text", for the earlier step.
        String u = usernameField.getText().toString();
        if(u == null)
            u = "";
        Bundle back = new Bundle();
        back.putString("username_text", u);
        controller.loadLanguage(back);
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
	protected boolean usesCustomState() {
		return true;
	}
	
	@Override
	protected boolean isEventBusRegistered() {
		return true;
	}

    @SuppressWarnings("deprecation")
    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        // Skips a locale change that arrives before onChildLayoutReady has found the views. The
        // hint is reset to the rule text, which replaces any taken message.
        if (titleView != null) {
            titleView.setText(R.string.login_register);
            label.setText(R.string.login_username);
            validateText.setText(R.string.login_username_validate);
            previousButton.setText(R.string.login_previous);
            nextButton.setText(R.string.login_next);
        }
    }

}
