/*
 * Opens a ticket when a row of the questions list is tapped. It disables the fragment's layout and
 * asks the help controller to load the ticket whose id is the row id, passing 4 as the second
 * argument.
 */
package app.help.screens;

import android.view.View;
import android.widget.AdapterView;

import app.help.controller.HelpHomeController;

public final class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    public final AskQuestionsFragment fragment;

    public QuestionItemClickListener(AskQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AskQuestionsFragment fragment = this.fragment;
        fragment.disableLayout();
        // The adapter's long row id is narrowed to int and used as the ticket id.
        int ticketId = (int) id;
        ((HelpHomeController) AskQuestionsFragment.getController(fragment)).loadTicket(ticketId, 4);
    }
}
