/*
 * Renders the taldarel history list built by TaldarelHistoryFragment.onRefreshUi, where a String
 * is a section header and MyCapitulationsItem or CapitulatedToMeItem objects are entries. The
 * fragment sets items, inflater, fragment and the two flags before the list is shown, and getView
 * reads all of them. Entry rows make the player name clickable with the fragment as listener, and
 * a header shows a no-items text when its section is empty.
 */
package velnovik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public final class TaldarelHistoryAdapter extends ArrayAdapter<Serializable> {
    /**
     * The same list the fragment fills; getCount and getView index it directly.
     */
    public ArrayList items;
    public LayoutInflater inflater;
    public TaldarelHistoryFragment fragment;
    /**
     * Tell each header whether its section has entries; false hides the header's list area and
     * shows the section's no-items message.
     */
    public boolean hasMyCapitulations;
    public boolean hasCapitulationsToMe;

    public TaldarelHistoryAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Serializable serializable = (Serializable) items.get(position);
        // convertView is not reused, so each call inflates a new row.
        View row;
        if (serializable instanceof TaldarelHistoryEntity.MyCapitulationsItem
                || serializable instanceof TaldarelHistoryEntity.CapitulatedToMeItem) {
            row = inflater.inflate(R.layout.taldarel_history_items, null);

            TextView name = row.findViewById(R.id.playerName);
            TextView message = row.findViewById(R.id.taldarelEnd);

            String newName = "";
            String newMessage = "";
            if (serializable instanceof TaldarelHistoryEntity.MyCapitulationsItem) {
                TaldarelHistoryEntity.MyCapitulationsItem item = (TaldarelHistoryEntity.MyCapitulationsItem) serializable;
                newName = item.getPlayer();
                newMessage = item.getEnd();
                // TaldarelHistoryFragment.onClick reads this tag back as an Integer player id.
                name.setTag(item.getUserId());
            } else if (serializable instanceof TaldarelHistoryEntity.CapitulatedToMeItem) {
                TaldarelHistoryEntity.CapitulatedToMeItem item = (TaldarelHistoryEntity.CapitulatedToMeItem) serializable;
                newName = item.getPlayer();
                newMessage = item.getEnd();
                name.setTag(item.getUserId());
            }
            name.setText(newName);
            // The fragment is the click listener, and its onClick acts only on the playerName view
            // id.
            ViewUtils.setClickableStyle(getContext(), name, fragment, true);
            message.setText(newMessage);
        } else {
            row = inflater.inflate(R.layout.taldarel_history_header, null);
            TextView headerText = row.findViewById(R.id.headeTitle);
            TextView noItems = row.findViewById(R.id.noItems);
            RelativeLayout list = row.findViewById(R.id.headerList);

            // Any row that is not an entry is taken to be a String header; another type would
            // throw ClassCastException.
            String text = (String) serializable;
            headerText.setText(text);
            // Position 0 is always the my-capitulations header because onRefreshUi adds it first;
            // any other header position is the capitulated-to-me header. Example: two
            // my-capitulation entries put the second header at position 3.
            if (position == 0) {
                if (!hasMyCapitulations) {
                    list.setVisibility(View.GONE);
                    noItems.setText(R.string.no_taldarel_from_me);
                    noItems.setVisibility(View.VISIBLE);
                } else {
                    list.setVisibility(View.VISIBLE);
                    noItems.setVisibility(View.GONE);
                }
            } else {
                if (!hasCapitulationsToMe) {
                    list.setVisibility(View.GONE);
                    noItems.setText(R.string.no_taldarel_to_me);
                    noItems.setVisibility(View.VISIBLE);
                } else {
                    list.setVisibility(View.VISIBLE);
                    noItems.setVisibility(View.GONE);
                }
            }
        }

        return row;
    }

    @Override
    public int getCount() {
        // Counts headers and entries alike, from the same list getView indexes.
        return items.size();
    }

}
