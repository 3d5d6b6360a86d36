package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.AllianceRelationsController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.request.RequestHandler.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.Refreshable;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Shows a proposed change in standing with another alliance. Accept and decline both go through a
 * confirm dialog, and the response is sent only when that dialog's secondary action fires. This
 * view also takes controller results so it can open the alliance dialog.
 */
public class AllianceRelationsView extends AbstractView<MessagesSystemAllianceRelationsEntity, AllianceRelationsController>
		implements View.OnClickListener ,ViewResultListener ,Refreshable{

	private TextView shortMessageView;
	private TextView mainTextView;

	private TextView allianceNameView;
	private URLImageView avatarView;

	private TextView membersView;
	private TextView pointsView;
	private TextView militaryPointsView;
	private TextView relationsView;

	private Button acceptButton;
	private Button declineButton;
	protected Refreshable updateListener;

	public AllianceRelationsView() {
		baseFooterLayout = R.layout.footer_message_system_alliance_relations;
	}

	@Override
	public final boolean isSettlementView() {
		// Hide the default footer.
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes( R.string.message_system_alliance );
	}

	@Override
	public final int getViewId() {
		return R.layout.view_message_system_alliance_relations;
	}

	@Override
	public final void onChildLayoutReady(View childView) {
		// The close listener in onViewResult calls updateListener.refresh(), so pointing it at
		// this view means closing that dialog only stops the loader.
		this.updateListener = this;
		// Controller responses, including the alliance dialog entity, arrive in onViewResult only
		// because of this registration.
		controller.setUpdateListener(this);
		acceptButton = (Button) childView
				.findViewById(R.id.alliance_relations_accept);
		acceptButton.setOnClickListener(this);
		
		declineButton = (Button) childView
				.findViewById(R.id.alliance_relations_decline);
		declineButton.setOnClickListener(this);
		
		shortMessageView = (TextView) childView
				.findViewById(R.id.alliance_relations_short_message);
		mainTextView = (TextView) childView
				.findViewById(R.id.alliance_relations_main_text);
		allianceNameView = (TextView) childView
				.findViewById(R.id.alliance_relations_alliance_name);
		membersView = (TextView) childView
				.findViewById(R.id.alliance_relations_members);
		pointsView = (TextView) childView
				.findViewById(R.id.alliance_relations_points);
		militaryPointsView = (TextView) childView
				.findViewById(R.id.alliance_relations_military_points);
		relationsView = (TextView) childView
				.findViewById(R.id.alliance_relations_relations);

		avatarView = (URLImageView) childView
				.findViewById(R.id.alliance_relations_avatar);
	}

	@Override
	public final void onRefreshUi() {
		MessagesSystemAllianceRelationsEntity.Alliance alliance = model.alliance;
		final int allianceId = alliance.id;
		final String errorMessage = model.errorMessage;
		int allianceNewRelations = alliance.newStandings;
		String allianceName = alliance.name;
		
		String s = ViewUtils.getRelationText(allianceNewRelations, getActivity(), true);
		// The template takes the alliance name first and the name of the proposed standing second.
		String text = LanguageUtils.formatText(getStringRes(R.string.message_system_alliance_short), allianceName, s);
		shortMessageView.setText(text);

		allianceName = alliance.name;
		// SPANNABLE is required so that getText() can be cast to Spannable below; with the default
		// buffer type the cast fails.
		allianceNameView.setText(allianceName, TextView.BufferType.SPANNABLE);
		Spannable spans = (Spannable) allianceNameView.getText();
		int length = allianceName.length();
		// The link and colour spans cover the whole name, from 0 to length, so a tap anywhere on
		// it opens the alliance.
		spans.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// An id of 0 or below opens nothing.
				if (allianceId > 0) {
					controller
							.openAlliance(allianceId);
				}
			}
		}, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spans.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.TextColorInDefaultBackground)), 0, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the ClickableSpan never receives taps.
		allianceNameView.setMovementMethod(LinkMovementMethod.getInstance());

		avatarView.loadImage(alliance.avatarURL, getActivity(), true);

		int members = alliance.members;
		String membersStr = getStringRes(R.string.alliance_relations_members);
		membersStr = LanguageUtils.formatText(membersStr, members);
		membersView.setText(membersStr);

		int points = alliance.points;
		String pointsStr = getStringRes(R.string.alliance_relations_points);
		pointsStr = LanguageUtils.formatText(pointsStr, points);
		pointsView.setText(pointsStr);

		int militaryPoints = alliance.militaryPoints;
		String militaryPointsStr = getStringRes(R.string.alliance_relations_military_points);
		militaryPointsStr = LanguageUtils.formatText(militaryPointsStr,
				militaryPoints);
		militaryPointsView.setText(militaryPointsStr);

		int currentStandings = alliance.currentStandings;
        // The current standing sets both the label and its colour, while the short message above
        // uses the proposed one.
        s = ViewUtils.getRelationText(currentStandings, getActivity(), true);
        relationsView.setText(s);
        relationsView.setTextColor(ViewUtils.getRelationColor(currentStandings, getActivity()));

		String message = model.text;
		mainTextView.setText(message);

		// The footer is added only for a non-null, non-empty error message.
		if (errorMessage != null && errorMessage.length() > 0) {
			showFooterMessage(errorMessage);
		}
	}

	/**
	 * Each button stores its answer as accept_offer in the bundle handed to the confirm dialog.
	 * Taps on other views do nothing.
	 */
	@Override
	public void onClick(View view) {
		playSoundFx();
		Bundle bundle = new Bundle();
		
		String confirmMessage;
		
		switch(view.getId()){
		case R.id.alliance_relations_accept:
			confirmMessage = getStringRes(R.string.alliance_relation_accept_msg);
			bundle.putBoolean("accept_offer", true);
			showConfirmDialog(confirmMessage, bundle);
			break;
		case R.id.alliance_relations_decline:
			confirmMessage = getStringRes(R.string.alliance_relation_decline_msg);
			bundle.putBoolean("accept_offer", false);
			showConfirmDialog(confirmMessage, bundle);
			break;
		}

	}

	@Override
	public final void onDialogPrimary(
			ConfigurableDialog dialog) {
		super.onDialogPrimary(dialog);
		
		// The response is sent only when the view params carry message_id; otherwise confirming
		// does nothing.
		if(params != null && params.containsKey("message_id")){
			int messageId = params.getInt("message_id");
			// This reads the accept_offer flag that onClick put into the dialog bundle.
			boolean acceptOffer = dialog.getResultArgs().getBoolean("accept_offer");
			controller.respondToOffer(messageId, acceptOffer);
		}
	}

	/**
	 * Each call adds a new TextView to the footer, so repeated messages stack up rather than
	 * replace one another.
	 */
	private void showFooterMessage(String message) {
		TextView errorMessage = new TextView(getActivity());
		errorMessage.setText(message);
		addFooterView(errorMessage);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle params) {
		stopLoader();
		BaseEntity baseEntity = (BaseEntity) update;
		showModelMessages(baseEntity);
		if (hasToastMessage(baseEntity)) {
			// Only the text of the first message reaches the footer.
			String messageOfTheDay = baseEntity.getMessages()[0].text;
			showFooterMessage(messageOfTheDay);
		}
		
		if (update instanceof RankingAlliancesDialogEntity){
			RankingAlliancesDialogEntity allianceEntity = (RankingAlliancesDialogEntity) update;
			// The alliance dialog gets its own controller, not this view's.
			WeldaTecController c = (WeldaTecController) ControllerFactory
					.createController(AllianceDialog.class);
			// The host activity must implement Controller.ControllerCallback, or this cast throws
			// ClassCastException.
			c.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(
					AllianceDialog.class, allianceEntity, c, params, null);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					// On close the loader is stopped and the tab is restarted, so its content
					// comes up again after the dialog.
					updateListener.refresh();
					onTabStarted();
				}
			});
			dialog.show(getFragmentManager(), "playerDialog");
		}
	}

	@Override
	public final void refresh() {
		stopLoader();
	}
}
