/*
 * Handles the ticket screen's answer dialog: on the send button it reads the open ticket from
 * TicketViewFragment's model, takes the typed text from the dialog extras and posts it through
 * HelpAsyncService, whose reply reaches the controller's updateListener via CreateTicketRequest.
 */
package app.help.screens;

import android.os.Bundle;
import android.widget.Toast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;

import app.help.controller.CreateTicketRequest;
import app.help.controller.HelpHomeController;

/**
 * The answer dialog's send button (111) posts the typed answer to the ticket; a blank answer is
 * not sent and a short toast says so. Other buttons only close the dialog.
 */
public final class AskCmAnswerCallback implements MessageDialog.ButtonListener {
    public final TicketViewFragment owner;

    public AskCmAnswerCallback(TicketViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle extras, int buttonId) {
        // Any other button returns before the model or extras are read.
        if (buttonId != 111) {
            return;
        }
        ViewTicketEntity.TicketData data = ((ViewTicketEntity) TicketViewFragment.getModel(owner)).getTicketData();
        // Missing extras count as no answer, so they lead to the toast.
        String answer = extras != null ? extras.getString("answer_message") : null;
        // Whitespace-only text counts as blank, so "  " shows the toast instead of sending.
        if (answer != null && !answer.trim().isEmpty()) {
            HelpHomeController controller = (HelpHomeController) TicketViewFragment.getAnswerController(owner);
            // Integer.parseInt throws NumberFormatException when the ticket id text is not
            // numeric.
            AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                    new CreateTicketRequest(controller, controller.callback))
                    .createAnswer(data.getSubject(), answer, Integer.parseInt(data.getTicketId()), owner.cmTicket);
        } else {
            Toast.makeText(owner.getActivity(), R.string.help_cant_create_answer, Toast.LENGTH_SHORT).show();
        }
    }
}
