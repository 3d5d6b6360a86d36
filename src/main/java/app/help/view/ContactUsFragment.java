/*
 * Contact form that sends a mail through ContactUsAsyncService. onRefreshUi prefills the sender
 * address from the model when it has one and moves focus to the subject; otherwise focus goes to
 * the address field. The send button runs sendContactMail, which checks the address and the other
 * two fields, then sends and schedules a DelayedAction two seconds later.
 */
package app.help.view;

import android.os.Build;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

import help.HelpTicketController;
import util.DelayedAction;

public class ContactUsFragment extends AbstractView<ContactUsEntity, HelpTicketController> {

    public EditText mailInput;
    public EditText subjectInput;
    public EditText mailBodyInput;

    public ContactUsFragment() {

    }

    @Override
    public final int getViewId() {
        return R.layout.contact_us_view;
    }

    @Override
    public final void onChildLayoutReady(View rootView) {
        mailInput = (EditText) rootView.findViewById(R.id.contact_us_mail_input);
        subjectInput = (EditText) rootView.findViewById(R.id.contact_us_subject_input);
        mailBodyInput = (EditText) rootView.findViewById(R.id.contact_us_mail_body_input);
        IOButton sendBtn = ((IOButton) rootView.findViewById(R.id.contact_us_send_btn));
        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendContactMail();
            }
        });        
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        if (model.hasEmail()) {
            String mail = model.getEmail();
            mailInput.setText(mail);
            subjectInput.requestFocus();
        } else {
            mailInput.requestFocus();
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.help_contact_us);
    }

    /**
     * Builds a device description of manufacturer, model and OS release followed by the screen
     * size, such as "1080x1920", and sends it with the three form fields.
     */
    private void sendContactMail() {
        String app = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " +
                DisplayUtils.getScreenWidth(getActivity()) + "x" + DisplayUtils.getScreenHeight(getActivity());
        String mail = mailInput.getText().toString();
        String subject = subjectInput.getText().toString();
        String body = mailBodyInput.getText().toString();
        // The address must match the platform's email pattern; a non-matching address shows an
        // error and returns focus to the address field.
        if (mail == null || mail == "" || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            // Errors are shown through showErrorResDialog with a string resource id.
            showErrorResDialog(R.string.confirm_new_email_failure_message);
            mailInput.requestFocus();
        }
        else if (subject.equals("") || body.equals("")) {
            showErrorResDialog(R.string.solbelia_invite_error_dialog);
        } else{
            AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
                    new AsyncServiceCallbackForView(
                            controller.navigationListener,
                            ContactUsFragment.class, null)).sendMail(app, mail, subject, body, null);
            // new Handler() binds to the looper of the calling thread, here the UI thread that
            // handled the click, so the DelayedAction runs there 2000 ms later.
            new Handler().postDelayed(new DelayedAction(2, ContactUsFragment.this), 2000);
        }
    }
}
