/*
 * Renders ticket entities as rows of the questions list. Every row uses one layout and shows the
 * ticket message, the date, a visible arrow and the reply count formatted into a localized
 * template. Item ids come from parsing each ticket's id string, and QuestionItemClickListener2
 * receives that id and uses it to open a ticket.
 */
package app.help.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.util.ViewUtils2;
import org.pelrirel.android.v6.util.StringFormatter;

import app.ui.ObjectListAdapter;

public final class AskFriendQuestionsAdapter extends ObjectListAdapter {


    public AskFriendQuestionsAdapter(Context context, Object[] items) {
        super(context, items);
    }

    @Override
    public final int getItemLayout(int type) {
        return R.layout.component_ask_friend_questions_list_item;
    }

    @Override
    public final void bindView(View view, Object item, int listViewPosition, int arrayIndex, ViewGroup parent) {
        // Items are cast without a check, so the array given to the adapter must hold only
        // TicketEntity objects.
        TicketEntity ticketEntity = (TicketEntity) item;

        TextView questionTv = (TextView) ViewUtils2.findChildCached(R.id.question, view);
        questionTv.setText(ticketEntity.message);

        TextView dateTv = (TextView) ViewUtils2.findChildCached(R.id.date, view);
        dateTv.setText(ticketEntity.date);

        ImageView startButton = (ImageView) ViewUtils2.findChildCached(R.id.arrow, view);
        startButton.setVisibility(View.VISIBLE);

        TextView repliesCountTv = (TextView) ViewUtils2.findChildCached(R.id.replies_count, view);
        String repliesCount = ticketEntity.repliesCount;
        repliesCountTv.setText(StringFormatter.format(parent.getResources().getString(R.string.help_replies_text), repliesCount));
    }

    @Override
    public final long getItemId(int position) {
        TicketEntity ticketEntity = (TicketEntity) getItem(position);
        // Long.parseLong throws NumberFormatException for a null or non-numeric ticket id. For
        // example, "123" becomes row id 123.
        return Long.parseLong(ticketEntity.getTicketId());
    }
}
