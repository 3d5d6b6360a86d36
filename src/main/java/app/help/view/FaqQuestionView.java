/*
 * Shows one FAQ question with its answer, plus a contact-us button. onChildLayoutReady makes the
 * view the controller's update listener and binds the text views. onRefreshUi copies the question
 * and answer from the model. When the device is online, contact-us first requests user info. A
 * ContactUsHelpShiftEntity result then opens Helpshift if its SDK is ready, or falls back to
 * loading the in-app contact form. When offline, contact-us loads that form straight away, and the
 * result navigates to ContactUsFragment.
 */
package app.help.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ConnectionUtils;

import app.map.holdings.HoldingsController;
import com.badlogic.gdx.backends.android.SupportSdkHelpers;
import help.ContactUsResultCallback;
import help.HelpContactController;
import sdk.init.HelpshiftSdk;

public class FaqQuestionView extends AbstractView<FAQEntity.Question, HelpContactController>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public TextView questionText;
    public TextView answerText;

    public FaqQuestionView() {
        // Set in the constructor so the footer layout is chosen before any layout callback runs.
        baseFooterLayout = R.layout.faq_question_footer;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.faq_question);
    }

    @Override
    public final void onResult(Bundle nextScreenParams, Object result) {
        // Any other result, including null, is ignored.
        if (result != null && result instanceof ContactUsHelpShiftEntity) {
            // When SupportSdkHelpers.isSupportSdkReady is true the Helpshift screen opens. Otherwise the in-app contact form loads
            // and opens in ContactUsFragment.
            boolean enabled = SupportSdkHelpers.isSupportSdkReady((ContactUsHelpShiftEntity) result);
            if (enabled) {
                HelpshiftSdk.show(getActivity());
            } else {
                ContactUsAsyncService service = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, new AsyncServiceCallbackForView(controller.navigationListener, ContactUsFragment.class));
                service.load();
            }
        }
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_us_btn:
                // When offline, the user-info request is skipped and the in-app form is loaded
                // directly, the same path onResult uses when the SDK is not ready.
                if (ConnectionUtils.isConnected()) {
                    ContactUsResultCallback callback = new ContactUsResultCallback(controller,
                            controller.navigationListener);
                    ContactUsAsyncService asyncService = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, callback);
                    asyncService.getUserInfo();
                } else {
                    ContactUsAsyncService service = AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class, new AsyncServiceCallbackForView(controller.navigationListener, ContactUsFragment.class));
                    service.load();
                }
                break;
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Must be set for the user-info reply to come back through onResult.
        controller.updateListener = this;

        questionText = (TextView) view.findViewById(R.id.question);
        answerText = (TextView) view.findViewById(R.id.answer);
        IOButton contactUsButton = (IOButton) view.findViewById(R.id.contact_us_btn);
        contactUsButton.setOnClickListener(this);
    }

    @Override
    public final void onRefreshUi() {
        // The model must be set before the first refresh, or these calls dereference null.
        questionText.setText(model.getQuestion());
        answerText.setText(model.getAnswer());
    }

    @Override
    public final int getViewId() {
        return R.layout.faq_question;
    }
}
