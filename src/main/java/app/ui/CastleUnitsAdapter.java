/*
 * Fills list rows for a castle's units: each row shows the unit's image above its count and, for
 * garrison units, a garrison label. Rows are reused through a UnitViewHolder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.util.BitmapLoader;

import graphics.BitmapImageDrawable;

/**
 * Has no constructor, so context, units and layoutResId must be assigned before the list asks for
 * rows. getCount reads units.size(), and getView casts context to both Activity and
 * FragmentActivity, so context must be a FragmentActivity.
 */
public final class CastleUnitsAdapter extends BaseAdapter {
    public Context context;
    public List<AllianceCastleEntity.UnitsItem> units;
    public int layoutResId;

    public static final class UnitViewHolder {
        public TextView countText;
        public TextView positionText;
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UnitViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new UnitViewHolder();
            holder.countText = (TextView) row.findViewById(R.id.tvCount);
            holder.positionText = (TextView) row.findViewById(R.id.tvPossition);
            row.setTag(holder);
        } else {
            holder = (UnitViewHolder) row.getTag();
        }

        AllianceCastleEntity.UnitsItem item = units.get(position);

        Bitmap bitmap = BitmapLoader.getUnitBitmap(item.getType(), false);
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        Drawable drawable = new BitmapImageDrawable(fragmentActivity.getResources(), bitmap);
        holder.countText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        holder.countText.setText(String.valueOf(item.getCount()));

        if (item.isGarrison()) {
            holder.positionText.setText(R.string.alliance_possesions_garrison);
        } else {
            // The label is cleared explicitly because a reused row may still show the garrison
            // text from a unit it displayed before.
            holder.positionText.setText("");
        }

        return row;
    }
}
