/*
 * Binds an array of castles to a grid, one cell per array entry, and dims every cell but the
 * selected one. getView finds each cell's castle by its numeric id rather than by array order, so
 * the castle with id "1" fills position 0. CastlesDialog sets selectedPosition and calls
 * notifyDataSetChanged to redraw the dimming.
 */
package app.alliance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.util.LocaleManager;

public final class CastlesAdapter extends BaseAdapter {
    public final Context context;
    public final InfluenceCastlesEntity.CastlesItem[] castles;
    /**
     * -1 means no selection, in which case every cell is drawn fully opaque.
     */
    public int selectedPosition;
    /**
     * Holds whichever view getView returned last; it is overwritten on every call.
     */
    public View itemView;

    public CastlesAdapter(FragmentActivity fragmentActivity, InfluenceCastlesEntity.CastlesItem[] castles) {
        this.context = fragmentActivity;
        this.castles = castles;
        selectedPosition = -1;
    }

    @Override
    public final int getCount() {
        return castles.length;
    }

    @Override
    public final Object getItem(int position) {
        // Castles can't be looked up through the adapter: getItem always yields null and getItemId
        // always 0.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated only when there is no convertView. Content is bound on every
        // call, so a recycled convertView shows the castle for its current position.
        if (convertView == null) {
            itemView = inflater.inflate(
                    R.layout.view_map_alliance_castle_item, null);
        } else {
            itemView = convertView;
        }
        {
            InfluenceCastlesEntity.CastlesItem item = null;
            // Array order is only the fallback; the loop then replaces it with the castle whose id
            // minus one equals position, e.g. id "3" for position 2. If no id matches, the array
            // entry stays, and a non-numeric id makes parseInt throw.
            item = castles[position];
            for (InfluenceCastlesEntity.CastlesItem c : castles) {
                if ((Integer.parseInt(c.id) - 1) == position) {
                    item = c;
                }
            }

            String castleName = item.getAllianceName();
            // Both values get two decimals and a percent sign, e.g. 12.5 becomes "12.50%", using
            // the locale's decimal separator.
            String castleInfluence = LocaleManager.formatLocalized("%.2f%%", item.influence);
            String castleInfluencePercent = LocaleManager.formatLocalized("%.2f%%", item.totalAllianceInfluence);

            TextView name = (TextView) itemView.findViewById(R.id.castle_name_label);
            TextView influence = (TextView) itemView
                    .findViewById(R.id.castle_influence_label);
            TextView influencePercent = (TextView) itemView
                    .findViewById(R.id.castle_total_influence_label);

            name.setText(castleName);
            // The item's color is stored without the leading hash; a value Color.parseColor can't
            // read makes it throw IllegalArgumentException.
            name.setBackgroundColor(Color.parseColor("#" + item.color));
            influence.setText(castleInfluence);
            influencePercent.setText(castleInfluencePercent);
        }

        if (selectedPosition == -1) {
            itemView.setAlpha(1.0f);
        } else {
            // With position 2 selected, cell 2 is drawn at alpha 1.0 and all others at 0.4.
            itemView.setAlpha(position == selectedPosition ? 1.0f : 0.4f);
        }
        return itemView;
    }
}
