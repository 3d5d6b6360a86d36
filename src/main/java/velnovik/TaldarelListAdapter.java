/*
 * Renders TaldarelFragment's list, where a String[3] is the header row and each
 * TaldarelEntity.PlayersItem is a player row. Player rows show name with alliance, points,
 * military points and an optional price. They attach tags that TaldarelFragment.onClick reads: an
 * Integer id on the name and a TaldarelTag on the capitulate button. The fragment must set items,
 * inflater and clickListener before the list draws.
 */
package velnovik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public final class TaldarelListAdapter extends ArrayAdapter<Serializable> {
    /**
     * Receives clicks from both the name text and the capitulate button of every player row.
     */
    public TaldarelFragment clickListener;
    public ArrayList items;
    public LayoutInflater inflater;

    public TaldarelListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // Rows are inflated fresh on each call; convertView is not reused.
        Serializable serializable = (Serializable) items.get(position);
        if (serializable instanceof TaldarelEntity.PlayersItem) {
            TaldarelEntity.PlayersItem item = (TaldarelEntity.PlayersItem) serializable;
            row = inflater.inflate(R.layout.taldarel_listitem, null);

            TextView playerName = row.findViewById(R.id.taldarelName);
            TextView pointsValue = row.findViewById(R.id.pointsValue);
            TextView militaryPointsValue = row.findViewById(R.id.militaryPointsValue);
            TextView priceToCapitulate = row.findViewById(R.id.priceToCapitulade);
            Button capitulate = row.findViewById(R.id.capitulate);

            int price = item.getTaldarelPrice();
            // Example: a price of 0 hides the price text, while 25 shows 25; the tag carries the
            // price either way.
            if (price > 0) {
                priceToCapitulate.setVisibility(View.VISIBLE);
                priceToCapitulate.setText(String.valueOf(price));
            } else {
                priceToCapitulate.setVisibility(View.GONE);
            }

            String name = item.getName();
            String kingdom = item.getAlliance();
            // Example: name "Player" with alliance "Realm" shows as "Player [Realm]". A null or
            // empty kingdom leaves the bare name.
            if (kingdom != null && !kingdom.equals("")) {
                name = LocaleManager.formatLocalized("%s [%s]", name, kingdom);
            }
            playerName.setText(name);
            // TaldarelFragment.onClick reads this tag back as an Integer player id when the
            // name is tapped.
            playerName.setTag(item.getId());
            ViewUtils.setClickableStyle(getContext(), playerName, clickListener, true);

            pointsValue.setText(NumberUtils.wholeFormat.format(item.getPoints()));
            militaryPointsValue.setText(NumberUtils.wholeFormat
                                                   .format(item.getMilitaryPoints()));
            // The tag keeps the formatted name, alliance included, which the confirmation message
            // shows.
            TaldarelTag tag = new TaldarelTag();
            tag.playerId = item.getId();
            tag.price = price;
            tag.playerName = name;

            capitulate.setTag(tag);
            // Same listener as the name; onClick sees an id other than taldarelName and reads the
            // tag as a TaldarelTag.
            capitulate.setOnClickListener(clickListener);
        } else {
            // Any row that is not a player is cast to String[], which must hold three texts in
            // cost, duration, time order.
            String[] headerTexts = (String[]) serializable;
            row = inflater.inflate(R.layout.taldarel_header, null);
            TextView capCost = row.findViewById(R.id.taldarel_cost);
            TextView capDuration = row.findViewById(R.id.taldarel_duration);
            TextView capTime = row.findViewById(R.id.cantAttack);
            TextView noItems = row.findViewById(R.id.noItems);
            capCost.setText(headerTexts[0]);
            capDuration.setText(headerTexts[1]);
            capTime.setText(headerTexts[2]);

            // Only the header is in the list when there are no players
            if (items.size() == 1) {
                noItems.setVisibility(View.VISIBLE);
            } else {
                noItems.setVisibility(View.GONE);
            }
        }

        return row;
    }

    @Override
    public int getCount() {
        // Counts every row, header included, so an empty player list still gives 1.
        return items.size();
    }

    /**
     * Per-button data read by TaldarelFragment.onClick: the id for requestTaldarel, the price for
     * the diamond check, the name for the confirmation text. As an inner class, each instance
     * keeps a reference to its adapter.
     */
    public final class TaldarelTag {
        public int playerId;
        public int price;
        public String playerName;
    }
}
