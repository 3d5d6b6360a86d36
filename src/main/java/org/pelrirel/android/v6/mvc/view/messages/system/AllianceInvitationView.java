package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Reuses the babysit invitation layout with its fields shifted: pointsText holds the member count,
 * militaryPointsText the points, and honorText the military points.
 */
public class AllianceInvitationView extends
        BabysitInvitationView2<MessagesSystemAllianceInvitationEntity> {

    @Override
    public void onClick(View view) {
        playSoundFx();
        Bundle bundle = new Bundle();
        // Any view other than the accept button counts as a decline.
        if (view.equals(acceptButton)) {
            // The response value is read back in onDialogPrimary; only the exact string accepted
            // leads to an acceptance.
            bundle.putString("response", "accepted");
            showConfirmDialog(getStringRes(R.string.msg_system_accept_alliance_confirm_msg), bundle);
        } else {
            bundle.putString("response", "declined");
            showConfirmDialog(getStringRes(R.string.msg_system_decline_alliance_confirm_msg), bundle);
        }
    }

    @Override
    public final void onDialogSecondary(ConfigurableDialog dialog) {
        // The secondary action only delegates, so no response is sent from it.
        super.onDialogSecondary(dialog);
    }

    @Override
    public final void onDialogPrimary(
            ConfigurableDialog dialog) {
        super.onDialogPrimary(dialog);
        String result = dialog.getResultArgs().getString("response");
        // Any value other than accepted sends a decline.
        if (result.equals("accepted")) {
            controller.respondToAllianceInvitation(messageId, true);
        } else {
            controller.respondToAllianceInvitation(messageId, false);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object update, Bundle params) {
        stopLoader();

        showModelMessages((BaseEntity) update);

        // Info text and the alliance dialog are handled only when the result carries no actionable
        // message.
        if (!hasErrorMessage((BaseEntity) update)) {
            if (update instanceof MessagesSystemAllianceInvitationEntity) {
                final MessagesSystemAllianceInvitationEntity tmp = (MessagesSystemAllianceInvitationEntity) update;
                // Only the first message's text is shown.
                showInfo(tmp.getMessages()[0].text);
            }

            if (update instanceof RankingAlliancesDialogEntity) {
                showPlayerDialog((RankingAlliancesDialogEntity) update, params);
            }
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }

    @Override
    public final void onRefreshUi() {
        MessagesSystemAllianceInvitationEntity.Alliance alliance = model.alliance;

        // This local holds a format template and is not the messageId field used when responding.
        String messageId = getStringRes(R.string.msg_alliance_new_invitation);
        messageId += ":";
        // The colon is added to the template before formatting, and the inviter's position fills
        // the first slot with the inviter second.
        String message = String.format(messageId,  model.inviterPosition, model.inviter);
        messageText.setText(message);

        avatarImage.loadImage(alliance.avatarURL, getActivity(), true);

        String allianceName = alliance.name;
        final int allianceId = alliance.id;
        // As in the relations view, SPANNABLE lets the text be cast to Spannable so the whole name
        // can be made a link.
        accountNameText.setText(allianceName, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) accountNameText.getText();
        int length = allianceName.length();
        spans.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (allianceId > 0) {
                    controller.openAlliance(allianceId);
                }
            }
        }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spans.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.TextColorInDefaultBackground)), 0,
                length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountNameText.setMovementMethod(LinkMovementMethod.getInstance());
        // The alliance name already appears in accountNameText, so this line is hidden.
        allianceText.setVisibility(View.GONE);

        String text = NumberFormatter.formatObject(alliance.members);
        text += " ";
        text += getStringRes(R.string.msg_alliance_invitation_members);
        pointsText.setText(text);

        text = NumberFormatter.formatObject(alliance.points);
        text += " ";
        text += getStringRes(R.string.msg_alliance_invitation_points);
        militaryPointsText.setText(text);

        text = NumberFormatter.formatObject(alliance.militaryPoints);
        text += " ";
        text += getStringRes(R.string.msg_alliance_invitation_military_points);
        honorText.setText(text);

        // activeTimeText is forced visible here, whatever state the base layout left it in.
        activeTimeText.setVisibility(View.VISIBLE);
        showInfo(model.errorMessage);
    }
}
