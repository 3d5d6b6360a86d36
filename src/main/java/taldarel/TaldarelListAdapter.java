/*
 * Renders the capitulate tab's list. A String[] entry becomes the header with the cost, duration
 * and time-condition texts, and each PlayersItem becomes a row with the player's name, points,
 * military points, diamond price and a capitulate button. Both the name and the button send their
 * clicks to the fragment's listener. The name carries the player id as an Integer tag, and the
 * button carries a CapitulateTag holding the id, the price and the shown name; the fragment uses
 * that tag to choose between the diamonds check, the confirmation and the capitulation.
 */
package taldarel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.text.Format;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

public final class TaldarelListAdapter extends ArrayAdapter<Serializable> {

    /**
     * Set by the fragment after construction; getCount and getView read it, and the no-items check
     * uses its size.
     */
    public List<Serializable> items;
    public LayoutInflater inflater;
    public View.OnClickListener clickListener;

    public TaldarelListAdapter(Context context, int textViewResourceId, List objects) {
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
        if (item instanceof TaldarelEntity.PlayersItem) {
            TaldarelEntity.PlayersItem playerItem = (TaldarelEntity.PlayersItem) item;
            view = inflater.inflate(R.layout.taldarel_listitem, null);
            TextView playerName = (TextView) view.findViewById(R.id.taldarelName);
            TextView playerPoints = (TextView) view.findViewById(R.id.pointsValue);
            TextView playerPointsMil = (TextView) view.findViewById(R.id.militaryPointsValue);
            TextView taldarelPrice = (TextView) view.findViewById(R.id.priceToCapitulade);
            Button capitulate = (Button) view.findViewById(R.id.capitulate);
            int diamonds = playerItem.getTaldarelPrice();
            // A price of 0 or less hides the price text, but the tag still carries that value as
            // the cost, so the diamonds check passes.
            if (diamonds > 0) {
                taldarelPrice.setVisibility(View.VISIBLE);
                taldarelPrice.setText(String.valueOf(diamonds));
            }
            else {
                taldarelPrice.setVisibility(View.GONE);
            }

            String name = playerItem.getName();
            String allianceName = playerItem.getAlliance();
            // With the alliance XY, the name Ann is shown as Ann [XY]; a null or empty alliance
            // leaves the name unchanged. This combined text also goes into the confirmation
            // message.
            if (allianceName != null && !allianceName.equals("")) {
                name = StringFormatter.format("%s [%s]", name, allianceName);
            }
            playerName.setText(name);
            playerName.setTag(Integer.valueOf(playerItem.getId()));
            ViewUtils.setClickableStyle(getContext(), playerName, clickListener, true);
            // Both point values use the same shared whole-number format.
            Format numberFormat = NumberUtils.wholeFormat;
            playerPoints.setText(numberFormat.format(playerItem.getPoints()));
            playerPointsMil.setText(numberFormat.format(Integer.valueOf(playerItem.getMilitaryPoints())));
            CapitulateTag tag = new CapitulateTag();
            tag.playerId = playerItem.getId();
            tag.cost = diamonds;
            tag.playerName = name;
            capitulate.setTag(tag);
            capitulate.setOnClickListener(clickListener);
        }
        else {
            // Any entry that is not a player is cast to String[], which must have at least three
            // slots.
            String[] headerValues = (String[]) item;
            view = inflater.inflate(R.layout.taldarel_header, null);
            TextView taldarelCost = (TextView) view.findViewById(R.id.taldarel_cost);
            TextView taldarelDuration = (TextView) view.findViewById(R.id.taldarel_duration);
            TextView attackTime = (TextView) view.findViewById(R.id.cantAttack);
            TextView noItems = (TextView) view.findViewById(R.id.noItems);
            taldarelCost.setText(headerValues[0]);
            taldarelDuration.setText(headerValues[1]);
            attackTime.setText(headerValues[2]);
            // Only the header row is present
            if (items.size() == 1) {
                noItems.setVisibility(View.VISIBLE);
            }
            else {
                noItems.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * The button tag that the fragment's onClick reads; cost is compared there against the
     * available diamonds.
     */
    public final class CapitulateTag {

        public String playerName;
        public int playerId;
        public int cost;
    }
}
