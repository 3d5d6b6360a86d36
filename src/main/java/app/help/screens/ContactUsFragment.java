/*
 * Presents a contact form with email, subject and body fields, and prefills the email when the
 * model has one. A tap on send validates the fields and builds a one-line device description. It
 * then hands everything to ContactUsAsyncService.sendMail, which reports to the controller's
 * callback, and the form closes itself after a fixed delay.
 */
package app.help.screens;

import android.os.Build;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.help.controller.HelpHomeController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class ContactUsFragment extends AbstractView<ContactUsEntity, HelpHomeController> {

	private EditText mailInput;
	private EditText subjectInput;
	private EditText mailBodyInput;

	@Override
	public int getViewId() {
		return R.layout.contact_us_view;
	}

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View view) {
		mailInput = (EditText) view.findViewById(R.id.contact_us_mail_input);
		subjectInput = (EditText) view.findViewById(R.id.contact_us_subject_input);
		mailBodyInput = (EditText) view.findViewById(R.id.contact_us_mail_body_input);
		IOButton sendBtn = (IOButton) view.findViewById(R.id.contact_us_send_btn);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendContactMail();

			}
		});

	}

	private void sendContactMail() {
		String deviceManufacturer = Build.MANUFACTURER;
		String deviceModel = Build.MODEL;
		String deviceOSVersion = Build.VERSION.RELEASE;
		// Height comes first, so a screen 1080 wide and 1920 high gives "1920x1080"; the device
		// line then reads manufacturer, model, OS release and this size, separated by spaces.
		String screenSize = DisplayUtils.getScreenHeight(getActivity()) + "x" + DisplayUtils.getScreenWidth(getActivity());
		String deviceInfo = deviceManufacturer + " " + deviceModel + " " + deviceOSVersion + " " + screenSize;
		final String email = mailInput.getText().toString();
		String subject = subjectInput.getText().toString();
		String mailBody = mailBodyInput.getText().toString();
		// Validation stops at the first failing check. A bad email shows its error and moves focus
		// back to the email field before subject and body are looked at. A subject or body of only
		// spaces is not equal to "" and passes.
		if (email == null || email == "" || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			showErrorCodeDialog(R.string.confirm_new_email_failure_message);
			mailInput.requestFocus();
			return;
		}
		if (subject.equals("") || mailBody.equals("")) {
			showErrorCodeDialog(R.string.solbelia_invite_error_dialog);
			return;
		}
		((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
				new AsyncServiceCallbackForView(controller.callback, ContactUsFragment.class, null))).sendMail(deviceInfo,
				email, subject, mailBody, null);
		// Close the form shortly after the mail has been sent
		Handler handler = new Handler();
		// The close is timed rather than tied to the send result, so after 2000 ms the view closes
		// whether or not the asynchronous send has finished.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				closeView();

			}
		}, 2000);

	}

	@Override
	public void onRefreshUi() {
		// Focus goes to the first field still to fill: the subject when an email was prefilled,
		// otherwise the email field.
		if (model.hasEmail()) {
			String email = model.getEmail();
			mailInput.setText(email);
			subjectInput.requestFocus();
		} else {
			mailInput.requestFocus();
		}
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.help_contact_us);
	}

}
