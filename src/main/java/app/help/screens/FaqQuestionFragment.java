package app.help.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.help.controller.FaqController;
import app.help.controller.FaqUserInfoCallback;
import app.helpshift.HelpshiftFacade;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AndroidVersion;

/**
 * Shows one FAQ answer with a contact button; the result listener interface lets it receive the
 * contact lookup reply.
 */
public class FaqQuestionFragment extends AbstractView<FAQEntity.Question, FaqController> implements View.OnClickListener,
		HoldingsController.HoldingsResultListener {

	private TextView questionView;
	private TextView answerView;

	public FaqQuestionFragment() {
		baseFooterLayout = R.layout.faq_question_footer;
	}

	@Override
	public int getViewId() {
		return R.layout.faq_question;
	}

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public String getTitle() {
		return getString(R.string.faq_question);
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Registering here routes results delivered through the controller to this fragment's
		// onResult.
		controller.updateListener = this;
		questionView = (TextView) view.findViewById(R.id.question);
		answerView = (TextView) view.findViewById(R.id.answer);
		IOButton contactUs = (IOButton) view.findViewById(R.id.contact_us_btn);
		contactUs.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.contact_us_btn) {
			// On supported versions user info is fetched first and the choice is made in onResult;
			// otherwise the contact form loads directly.
			if (AndroidVersion.isNougatOrLater()) {
				((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
						new FaqUserInfoCallback(controller, controller.callback))).getUserInfo();
			} else {
				((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
						new AsyncServiceCallbackForView(controller.callback, ContactUsFragment.class))).load();
			}
		}
	}

	@Override
	public void onResult(Bundle bundle, Object result) {
		// Results of other types are ignored. If the entity check passes the chat opens; otherwise
		// the contact form loads, the same as on unsupported versions.
		if (result != null && result instanceof ContactUsHelpShiftEntity) {
			ContactUsHelpShiftEntity entity = (ContactUsHelpShiftEntity) result;
			if (com.badlogic.gdx.backends.android.SupportSdkHelpers.isSupportSdkReady(entity)) {
				HelpshiftFacade.openChat(getActivity());
			} else {
				((ContactUsAsyncService) AsyncServiceFactory.createAsyncService(ContactUsAsyncService.class,
						new AsyncServiceCallbackForView(controller.callback, ContactUsFragment.class))).load();
			}
		}
	}

	@Override
	public void onRefreshUi() {
		questionView.setText(model.getQuestion());
		answerView.setText(model.getAnswer());
	}
}
