/*
 * Renders one flat list that mixes province headers, field or garrison dividers and unit rows,
 * picking a layout by the item's class. selectedCounts maps a list position to how many units are
 * chosen there. Header and divider rows scan the rows below them to decide whether their section
 * is fully chosen, which sets their plus or minus toggle icon. Unit rows show the remaining and
 * chosen counts. Clicks go to listener objects that receive the adapter and the row position. The
 * fields are read on every bind, so the adapter must be notified after they change.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.drawable.WeakCallbackBitmapDrawable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.Unit;

public final class TelviDexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view-type values only need to differ from one another; onCreateViewHolder maps
     * each of them to a layout.
     */
    private static final int TYPE_PROVINCE = 101;
    private static final int TYPE_DIVIDER = 102;
    private static final int TYPE_UNIT = 103;

    public static final class DividerItem extends ListItem {
        /**
         * Chooses both the icon and the label text of the divider row.
         */
        public boolean garrison;
    }

    public static final class DividerViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageButton selectButton;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.image);
            this.selectButton = (ImageButton) itemView.findViewById(R.id.select_btn);
        }
    }

    public static final class ProvinceItem extends ListItem {
        public String name;
        /**
         * Picks the header icon and its placement, and decides whether count is drawn over the
         * icon.
         */
        public int holdingType;
        public int count;
    }

    public static final class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public final HoldingImageView image;
        public final TextView name;
        public final ImageButton selectButton;

        public ProvinceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = (HoldingImageView) itemView.findViewById(R.id.province_image);
            this.name = (TextView) itemView.findViewById(R.id.province_name);
            this.selectButton = (ImageButton) itemView.findViewById(R.id.select_btn);
        }
    }

    public static final class UnitItem extends ListItem {
        public TelviDexDetailsEntity.ArmyUnit unit;
        public int index;
        public boolean checked;
        /** The holding whose army the unit belongs to, and whether it is its garrison army. */
        public int provinceId;
        public boolean garrison;
    }

    public static final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final View selectedIcon;
        public final TextView count;
        public final TextView selectedCount;

        public UnitViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imageViewIcon);
            this.selectedIcon = view.findViewById(R.id.unitSelectedIcon);
            this.count = (TextView) view.findViewById(R.id.textViewCount);
            this.selectedCount = (TextView) view.findViewById(R.id.textViewSelectedCount);
        }
    }

    /**
     * A null list shows zero rows, so getItemViewType and onBindViewHolder are never reached with
     * it.
     */
    public ArrayList<ListItem> items;
    /**
     * Keys are adapter positions, not units, and a position with no entry reads as 0 selected.
     * onBindViewHolder reads it without a null check, so it must be set before rows are bound.
     */
    public SparseIntArray selectedCounts;
    /**
     * The one unit row at this position shows its selected marker. A value that matches no unit
     * row shows none.
     */
    public int selectedPosition;
    public TelviDexUnitsFragment listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        ListItem item = items.get(position);
        if (item instanceof ProvinceItem) {
            return TYPE_PROVINCE;
        }
        if (item instanceof DividerItem) {
            return TYPE_DIVIDER;
        }
        // Any item that is neither a header nor a divider falls through to the unit layout.
        return TYPE_UNIT;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SparseIntArray counts = selectedCounts;
        ListItem item = items.get(position);
        if (item instanceof ProvinceItem) {
            ProvinceViewHolder provinceHolder = (ProvinceViewHolder) holder;
            ProvinceItem provinceItem = (ProvinceItem) item;
            int type = provinceItem.holdingType;
            int background = IconResources.getHoldingIcon(type);
            HoldingImageView imageView = provinceHolder.image;
            ImageButton selectButton = provinceHolder.selectButton;
            provinceHolder.image.setBackgroundResource(background);
            imageView.setPositionByHoldingType(type);
            // Holding type 1 draws an empty label; every other type shows the province's count.
            String imageCount = type == 1 ? "" : String.valueOf(provinceItem.count);
            imageView.setText(imageCount);
            imageView.setClickable(false);
            provinceHolder.name.setText(provinceItem.name);
            // Checks whether every unit up to the next province is fully selected; light spies are ignored.
            boolean allSelected = true;
            if (items != null) {
                // The scan runs until the next header. Dividers are skipped, so it covers both the
                // field and the garrison units of this province. For example, with the header at
                // 0, a divider at 1 and units at 2 and 3 with counts 5 and 2, selectedCounts {2:5,
                // 3:1} stops at 3 because 1 < 2, which gives the plus icon.
                for (int i = position + 1; i < items.size(); i++) {
                    ListItem subItem = items.get(i);
                    if (subItem instanceof ProvinceItem) {
                        break;
                    }
                    if (!(subItem instanceof DividerItem) && (subItem instanceof UnitItem)) {
                        UnitItem unitItem = (UnitItem) subItem;
                        TelviDexDetailsEntity.ArmyUnit unit = unitItem.unit;
                        // Light spies never block the result, so a province with only light spies
                        // or no units counts as fully selected and shows the minus icon.
                        if (!unit.getUnit().equals(Unit.LIGHT_SPY) && counts.get(i, 0) < unit.getCount()) {
                            allSelected = false;
                            break;
                        }
                    }
                }
            }
            selectButton.setImageResource(allSelected ? R.drawable.img_minus_square : R.drawable.img_plus_square);
            // A fresh listener is built on each bind, so it carries the position and section state
            // that this bind computed.
            selectButton.setOnClickListener(new FillCountsUntilSelectorClickListener(this, position, allSelected));
        } else if (item instanceof DividerItem) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            boolean garrison = ((DividerItem) item).garrison;
            int iconResource = garrison ? R.drawable.img_deployment_in : R.drawable.img_deployment_out;
            int labelResource = garrison ? R.string.move_army_garrison_army : R.string.move_army_field_army;
            TextView labelView = dividerViewHolder.label;
            ImageButton selectButton = dividerViewHolder.selectButton;
            labelView.setText(labelResource);
            // In a right-to-left layout the right side is the start, so the icon sits at the
            // reading start in both branches.
            if (LocaleManager.isRtl) {
                labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResource, 0);
            } else {
                labelView.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
            }
            // Checks whether every unit up to the next province or divider is fully selected; light spies are ignored.
            boolean allSelected = true;
            if (items != null) {
                // Unlike the header scan, this one also stops at the next divider, so it only
                // judges the divider's own field or garrison section.
                for (int index = position + 1; index < items.size(); index++) {
                    ListItem subItem = items.get(index);
                    if ((subItem instanceof ProvinceItem) || (subItem instanceof DividerItem)) {
                        break;
                    }
                    if (subItem instanceof UnitItem) {
                        UnitItem unitItem = (UnitItem) subItem;
                        TelviDexDetailsEntity.ArmyUnit unit = unitItem.unit;
                        if (!unit.getUnit().equals(Unit.LIGHT_SPY) && counts.get(index, 0) < unit.getCount()) {
                            allSelected = false;
                            break;
                        }
                    }
                }
            }
            selectButton.setImageResource(allSelected ? R.drawable.img_minus_square : R.drawable.img_plus_square);
            selectButton.setOnClickListener(new FillCountsClickListener(this, position, allSelected));
        } else if (item instanceof UnitItem) {
            UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
            UnitItem unitItem = (UnitItem) item;
            TelviDexDetailsEntity.ArmyUnit unit = unitItem.unit;
            String unitType = unit.getType();
            View itemView = unitViewHolder.itemView;
            View selectedIcon = unitViewHolder.selectedIcon;
            TextView selectedCountView = unitViewHolder.selectedCount;
            Context context = itemView.getContext();
            Bitmap bitmap = BitmapLoader.getUnitBitmap(unitType, false);
            WeakCallbackBitmapDrawable drawable = new WeakCallbackBitmapDrawable(context.getResources(), bitmap);
            unitViewHolder.icon.setImageDrawable(drawable);
            int selectedCount = counts.get(position, 0);
            // The main count shows what is left. For example, 10 units with 4 selected shows 6,
            // plus a badge of 4.
            int count = unit.getCount() - selectedCount;
            unitViewHolder.count.setText(NumberUtils.wholeFormat.format(count));
            if (selectedCount > 0) {
                selectedCountView.setVisibility(View.VISIBLE);
                selectedCountView.setText(NumberUtils.wholeFormat.format(selectedCount));
            } else {
                // GONE rather than INVISIBLE, so a row with nothing selected reserves no space for
                // the badge.
                selectedCountView.setVisibility(View.GONE);
            }
            if (selectedPosition == position) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
            // The listener captures the selected count as it was at bind time, so a later change
            // needs a rebind to reach it.
            unitViewHolder.itemView.setOnClickListener(new HoldingSelectClickListener(this, position, unitItem, selectedCount));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so every view type it returns has a matching holder
        // class here.
        if (viewType == TYPE_PROVINCE) {
            View view = inflater.inflate(R.layout.move_army_province_header, parent, false);
            return new ProvinceViewHolder(view);
        }
        if (viewType == TYPE_DIVIDER) {
            View view = inflater.inflate(R.layout.move_army_details_divider, parent, false);
            return new DividerViewHolder(view);
        }
        View view = inflater.inflate(R.layout.move_army_unit, parent, false);
        return new UnitViewHolder(view);
    }

    /**
     * Empty common base that lets headers, dividers and units share one list.
     */
    public abstract static class ListItem {
    }
}
