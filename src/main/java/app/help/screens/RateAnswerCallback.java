/*
 * Sends an answer rating when the rating dialog is confirmed: the ticket comes from the fragment's
 * model, the answer from owner.answerIndex, which RateAnswerClickListener sets when an answer's
 * rate icon is clicked, and the stars from the dialog extras; the reply reaches the controller's
 * updateListener through CreateTicketRequest.
 */
package app.help.screens;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;

import app.help.controller.CreateTicketRequest;
import app.help.controller.HelpHomeController;

/**
 * The rating dialog's confirm button (111) sends the chosen stars ("answer_rating") for the answer
 * picked with its rate icon. Other buttons only close the dialog.
 */
public final class RateAnswerCallback implements MessageDialog.ButtonListener {
    public final TicketViewFragment owner;

    public RateAnswerCallback(TicketViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
        // Other buttons return before any request is built.
        if (buttonId != 111) {
            return;
        }
        ViewTicketEntity.TicketData data = ((ViewTicketEntity) TicketViewFragment.getTicketModel(owner)).getTicketData();
        HelpHomeController controller = (HelpHomeController) TicketViewFragment.getRateController(owner);
        // Extras must be non-null here; a missing "answer_rating" reads as 0 through
        // Bundle.getInt, and the ticket id must parse as an int.
        AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                new CreateTicketRequest(controller, controller.callback))
                .rateAnswer(owner.answerIndex, extras.getInt("answer_rating"), Integer.parseInt(data.getTicketId()), owner.cmTicket);
    }
}
