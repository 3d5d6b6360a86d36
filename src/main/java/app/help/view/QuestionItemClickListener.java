package app.help.view;

import android.view.View;
import android.widget.AdapterView;

import help.HelpTicketController;

public final class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    public final AskQuestionFragment owner;

    public QuestionItemClickListener(AskQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Blocks input, then opens the ticket whose adapter row id is id, narrowed to int. The row
        // position is not used.
        owner.disableLayout();
        ((HelpTicketController) AskQuestionFragment.getController(owner)).openTicket((int)id, 4);
    }
}
