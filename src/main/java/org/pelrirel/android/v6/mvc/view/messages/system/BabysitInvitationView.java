/*
 * Renders a babysitting invitation from the model into the inherited widgets, turning the sender's
 * name and alliance name into tappable, colored spans handled by UserClickSpan and
 * AllianceClickSpan. Tapping accept or decline opens a confirm dialog that carries a "response"
 * bundle. Confirming reads that bundle back and sends the answer through the controller with the
 * sender's user id. Controller results arrive in onViewResult. When they carry no error, it shows
 * a notice or opens a player dialog depending on the result's type.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerCallback;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * View class that shows baby sitting invitation message in the system messages tab.
 */
public class BabysitInvitationView extends BabysitInvitationView2<MessagesSystemBabysitInvitationEntity> {

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_others);
    }

    @Override
    public final void onRefreshUi() {

        avatarImage.loadImage(model.avatarURL, getActivity(), true);
        String userName = model.userName;
        final int userId = model.userId;
        // SPANNABLE buffer type makes getText return a Spannable, which the cast on the next line
        // relies on.
        accountNameText.setText(userName, TextView.BufferType.SPANNABLE);
        Spannable userNameSpannable = (Spannable)accountNameText.getText();
        int start = 0;
        // The span covers the whole name, for example a 4-character name gives the range 0 to 4.
        int end = userName.length();
        userNameSpannable.setSpan(new UserClickSpan(this, userId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        accountNameText.setMovementMethod(LinkMovementMethod.getInstance());

        String alliance = model.alliance;
        // A null or empty alliance hides the line entirely instead of showing a bare label.
        if (alliance != null && alliance.length() > 0) {
            final int allianceId = model.allianceId;
            String allianceMessage = String.format("%s: %s", getStringRes(R.string.msg_babysit_alliance), alliance);
            allianceText.setText(allianceMessage, TextView.BufferType.SPANNABLE);
            final Spannable allianceSpannable = (Spannable) allianceText.getText();
            // The alliance name is the tail of the formatted text, so it starts at total length
            // minus its own length; for example "Alliance: Wolves" (16 chars) with "Wolves" (6)
            // gives start 10, end 16.
            start = allianceMessage.length() - alliance.length();
            end = start + alliance.length();
            allianceSpannable.setSpan(new AllianceClickSpan(this, allianceId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allianceSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allianceText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            allianceText.setVisibility(View.GONE);
        }

        // Each stat line follows the same "label: value" pattern, with the value passed through
        // NumberFormatter.formatObject.
        String points = String.format("%s: %s", getStringRes(R.string.msg_babysit_points),
                NumberFormatter.formatObject(model.points));
        pointsText.setText(points);

        String militaryPoints = String.format("%s: %s", getStringRes(R.string.msg_babysit_miliatary_points),
                NumberFormatter.formatObject(model.militaryPoints));
        militaryPointsText.setText(militaryPoints);

        String honor = String.format("%s: %s", getStringRes(R.string.msg_babysit_honor),
                NumberFormatter.formatObject(model.honor));
        honorText.setText(honor);

        // The model's error message is passed to showInfo after the fields are filled.
        showInfo(model.errorMessage);
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        // The bundle travels with the confirm dialog and is read back through getResultArgs() in
        // onDialogPrimary.
        Bundle args = new Bundle();
        // Any view other than acceptButton is treated as a decline.
        if (v.equals(acceptButton)) {
            // These response strings must match the comparison in onDialogPrimary.
            args.putString("response", "accepted");
            showConfirmDialog(getStringRes(R.string.msg_system_accept_babysit_confirm_msg), args);
        } else {
            args.putString("response", "declined");
            showConfirmDialog(getStringRes(R.string.msg_system_decline_babysit_confirm_msg), args);
        }
    }

    /**
     * Cancelling only runs the base handling, so no response is sent.
     */
    @Override
    public final void onDialogSecondary(ConfigurableDialog dialog) {
        super.onDialogSecondary(dialog);
    }

    /**
     * Only the primary button sends the response; the secondary button only runs the base
     * handling.
     */
    @Override
    public final void onDialogPrimary(ConfigurableDialog dialog) {
        super.onDialogPrimary(dialog);
        Bundle args = dialog.getResultArgs();
        // Any stored value other than "accepted" sends a decline.
        if (args.getString("response").equals("accepted")) {
            controller.respondToBabysitInvitation(model.userId, true);
        } else {
            controller.respondToBabysitInvitation(model.userId, false);
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle callbackArgs) {
        // The loader is stopped before the error check, so it ends whether or not the result
        // failed.
        stopLoader();
        showModelMessages((BaseEntity)update);
        if (!hasErrorMessage((BaseEntity)update)) {
        if (update instanceof MessagesSystemBabysitInvitationEntity) {
            // Requires the returned entity to hold at least one message, since only index 0 is
            // read.
            showNoticeDialog(((MessagesSystemBabysitInvitationEntity) update).getMessages()[0].text);
        }
            // These type checks are independent ifs, not else branches, so each matching branch
            // runs.
            if (update instanceof RankingAlliancesDialogEntity) {
                showPlayerDialog((RankingAlliancesDialogEntity)update, callbackArgs);
            }
            if (update instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity playerDialogEntity = (RankingPlayersDialogEntity) update;
                // The profile controller is built for PlayerDialog, and its callback is the
                // hosting activity, which must implement ControllerCallback or the cast fails.
                PlayerProfileController playerProfileController = (PlayerProfileController) ControllerFactory
                        .createController(PlayerDialog.class);
                playerProfileController.setCallback((ControllerCallback) getActivity());
                ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(
                        PlayerDialog.class, playerDialogEntity, playerProfileController, callbackArgs, null);
                // Button and close listeners both hold this view so dialog events route back here.
                dialog.setButtonListener(new PlayerDialogButtonListener(this));
                dialog.addCloseListener(new PlayerDialogCloseListener(this));
                dialog.show(getFragmentManager(), "playerDialog");
            }
        }
    }

}
