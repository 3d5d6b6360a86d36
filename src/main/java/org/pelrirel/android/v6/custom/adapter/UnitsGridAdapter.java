/*
 * Fills a grid with one cell per unit holding, showing the unit image above its count and a
 * garrison label for units in garrison. getView reuses convertView and caches the two TextViews in
 * a UnitViewHolder stored as the cell's tag, so lookups run only when a cell is first inflated.
 * getItem and getItemId return null and 0 for every position, so holdings is read only through
 * getView and getCount. The context must be an Activity, because getView casts it to get an
 * inflater.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.util.ImageUtil;

public final class UnitsGridAdapter extends BaseAdapter {


    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<AllianceCastleEntity.UnitsItem> holdings = new ArrayList<>();
    private int layoutResId = R.layout.holder_units_grid_view;

    public UnitsGridAdapter(Context context, int layoutResourceId,
                            List<AllianceCastleEntity.UnitsItem> holdings) {
        this.context = context;
        this.holdings = holdings;
        this.layoutResId = layoutResourceId;
    }

    @Override
    public int getCount() {
        return holdings.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View row = convertView;
        UnitViewHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new UnitViewHolder();
            holder.countView = (TextView) row.findViewById(R.id.tvCount);
            holder.positionView = (TextView) row.findViewById(R.id.tvPossition);
            row.setTag(holder);
        } else {
            holder = (UnitViewHolder) row.getTag();
        }

        AllianceCastleEntity.UnitsItem item = holdings.get(i);
        String type = item.type;
        Bitmap rawImage = ImageUtil.getUnitImg(context, type, false);
        Drawable image = ImageUtil.getDrawableFromBitmap(context, rawImage);
        // The image goes in as the top compound drawable, so one TextView shows both the picture
        // and the count.
        holder.countView.setCompoundDrawablesWithIntrinsicBounds(null,
                image, null, null);
        holder.countView.setText(String.valueOf(item.count));

        if (item.isInGarrison) {
            holder.positionView.setText(R.string.alliance_possesions_garrison);
        } else {
            // The text is cleared explicitly because a recycled cell still holds the previous
            // unit's label.
            holder.positionView.setText("");
        }

        return row;
    }

    /**
     * Holds the cell's views so a recycled cell needs no findViewById calls.
     */
    static final class UnitViewHolder {
        TextView countView;
        TextView positionView;
    }


}
