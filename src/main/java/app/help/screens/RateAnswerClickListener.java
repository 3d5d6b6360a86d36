package app.help.screens;

import android.view.View;

import org.pelrirel.android.v6.R;

/**
 * An answer's rate icon: the footer switches to rating mode for that answer and shows. The answer
 * id must be numeric.
 */
public final class RateAnswerClickListener implements View.OnClickListener {
    public final TicketViewFragment owner;
    public final String answerId;

    public RateAnswerClickListener(TicketViewFragment owner, String answerId) {
        this.owner = owner;
        this.answerId = answerId;
    }

    @Override
    public final void onClick(View v) {
        owner.cmTicketMode = false;
        owner.answerButton.setText(R.string.help_rate_answer_button_text);
        owner.showFooter();
        owner.answerIndex = Integer.parseInt(answerId);
    }
}
