/*
 * Shows a system message that invites the player to join an alliance, and lets the player accept
 * or decline it. onRefreshUi fills the inherited views from the model's alliance data. onClick
 * stores "accepted" or "declined" under "response" in a bundle and opens a confirm dialog, and
 * onNoticeConfirmed reads that value back and sends it with messageId through
 * MessagesSystemAsyncService. onResult handles what comes back: it shows the first message text of
 * an invitation entity, or opens a player dialog for a ranking entity. The "response" extra is the
 * only state carried from the click to the confirmation.
 */
package alliance.messages;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.callback3.AllianceInvitationController;
import app.callback3.ForwardingCallbackAlt;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceInvitationFragment extends BabysitInvitationBaseView<MessagesSystemAllianceInvitationEntity> {

    /**
     * Returns the fragment's controller cast to Presenter; the cast throws ClassCastException if
     * the controller is not one.
     */
    public static Presenter getController(AllianceInvitationFragment fragment) {
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onResult(Bundle urlParams, Object entity) {
        onLanguageChanged();
        BaseEntity result = (BaseEntity) entity;
        showModelMessages(result);

        // Both branches run only when the result has no error message. The entity was already cast
        // to BaseEntity, so any other type throws before this point.
        if (!AbstractView.hasErrorMessage(result)) {
            if (entity instanceof MessagesSystemAllianceInvitationEntity) {
                // Only the first message is read, so an empty messages array would throw
                // ArrayIndexOutOfBoundsException.
                String text = ((MessagesSystemAllianceInvitationEntity) entity).getMessages()[0].getText();
                showInvitationMessage(text);
            }
            if (entity instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) entity;
                showPlayerDialog(dialogEntity, urlParams);
            }
        }
    }

    /**
     * Confirming an error dialog intentionally does nothing here.
     */
    @Override
    public final void onErrorConfirmed(MessageDialog dialog) {

    }

    @Override
    public final void onNoticeConfirmed(MessageDialog dialog) {
        Bundle extras = dialog.getExtras();
        AllianceInvitationController controller = this.controller;
        // The value comes from the bundle onClick gave to showConfirmDialog, and anything other
        // than "accepted" is sent as a decline. Each branch builds a fresh service whose
        // ForwardingCallbackAlt wraps the controller and its callback.
        if (extras.getString("response").equals("accepted"))
            AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new ForwardingCallbackAlt(controller, controller.callback)).respondToAllianceInvitation(messageId, true);
        else
            AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, new ForwardingCallbackAlt(controller, controller.callback)).respondToAllianceInvitation(messageId, false);
    }

    @Override
    public final void onRefreshUi() {
        MessagesSystemAllianceInvitationEntity.Alliance allianceEntity = model.getAlliance();
        String invitationText = getStringRes(R.string.msg_alliance_new_invitation);
        invitationText = androidx.concurrent.futures.ConcatAndColorHelpers.concat(invitationText, ":");
        // The template takes two format arguments, the inviter name first and the invitation date
        // second.
        invitationMessageText.setText(String.format(invitationText,
                model.getInviterName(), model.getInvitationDate()));

        getActivity();
        avatarImage.loadImage(-1, -1, allianceEntity.getAvatarUrl());

        String allianceName = allianceEntity.getName();
        int allianceId = allianceEntity.getId();
        // BufferType.SPANNABLE makes getText return a Spannable, so the cast below holds and spans
        // can be added in place.
        accountNameText.setText(allianceName, TextView.BufferType.SPANNABLE);
        Spannable sp = (Spannable) accountNameText.getText();
        int nameLen = allianceName.length();
        // Both spans cover the whole name, from 0 to its length. The first is built with this
        // fragment and the alliance id, and LinkMovementMethod below lets the TextView pass
        // touches on the text to its spans.
        sp.setSpan(new AllianceInvitationOpenSpan(this, allianceId), 0, nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int allianceNameColor = getResources().getColor(R.color.TextColorInDefaultBackground);
        sp.setSpan(new ForegroundColorSpan(allianceNameColor), 0, nameLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountNameText.setMovementMethod(LinkMovementMethod.getInstance());

        allianceText.setVisibility(View.GONE);

        // Each value goes to the view after its namesake: pointsText gets the member count,
        // militaryPointsText the points and honorText the military points. Each reads as the
        // whole-formatted number, a space, then the label.
        String memberCountText = String.format("%s %s", NumberUtils.wholeFormat.format(allianceEntity.getMembersCount())
                , getStringRes(R.string.msg_alliance_invitation_members));
        pointsText.setText(memberCountText);
        memberCountText = String.format("%s %s", NumberUtils.wholeFormat.format(allianceEntity.getPoints())
                , getStringRes(R.string.msg_alliance_invitation_points));
        militaryPointsText.setText(memberCountText);
        memberCountText = String.format("%s %s", NumberUtils.wholeFormat.format(allianceEntity.getMilitaryPoints())
                , getStringRes(R.string.msg_alliance_invitation_military_points));
        honorText.setText(memberCountText);

        activeTimeText.setVisibility(View.VISIBLE);
        showInvitationMessage(model.getInvitationText());
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        Bundle extras = new Bundle();
        // Any view other than acceptButton is handled as a decline.
        if (view.equals(acceptButton)) {
            extras.putString("response", "accepted");
            showConfirmDialog(extras,
                    getStringRes(R.string.msg_system_accept_alliance_confirm_msg));

        } else {
            extras.putString("response", "declined");
            showConfirmDialog(extras,
                    getStringRes(R.string.msg_system_decline_alliance_confirm_msg));
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_alliance);
    }
}
