/*
 * Abstract list tab of diplomacy proposals. Each row shows the other alliance's name, the current
 * and proposed relations in their colors, an expiry line and, where the subclass allows it, an
 * accept button. onRefreshUi asks the controller for invites until the model becomes the
 * received/sent entity, passing whether this is the received variant, and binds the rows once it
 * does. Accepting goes through a confirmation dialog. Controller results come back through
 * onViewResult, which may open an alliance dialog. The tab is stopped while loading and started
 * again when data arrives or a dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyInvitesController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.update.UpdateNotifier;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public abstract class AllianceDiplomacyView extends TabContentFragment implements
		UpdateNotifier.ViewResultListener {

	@Override
	public void bindItemView(View view, final int index, Object modelItem) {
		final AllianceDiplomacyReceivedSentEntity.AlliancesItem item = (AllianceDiplomacyReceivedSentEntity.AlliancesItem) modelItem;
		((DiplomacyInvitesController) controller).setUpdateListener(this);
		final TextView allianceName = (TextView) view
				.findViewById(R.id.received_sent_alliance_name);
		allianceName.setText(item.name);
		final int id = item.id;
		// Only a positive id gets link styling and a click handler; an id of 0 or below leaves the
		// name as plain text.
		if (id > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setTextColor(getResources().getColor(
					R.color.ClickableAllianceColor));

			allianceName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((DiplomacyInvitesController) controller).openAlliance(id);
				}
			});
		}
		TextView proposedChange = (TextView) view
				.findViewById(R.id.received_sent_proposed_change);
		String unformatedText = getStringRes(R.string.diplomacy_received_change_relations);
		String allianceRelationName = ViewUtils.getRelationText(
				item.relationId, getActivity(), true);
		// The mask removes the alpha byte so only the RGB bits go into the font tag; 0xFF33AA00
		// gives "33aa00".
		String oldRelationColor = Integer.toHexString(0xFFFFFF & ViewUtils
				.getRelationColor(item.relationId, getActivity()));
		String newAllianceRelationName = ViewUtils.getRelationText(
				item.toRelationId, getActivity(), true);
		String newRelationColor = Integer.toHexString(0xFFFFFF & ViewUtils
				.getRelationColor(item.toRelationId, getActivity()));
		String relationName = "<font color='#" + oldRelationColor + "'>"
				+ allianceRelationName + "</font>";
		String newRelation = "<font color='#" + newRelationColor + "'>"
				+ newAllianceRelationName + "</font>";
		// Fills the localized string's two placeholders with the colored old and new relation
		// names, and Html.fromHtml renders the font tags.
		String result = LanguageUtils.formatText(unformatedText, relationName,
				newRelation);
		proposedChange.setText(Html.fromHtml(result));
		Button acceptButton = (Button) view
				.findViewById(R.id.received_sent_accept_invitation);
		// Each subclass decides through canAcceptInvitation whether its rows can be accepted.
		if (canAcceptInvitation()) {
			acceptButton.setVisibility(View.VISIBLE);
			acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playSoundFx();
					String message = LanguageUtils
							.formatText(
									getStringRes(R.string.diplomacy_received_confirmation_text),
									ViewUtils.getRelationText(
											item.relationId, getActivity(), true),
									ViewUtils.getRelationText(
											item.toRelationId, getActivity(), true));
					final ConfigurableDialog.ButtonClickListener confirmationDialogListener = new ConfigurableDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ConfigurableDialog source,
								Bundle bundle, int id) {
							playSoundFx();
							final int requestAllianceId = item.id;
							int allianceRelationId = item.toRelationId;

							// Both buttons accept the same alliance and target relation and differ
							// only in the third argument; any other id does nothing.
							switch (id) {
							case 111:
								((DiplomacyInvitesController) controller)
										.acceptInvitation(requestAllianceId,
												allianceRelationId, true, true);
								break;
							case 112:
								((DiplomacyInvitesController) controller)
										.acceptInvitation(requestAllianceId,
												allianceRelationId, false, true);
								break;
							}
						}
					};
					ConfigurableDialog confirmationDialog = DialogFactory
							.createConfirmationTextDialog(message,
									confirmationDialogListener);
					// Closing the confirmation restarts the tab, whichever button was pressed.
					confirmationDialog
							.addCloseListener(new ConfigurableDialog.CloseListener() {
								@Override
								public void onClose() {
									onTabStarted();
								}
							});
					confirmationDialog.show(getFragmentManager(),
							"ConfirmationDialog");
				}
			});
		} else {
			acceptButton.setVisibility(View.GONE);
		}
		TextView proposalValidUntil = (TextView) view
				.findViewById(R.id.received_sent_proposal_valid_until);
		String validUntilText = getStringRes(R.string.diplomacy_received_proposal_valid_until);
		// endDate is inserted into the text as it arrives in the item.
		validUntilText = LanguageUtils.formatText(validUntilText,
				item.endDate);
		proposalValidUntil.setText(validUntilText);
	}

	@Override
	public Object[] loadItems() {
		AllianceDiplomacyReceivedSentEntity diplomacyModel = (AllianceDiplomacyReceivedSentEntity) model;
		// Each element of this array reaches bindItemView as modelItem and is cast there to
		// AlliancesItem.
		return diplomacyModel.alliances;
	}

	@Override
	public boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View layout) {
		// Stopping the tab before the base setup keeps it stopped until onRefreshUi has data.
		onTabStopped();
		super.onChildLayoutReady(layout);
	}

	@Override
	public void onRefreshUi() {
		// Until the invites arrive, the model is of some other type, so this branch requests them
		// and leaves the list unbound.
		if (!(model instanceof AllianceDiplomacyReceivedSentEntity)) {
			onTabStopped();
			// The received or sent request is chosen by the runtime subclass.
			boolean isReceived = this instanceof AllianceDiplomacyReceivedView;
			((DiplomacyInvitesController) controller).loadInvites(isReceived);
		} else {
			super.onRefreshUi();
			onTabStarted();
		}
	}

	@Override
	public int getLayoutResForViewType(int position) {
		return R.layout.list_item_diplomacy_received_sent_tab;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle requestData) {
		notifyTabListener();
		// Every result must be a BaseEntity, or this cast throws.
		showModelMessages((BaseEntity) result);
		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity dialogResult = (RankingAlliancesDialogEntity) result;
			// The dialog's controller is created for ModelControllerDialog, and its callback is
			// the hosting activity, which must implement ControllerCallback.
			WeldaTecController dialogController = (WeldaTecController) ControllerFactory
					.createController(ModelControllerDialog.class);
			dialogController.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog dialog = DialogFactory
					.createModelControllerDialog(
							ModelControllerDialog.class, dialogResult,
							dialogController, requestData, null);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					onTabStarted();
				}
			});
			dialog.show(getFragmentManager(), "playerDialog");
		}
	}

	/**
	 * Decides whether rows show the accept button; returning false hides it with GONE.
	 */
	protected abstract boolean canAcceptInvitation();

}
