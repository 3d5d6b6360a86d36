package app.help.screens;

import android.view.View;

import org.pelrirel.android.v6.R;

/**
 * The ticket's own answer icon: the footer switches to answer mode and shows.
 */
public final class TicketRateClickListener implements View.OnClickListener {
    public final TicketViewFragment owner;

    public TicketRateClickListener(TicketViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.cmTicketMode = true;
        owner.answerButton.setText(R.string.help_answer_button_text);
        owner.showFooter();
    }
}
