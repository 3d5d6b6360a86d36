/*
 * Adapts a mixed list of players, alliances and section titles for a list view. getView checks
 * each item's runtime type: a String becomes a non-clickable section header, a UsersItem becomes a
 * player row with name, bracketed alliance, points and distance, and any other item is cast to
 * AlliancesItem and shown with its name and member count. Rows are inflated anew on each call.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class PlayersAndAlliancesAdapter extends ArrayAdapter<Serializable> {
    private LayoutInflater inflater;
    /**
     * The same list given to the superclass; getCount and getView read it directly.
     */
    private List<Serializable> items;

    public PlayersAndAlliancesAdapter(Context context, List<Serializable> items) {
        // Resource id 0 is passed because getView inflates its own layouts instead of using the
        // superclass's layout.
        super(context, 0, items);
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View layout = convertView;

        // A position past the end yields null, and then convertView is returned unchanged.
        Serializable item = items.size() > position ? items.get(position) : null;
        if (item != null) {

            if (item instanceof String) {
                String title = (String) item;

                // Inflated fresh for every call, so convertView is not reused for any item type.
                layout = inflater.inflate(R.layout.list_item_section, null);
                layout.setClickable(false);

                final TextView sectionView = layout.findViewById(R.id.list_item_section_text);
                sectionView.setText(title);

            } else if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
                MapSearchPlayersAndAlliancesEntity.UsersItem player = (MapSearchPlayersAndAlliancesEntity.UsersItem) item;
                layout = inflater.inflate(R.layout.view_map_search_players_or_alliances_result_players_holder, null);

                TextView name = layout.findViewById(R.id.player_name);

                TextView alliance = layout.findViewById(R.id.player_alliance);
                TextView points = layout.findViewById(R.id.player_points);
                TextView distanceTv = layout.findViewById(R.id.player_distance);

                String playerName = player.getName();
                name.setText(playerName);

                String allianceName = player.getAllianceName();
                // When the player has no alliance, the alliance view keeps whatever its layout
                // defines; otherwise the name is put into the pattern "[%s]".
                if (allianceName != null) {
                    alliance.setText(LanguageUtils.formatText("[%s]", new Object[]{allianceName}));
                }
                int points1 = player.getPoints();
                setFormattedValue(points, points1);

                int distance = player.getDistance();
                setFormattedValue(distanceTv, distance);
            } else {
                // Any item that is neither a String nor a UsersItem is cast here, so other types
                // throw ClassCastException.
                MapSearchPlayersAndAlliancesEntity.AlliancesItem alliance = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) item;
                layout = inflater.inflate(R.layout.view_map_search_players_or_alliances_result_alliance_holder, null);
                TextView name = layout.findViewById(R.id.alliance_name);
                TextView members = layout.findViewById(R.id.alliance_members);

                String allianceName = alliance.getName();
                name.setText(allianceName);


                int weldaTecCount = alliance.getMemberCount();
                setFormattedValue(members, weldaTecCount);
            }
        }
        return layout;
    }


    /**
     * Formats points, distance and member counts the same way, through
     * NumberFormatter.formatObject.
     */
    private static void setFormattedValue(TextView textView, int value) {
        String formmatedValue = NumberFormatter.formatObject(value);
        textView.setText(formmatedValue);
    }
}
