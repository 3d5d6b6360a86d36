/*
 * Opens the clicked ticket. It disables the owning view's root, then passes the row id, narrowed
 * to int, together with the value 2 to HelpTicketController.openTicket. AskFriendQuestionsAdapter
 * parses that row id from the ticket id.
 */
package app.help.view;

import android.view.View;
import android.widget.AdapterView;

import help.HelpTicketController;

public final class QuestionItemClickListener2 implements AdapterView.OnItemClickListener {
    public final AskPlayerView owner;

    public QuestionItemClickListener2(AskPlayerView askPlayerView) {
        this.owner = askPlayerView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.disableViewRoot();
        ((HelpTicketController) AskPlayerView.controllerOf(owner)).openTicket((int) id, 2);
    }
}
