package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceDiplomacySentReceivedController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

/**
 * Base for the sent and received diplomacy tabs. Subclasses choose through
 * hasAcceptInvitationButton whether each row gets the accept button, and updateUI tells the two
 * apart by runtime type.
 */
public abstract class AbstractDiplomacySentReceivedTabView extends
		TabListView<AllianceDiplomacyReceivedSentEntity, AllianceDiplomacySentReceivedController, AlliancesItem>
		implements GlobalMapController.OnUpdateReceivedListener {

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void prepareItem(View item, int position, final AlliancesItem obj) {
		// Runs for every row, so the listener is set again each time an item is bound. It is
		// always this view.
		controller.setUpdateReceivedListener(this);
		prepareName(item, obj);
		prepareProposedChange(item, obj);
		prepareButton(item, obj);
		prepareInvitationValidUntil(item, obj);
	}

	private void prepareInvitationValidUntil(View item, AlliancesItem obj) {
		TextView invitationValidUntil = (TextView) item.findViewById(R.id.received_sent_proposal_valid_until);
		String endProposal = getStringRes(R.string.diplomacy_received_proposal_valid_until);
		String endDate = obj.getEndDate();
		endProposal = CustomLocaleUtil.formatWithLocale(endProposal, endDate);
		invitationValidUntil.setText(endProposal);
	}

	private void prepareButton(final View item, final AlliancesItem obj) {
		final Button acceptInvitation = (Button) item.findViewById(R.id.received_sent_accept_invitation);
		if (hasAcceptInvitationButton()) {
			acceptInvitation.setVisibility(View.VISIBLE);
			acceptInvitation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openConfirmationDialog(obj);
				}
			});
		} else {
			acceptInvitation.setVisibility(View.GONE);
		}
	}

	private void openConfirmationDialog(final AlliancesItem obj) {
		String message = getStringRes(R.string.diplomacy_received_confirmation_text);
		String currentRelation = UIUtils.getAllianceRelation(obj.getRelationId(), getActivity());
		String proposedRelation = UIUtils.getAllianceRelation(obj.getToRelationId(), getActivity());
		message = CustomLocaleUtil.formatWithLocale(message, currentRelation, proposedRelation);
		BaseDialog dialog = DialogFactory.createConfirmationDialog(message, new BaseDialog.DialogButtonListener() {

			@Override
			public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				int allianceId = obj.getId();
				int relationId = obj.getToRelationId();
				switch (viewId) {
				// Both choices go through the same controller call. Only the third argument
				// differs: true accepts and false declines.
				case 111:
					controller.acceptDeclineInvitation(allianceId, relationId, true, true);
					break;
				case 112:
					controller.acceptDeclineInvitation(allianceId, relationId, false, true);
					break;
				}
			}
		});
		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			
			@Override
			public void onDismissed(DialogInterface dialog) {
				// The root is re-enabled however the dialog closes, whether by a button press or
				// by dismissal.
				enableLayout();
			}
		});
		dialog.show(getFragmentManager(), "ConfirmationDialog");

	}

	private void prepareProposedChange(View item, AlliancesItem obj) {
		TextView proposedChange = (TextView) item.findViewById(R.id.received_sent_proposed_change);
		String proposedChangeString = getStringRes(R.string.diplomacy_received_change_relations);
		String currentRelation = UIUtils.getAllianceRelation(obj.getRelationId(), getActivity());
		int currentRelationColor = UIUtils.getAllianceRelationColor(obj.getRelationId(), getActivity());
		// The mask drops the alpha byte, so only the RGB digits reach the font tag. For example,
		// 0xFFFF8800 becomes "ff8800".
		String currentRelationColorString = Integer.toHexString(currentRelationColor & 0x00FFFFFF);
		String proposedRelation = UIUtils.getAllianceRelation(obj.getToRelationId(), getActivity());
		int proposedRelationColor = UIUtils.getAllianceRelationColor(obj.getToRelationId(), getActivity());
		String proposedRelationColorString = Integer.toHexString(proposedRelationColor & 0x00FFFFFF);
		// The font tags let Html.fromHtml colour each relation name with its own relation colour.
		currentRelation = "<font color='#" + currentRelationColorString + "'>" + currentRelation + "</font>";
		proposedRelation = "<font color='#" + proposedRelationColorString + "'>" + proposedRelation + "</font>";
		proposedChange.setText(Html.fromHtml(CustomLocaleUtil.formatWithLocale(proposedChangeString, currentRelation,
				proposedRelation)));
	}

	private void prepareName(View item, final AlliancesItem obj) {
		TextView allianceName = (TextView) item.findViewById(R.id.received_sent_alliance_name);
		String name = obj.getName();
		allianceName.setText(name);
		final int allianceId = obj.getId();
		// Only ids above zero get the underline and the click that opens alliance info. Other ids
		// show as plain text.
		if (allianceId > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					controller.openAllianceInfo(allianceId);
				}
			});
		}
	}

	@Override
	public void onChildLayoutReady(View v) {
		// The root stays disabled until updateUI has a real entity and calls enableRoot.
		disableRoot();
		super.onChildLayoutReady(v);
	}

	@Override
	protected AlliancesItem[] getItems() {
		return model.getAlliances();
	}

	protected abstract boolean hasAcceptInvitationButton();

	@Override
	public void onRefreshUi() {
		// The model is not yet the expected entity, so the root stays disabled and a reload is
		// requested. The flag tells the controller which tab is asking.
		if (!(model instanceof AllianceDiplomacyReceivedSentEntity)) {
			disableRoot();
			boolean isReceivedTab = this instanceof AllianceDiplomacyReceivedTabView;
			controller.reload(isReceivedTab);
		} else {
			// Rows are built first and the root is enabled afterwards.
			super.onRefreshUi();
			enableLayout();
		}
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.list_item_diplomacy_received_sent_tab;
	}

	private void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
		RankingAllianceDialogController controller = (RankingAllianceDialogController) ControllerFactory
				.createController(RankingAllianceDialog.class);
		// The hosting activity must implement IOControllerCallback, or this cast fails.
		controller.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(RankingAllianceDialog.class, update,
				controller, param, null);
		dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Every update must be a BaseEntity, because of the cast on the next line. Messages are
		// shown for every update, but only alliance ranking entities open a dialog.
		hideLoadingDialog();
		showModelMessages((BaseEntity) update);
		if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}
}
