/*
 * Shows a list of TicketEntity items from a single row layout: bindView fills each row with the
 * question text, date, a formatted reply count and a visible arrow, and getItemId turns each
 * ticket's id string into the row id.
 */
package app.help.screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.ViewHolderArrayAdapter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class AskFriendQuestionsAdapter extends ViewHolderArrayAdapter {

    public AskFriendQuestionsAdapter(Context context, Object[] objects) {
        super(context, objects);
    }

    @Override
    public int getItemLayout(int viewType) {
        // Every view type gets this same layout, so bindView can rely on the question, date, arrow
        // and replies_count children being present.
        return R.layout.component_ask_friend_questions_list_item;
    }

    @Override
    public void bindView(View view, Object item, int position, int viewType, ViewGroup parent) {
        TicketEntity ticket = (TicketEntity)item;
        TextView question = (TextView) ViewUtils2.findChildCached(R.id.question, view);
        question.setText(ticket.message);
        TextView date = (TextView) ViewUtils2.findChildCached(R.id.date, view);
        date.setText(ticket.date);
        ImageView arrow = (ImageView) ViewUtils2.findChildCached(R.id.arrow, view);
        arrow.setVisibility(View.VISIBLE);
        TextView repliesCount = (TextView) ViewUtils2.findChildCached(R.id.replies_count, view);
        // The replies text comes from the parent's resources and is formatted with the ticket's
        // repliesCount through LocaleManager.formatLocalized.
        String text = parent.getResources().getString(R.string.help_replies_text);
        String reps = LocaleManager.formatLocalized(text, ticket.repliesCount);
        repliesCount.setText(reps);
    }

    @Override
    public long getItemId(int position) {
        // The ticket id must be a numeric string: parseLong turns "42" into 42L and throws
        // NumberFormatException for anything non-numeric.
        return Long.parseLong(((TicketEntity) getItem(position)).getTicketId());
    }
}
