/*
 * Supplies list rows for alliance castle units: each row shows the unit's bitmap above its count,
 * plus a garrison label when the unit is in the garrison. Callers must set items, activity and
 * layoutRes before the adapter is used, because getCount and getView read them directly. Rows are
 * recycled through a ViewHolder stored in the row's tag.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.drawable.WeakCallbackBitmapDrawable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.util.BitmapLoader;

public final class AllianceCastleAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to AllianceCastleEntity.UnitsItem, so any other
     * element type throws ClassCastException.
     */
    public ArrayList items;
    public FragmentActivity activity;
    public int layoutRes;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every row, so the list's own item
        // lookups give nothing useful and the data has to be read from items.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View rowView;
        FragmentActivity activity = this.activity;
        if (view == null) {
            rowView = activity.getLayoutInflater().inflate(layoutRes, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.countView = rowView.findViewById(R.id.tvCount);
            viewHolder.positionView = rowView.findViewById(R.id.tvPossition);
            rowView.setTag(viewHolder);
        } else {
            rowView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        AllianceCastleEntity.UnitsItem item = (AllianceCastleEntity.UnitsItem) items.get(i);
        Bitmap bitmap = BitmapLoader.getUnitBitmap(item.getType(), false);
        WeakCallbackBitmapDrawable drawable = new WeakCallbackBitmapDrawable(activity.getResources(), bitmap);
        viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        viewHolder.countView.setText(String.valueOf(item.getCount()));

        if (item.isGarrison()) {
            viewHolder.positionView.setText(R.string.alliance_possesions_garrison);
        } else {
            // Clearing the text is needed because a recycled row may still show the garrison label
            // from an earlier unit.
            viewHolder.positionView.setText("");
        }
        return rowView;
    }

    public static final class ViewHolder {
        public TextView countView;
        public TextView positionView;
    }
}
