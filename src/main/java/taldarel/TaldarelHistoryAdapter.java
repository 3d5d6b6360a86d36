/*
 * Renders the history list that TaldarelHistoryFragment builds. String entries become section
 * headers, and the two history item types become player rows with a clickable name and an end
 * text. A header row chooses its content from its position and from the two flags the fragment
 * sets, showing either its column row or a no-items message.
 */
package taldarel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public final class TaldarelHistoryAdapter extends ArrayAdapter<Serializable> {

    /**
     * Set by the fragment to the same list passed to the constructor. getCount and getView read
     * this field, so it must be set before the list is drawn.
     */
    public List<Serializable> items;
    public LayoutInflater inflater;
    /**
     * True when the my-capitulations section has items; only the header at position 0 reads it.
     */
    public boolean hasMyCapitulations;
    /**
     * Read by any header that is not at position 0.
     */
    public boolean hasCapitulatedToMe;
    public View.OnClickListener clickListener;

    public TaldarelHistoryAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Serializable item = items.get(position);
        View view = null;
        // Each call inflates a new view and ignores convertView, so nothing carries over from a
        // previously shown row.
        if (item instanceof TaldarelHistoryEntity.MyCapitulationsItem
                || item instanceof TaldarelHistoryEntity.CapitulatedToMeItem) {
            view = inflater.inflate(R.layout.taldarel_history_items, null);
            TextView playerName = (TextView) view.findViewById(R.id.playerName);
            TextView taldarelEnd = (TextView) view.findViewById(R.id.taldarelEnd);
            String name;
            String end;
            if (item instanceof TaldarelHistoryEntity.MyCapitulationsItem) {
                TaldarelHistoryEntity.MyCapitulationsItem playerItem = (TaldarelHistoryEntity.MyCapitulationsItem) item;
                name = playerItem.getPlayer();
                end = playerItem.getEnd();
                // The fragment's onClick reads this Integer user id to open the player.
                playerName.setTag(Integer.valueOf(playerItem.getUserId()));
            }
            else {
                TaldarelHistoryEntity.CapitulatedToMeItem playerItem = (TaldarelHistoryEntity.CapitulatedToMeItem) item;
                name = playerItem.getPlayer();
                end = playerItem.getEnd();
                playerName.setTag(Integer.valueOf(playerItem.getUserId()));
            }
            playerName.setText(name);
            ViewUtils.setClickableStyle(getContext(), playerName, clickListener, true);
            taldarelEnd.setText(end);
        }
        else {
            view = inflater.inflate(R.layout.taldarel_history_header, null);
            TextView title = (TextView) view.findViewById(R.id.headeTitle);
            TextView message = (TextView) view.findViewById(R.id.noItems);
            RelativeLayout list = (RelativeLayout) view.findViewById(R.id.headerList);
            // Any entry that is not one of the two item types is cast to String, so items may hold
            // only Strings and those two types.
            title.setText((String) item);
            // The first header belongs to my capitulations, the other one to those capitulated to me
            if (position == 0) {
                // For example, with none of my capitulations the list starts [header, header...];
                // position 0 hides its column row and shows the no-from-me text.
                if (!hasMyCapitulations) {
                    list.setVisibility(View.GONE);
                    message.setText(R.string.no_taldarel_from_me);
                    message.setVisibility(View.VISIBLE);
                }
                else {
                    list.setVisibility(View.VISIBLE);
                    message.setVisibility(View.GONE);

                }
            }
            else {
                if (!hasCapitulatedToMe) {
                    list.setVisibility(View.GONE);
                    message.setText(R.string.no_taldarel_to_me);
                    message.setVisibility(View.VISIBLE);
                }
                else {
                    list.setVisibility(View.VISIBLE);
                    message.setVisibility(View.GONE);
                }
            }

        }
        return view;
    }
}
