/*
 * Shows an alliance invitation with its avatar, name and stats, and asks for confirmation before
 * answering it. A tap on accept or decline stores a "response" value in a Bundle and opens a
 * confirmation dialog. The positive button reads that value back and sends the answer through the
 * controller. updateReceived then handles the server replies: the invitation entity's first
 * message goes to the footer, and alliance ranking data opens an alliance dialog.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class MessagesSystemAllianceInvitationView extends
	MessagesSystemInvitationView<MessagesSystemAllianceInvitationEntity> {

    /**
     * Any clicked view other than acceptBtn is treated as a decline.
     */
    @Override
    public void onClick(View v) {
	Bundle param = new Bundle();
	if (v.equals(acceptBtn)) {
	    param.putString("response", "accepted");
	    showConfirmationMessage(
		    getStringRes(R.string.msg_system_accept_alliance_confirm_msg), param);
	} else {
	    param.putString("response", "declined");
	    showConfirmationMessage(
		    getStringRes(R.string.msg_system_decline_alliance_confirm_msg), param);
	}
    }

    @Override
    protected void confirmDialogNegativeButton(BaseDialog dialog) {
	super.confirmDialogNegativeButton(dialog);
    }

    @Override
    protected void confirmDialogPositiveButton(BaseDialog dialog) {
	super.confirmDialogPositiveButton(dialog);
	// Reads back the "response" key set in onClick. "accepted" sends true; any other value sends
	// false.
	if (dialog.getResult().getString("response").equals("accepted")) {
	    controller.respondToAllianceInvitation(messageId, true);

	} else {
	    controller.respondToAllianceInvitation(messageId, false);

	}
    }

    /**
     * Progress is hidden and messages or errors are shown before the type check, so the footer and
     * dialog updates happen only for replies without errors.
     */
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
	    Object update, Bundle data) {
	hideProgressDialog();
	showMessagesAndErros((BaseEntity) update);
	if (!hasError((BaseEntity) update)) {
	    if (update instanceof MessagesSystemAllianceInvitationEntity) {
		MessagesSystemAllianceInvitationEntity entity = (MessagesSystemAllianceInvitationEntity) update;
		// Only the first message of the reply is shown; any others are left out of the footer.
		showInfoInTheFooter(entity.getMessages()[0].getText());

	    }
	    if (update instanceof RankingAlliancesDialogEntity) {
		createAllianceDialog((RankingAlliancesDialogEntity) update, data);
	    }
	}
    }

    @Override
    public String getTitle() {
	return getStringRes(R.string.msg_alliance);
    }

    /**
     * Fills the widgets from model.getAlliance(). The field names don't match their content:
     * members go to accauntPoints, points to accauntMP, and military points to accountHonor.
     */
    @Override
    protected void updateUI() {
	final MessagesSystemAllianceInvitationEntity.Alliance allianceItem = model.getAlliance();
	showInviteMsg();
	Picasso.get().load(allianceItem.getAvatarURL()).into(image);
	showAllianceName(allianceItem);
	accauntAlliance.setVisibility(View.GONE);
	showWeldaTec(allianceItem);
	showAlliancePoints(allianceItem);
	showAllianceMP(allianceItem);
	activeTime.setVisibility(View.VISIBLE);
	showInfoInTheFooter(model.getErrorMessage());
    }

    private void showAllianceName(final MessagesSystemAllianceInvitationEntity.Alliance allianceItem) {
	String name = allianceItem.getName();
	int id = allianceItem.getId();
	// The SPANNABLE buffer type is what allows getText() to be cast to Spannable for the spans
	// below.
	accauntName.setText(name, TextView.BufferType.SPANNABLE);
	Spannable spans = (Spannable) accauntName.getText();
	int start = 0;
	int end = name.length();
	// Both spans cover the whole name, from 0 to its length. A tap anywhere on it opens the
	// alliance info for the captured id through the controller, cast to
	// MessagesSystemCategoryController.
	spans.setSpan(new ClickableSpan() {
	    @Override
	    public void onClick(View view) {
		((MessagesSystemCategoryController) controller).openAllianceInfo(id);
	    }
	}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	spans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
		start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	// Without LinkMovementMethod the ClickableSpan would get no tap events.
	accauntName.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showAllianceMP(final MessagesSystemAllianceInvitationEntity.Alliance allianceEntity) {
	String allianceMP = NumberFormatter.formatObject(allianceEntity.getMilitaryPoints());
	String mp = getStringRes(R.string.msg_alliance_invitation_military_points);
	accountHonor.setText(String.format("%s %s", allianceMP, mp));
    }

    private void showAlliancePoints(final MessagesSystemAllianceInvitationEntity.Alliance allianceItem) {
	String formattedPoints = NumberFormatter.formatObject(allianceItem.getPoints());
	String points = getStringRes(R.string.msg_alliance_invitation_points);
	accauntMP.setText(String.format("%s %s", formattedPoints, points));
    }

    private void showWeldaTec(final MessagesSystemAllianceInvitationEntity.Alliance allianceItem) {
	String formattedAccauntMembers = NumberFormatter.formatObject(allianceItem.getMembers());
	String members = getStringRes(R.string.msg_alliance_invitation_members);
	accauntPoints.setText(String.format("%s %s", formattedAccauntMembers, members));
    }

    private void showInviteMsg() {
	String invitationMsgRes = getStringRes(R.string.msg_alliance_new_invitation);
	// The colon is appended to the template before formatting, so the inviter's position and name
	// fill the template's own specifiers and the colon comes last.
	invitationMsg.setText(String.format(invitationMsgRes + ":", model.getInviterPosition(), model.getInviter()));
    }
}
