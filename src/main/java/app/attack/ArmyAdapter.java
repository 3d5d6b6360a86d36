/*
 * RecyclerView adapter that lists army items and tracks how many units of each row the player has
 * picked. The picked counts live in `counts`, keyed by list index, so they must stay aligned with
 * `items`. `resetCounts` fills the counts and `PresetPickerListener` writes them directly; after
 * either, a data-set notify makes `onBindViewHolder` redraw each row with its remaining units, a
 * picked badge and the highlight for `selectedPosition`. Each bind attaches an
 * `ArmyItemClickListener` that holds that row's position, item and picked count, and
 * `allItemsSatisfied` checks whether every row is fully picked.
 */
package app.attack;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import app.drawable.WeakCallbackBitmapDrawable;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class ArmyAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by adapter position, not by unit type, and absent keys read as 0. If `items` is
     * replaced or reordered, old entries still apply to the new indices until they are rewritten.
     */
    public final SparseIntArray counts = new SparseIntArray();
    public final OnArmyChangeListener listener;
    public ArrayList<ArmyItem> items;
    /**
     * -1 means no row is highlighted, because no position matches it in `onBindViewHolder`.
     */
    public int selectedPosition = -1;


    public interface OnArmyChangeListener {
        void onArmyChanged(ArmyItem armyItem, int selectedCount);
    }

    public ArmyAdapter(OnArmyChangeListener listener) {
        this.listener = listener;
    }

    public static final class ArmyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final View selectedIcon;
        public final TextView countView;
        public final TextView selectedCountView;

        public ArmyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageViewIcon);
            selectedIcon = itemView.findViewById(R.id.unitSelectedIcon);
            countView = itemView.findViewById(R.id.textViewCount);
            selectedCountView = itemView.findViewById(R.id.textViewSelectedCount);
        }
    }

    /**
     * True only when each row's picked count reaches the item's full count; for example, 10 units
     * with 7 picked gives false. A null list gives true.
     */
    public boolean allItemsSatisfied() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ArmyItem item = items.get(i);
                int count = item.getCount();
                if (counts.get(i, 0) < count) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each row gets either all of its units or none. With a slot cost of 3 and 2 units the row
     * gets 0; with 3 or more units it gets the full count. The highlight is cleared as well.
     */
    public void resetCounts() {
        if (items != null) {
            selectedPosition = -1;
            for (int i = 0; i < items.size(); i++) {
                ArmyItem item = items.get(i);
                String type = item.getType();
                int slotSize = AttackView.unitSlotCost(type);
                int maxCount = item.getCount();
                if (slotSize <= maxCount) {
                    counts.put(i, maxCount);
                } else {
                    counts.put(i, 0);
                }
            }
        }
        // Runs even when `items` is null, so rows are redrawn from the current counts in every
        // case.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArmyViewHolder armyHolder = (ArmyViewHolder) holder;
        ArmyItem item = items.get(position);
        String type = item.getType();
        View itemView = armyHolder.itemView;
        View selectedView = armyHolder.selectedIcon;
        TextView selectedCountView = armyHolder.selectedCountView;
        Context context = itemView.getContext();
        Bitmap bitmap = BitmapLoader.getUnitBitmap(type, false);
        armyHolder.icon.setImageDrawable(new WeakCallbackBitmapDrawable(context.getResources(), bitmap));

        int selectedCount = counts.get(position, 0);
        // Shows the units still available: 12 units with 5 picked displays 7.
        int count = item.getCount() - selectedCount;
        armyHolder.countView.setText(NumberUtils.wholeFormat.format(count));
        // The picked badge disappears at zero rather than showing "0".
        if (selectedCount > 0) {
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText(NumberUtils.wholeFormat.format(selectedCount));
        } else {
            selectedCountView.setVisibility(View.GONE);
        }

        if (selectedPosition == position) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }

        // A new listener is made on each bind and captures the picked count at that moment, so the
        // row must be rebound after `counts` changes for clicks to see the new value.
        armyHolder.itemView.setOnClickListener(new ArmyItemClickListener(this, position, item, selectedCount));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.attack_army_item, parent, false);
        return new ArmyViewHolder(itemView);
    }
}
