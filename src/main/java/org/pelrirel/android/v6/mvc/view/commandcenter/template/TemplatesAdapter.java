/*
 * Binds the rows of an expandable list of army templates: each row is either a saved preset
 * showing name, cargo, pillage and formation, or an EmptyPreset placeholder titled by its position
 * with a create button. The class overrides the hooks of ExpandableAnimatedAdapter: getItemView
 * binds a row, the animator and expandView/collapseView overrides turn the arrow, and
 * getAnimationDuration sizes each row's animation. Each row owns a nested ArmyAdapter grid, filled
 * from the preset's unit map only while the row is bound as expanded. TemplatesFragment supplies
 * presets and the fragment back-reference, and onExpansionFinished uses that fragment's recycler
 * to scroll.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.template;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.Unit;

import app.melrania.FastSmoothScroller;
import app.drawable.WeakCallbackBitmapDrawable;
import app.ui.adapter.ExpandableAnimatedAdapter;

public final class TemplatesAdapter extends ExpandableAnimatedAdapter {
    /**
     * Back-reference set by TemplatesFragment; onExpansionFinished reads its context and recycler,
     * and scrolls nothing while it is null.
     */
    public TemplatesFragment fragment;
    /**
     * Rows in display order, saved presets first and EmptyPreset placeholders after them; the
     * fragment replaces the whole list and then calls notifyDataSetChanged.
     */
    public ArrayList<ArmyPresets.Preset> presets;

    /**
     * Marker subclass with no members of its own; getItemView tells placeholder rows apart from
     * saved presets by an instanceof check.
     */
    public static class EmptyPreset extends ArmyPresets.Preset {
    }

    @Override
    public final int getItemCount() {
        ArrayList<ArmyPresets.Preset> arrayList = this.presets;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final int getAnimationDuration(int position) {
        ArmyPresets.Preset preset = this.presets.get(position);
        // The duration grows by 150 for each row of the four-column army grid. Example: 6 units
        // gives ceil(6 / 4) = 2, so 300 + 300 = 600; 4 units gives 450, and a null preset or unit
        // map gives 300.
        return 300 + ((preset == null || preset.getUnits() == null) ? 0 : (int) (Math.ceil(preset.getUnits().size() / 4.0d) * 150.0d));
    }

    @Override
    public final View getItemView(RecyclerView.ViewHolder holder, int position, boolean expanded, boolean isAnimating) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        ArmyPresets.Preset preset = this.presets.get(position);
        View section = templateViewHolder.section;
        IOButton deleteButton = templateViewHolder.deleteButton;
        IOButton createButton = templateViewHolder.createButton;
        View emptyView = templateViewHolder.emptyView;
        View fullView = templateViewHolder.fullView;
        TextView templateName = templateViewHolder.templateName;
        // The listener captures expanded and position at bind time, so a click acts on the
        // expanded state this row had when it was last bound.
        section.setOnClickListener(new TemplateItemClickListener(this, expanded, position));
        // Both branches set every shared view, including visibility, colour and listeners, because
        // recycled holders keep whatever a previous row left in them.
        if (preset instanceof EmptyPreset) {
            fullView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            templateName.setTextColor(ContextCompat.getColor(templateViewHolder.itemView.getContext(), R.color.TextColorWhite));
            // The placeholder title is numbered from 1; with 2 saved presets, the first
            // placeholder is at position 2 and is titled with 3.
            templateName.setText(templateViewHolder.itemView.getContext().getString(R.string.template_name, Integer.valueOf(position + 1)));
            // Collapsed rows get a null listener, so a create button kept by a recycled holder
            // does nothing until its row is bound as expanded.
            if (expanded) {
                createButton.setOnClickListener(new TemplateCreateClickListener(this));
            } else {
                createButton.setOnClickListener(null);
            }
        } else {
            fullView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            templateName.setTextColor(ContextCompat.getColor(templateViewHolder.itemView.getContext(), R.color.TextColorGold));
            templateName.setText(preset.getName());
            templateViewHolder.cargoValue.setText(NumberFormatter.getNumberFormat().format(preset.getCargo()));
            templateViewHolder.formation.setText(preset.getFormation());
            templateViewHolder.pillageValue.setText(NumberFormatter.getNumberFormat().format(Long.valueOf(preset.getPillage())));
            // The army grid is only refilled for expanded rows; a collapsed row keeps the grid
            // data its holder last held.
            if (expanded) {
                ArmyAdapter armyAdapter = templateViewHolder.armyAdapter;
                HashMap<String, Integer> units = preset.getUnits();
                if (!(units == null)) {
                    // counts shares the preset's own map rather than a copy, so the cells show
                    // that map's values at the time they bind.
                    armyAdapter.counts = units;
                    armyAdapter.units = new SparseArray<>();
                    for (Map.Entry<String, Integer> entry : units.entrySet()) {
                        String key = entry.getKey();
                        // Keys are unit ordinals, and SparseArray keeps keys sorted, so the grid
                        // follows Unit enum order and not HashMap order. If two codes resolve to
                        // the same Unit, the later one replaces the earlier and only one cell
                        // appears.
                        armyAdapter.units.put(Unit.fromCode(key).ordinal(), key);
                    }
                } else {
                    armyAdapter.counts = null;
                    armyAdapter.units = null;
                }
                // A full refresh is needed because both the size and the order of the grid may
                // change between presets.
                armyAdapter.notifyDataSetChanged();
                // The delete listener captures this preset object, so it acts on that preset even
                // if positions shift afterwards.
                deleteButton.setOnClickListener(new TemplateDeleteClickListener(this, preset));
            } else {
                deleteButton.setOnClickListener(null);
            }
        }
        // Returns the expanded_group part of the row rather than the whole itemView.
        return templateViewHolder.expandedGroup;
    }

    @Override
    public final void onExpansionFinished(int position, boolean expanding) {
        TemplatesFragment templatesFragment = this.fragment;
        if (templatesFragment != null) {
            Context context = templatesFragment.getContext();
            if (expanding && context != null) {
                RecyclerView recyclerView = templatesFragment.recycler;
                if (recyclerView != null) {
                    FastSmoothScroller fastSmoothScroller = new FastSmoothScroller(context);
                    fastSmoothScroller.setTargetPosition(position);
                    // The smooth scroller runs toward the row that just expanded, through the
                    // recycler's own layout manager.
                    recyclerView.getLayoutManager().startSmoothScroll(fastSmoothScroller);
                }
            }
        }
    }

    @Override
    public final ArrayList getCollapseAnimators(RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        ArrayList animators = new ArrayList();
        // The collapsed arrow sits at 180 degrees and the expanded arrow at 0. collapseView and
        // expandView set the same angles directly when animate is false.
        animators.add(ObjectAnimator.ofFloat(templateViewHolder.arrow, View.ROTATION, 180.0f));
        return animators;
    }

    @Override
    public final ArrayList getExpandAnimators(RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        ArrayList animators = new ArrayList();
        animators.add(ObjectAnimator.ofFloat(templateViewHolder.arrow, View.ROTATION, 0.0f));
        return animators;
    }

    @Override
    public final void collapseView(@NonNull View view, RecyclerView.ViewHolder holder, int position, boolean animate) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        // The base class runs first; the override only adds the arrow angle, which the base class
        // does not set.
        super.collapseView(view, templateViewHolder, position, animate);
        // When animate is false, the arrow jumps straight to the end angle that
        // getCollapseAnimators animates to.
        if (!animate) {
            templateViewHolder.arrow.setRotation(180.0f);
        }
    }

    @Override
    public final void expandView(@NonNull View view, RecyclerView.ViewHolder holder, int position, boolean animate) {
        TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
        super.expandView(view, templateViewHolder, position, animate);
        // When animate is false, the arrow jumps straight to the end angle that
        // getExpandAnimators animates to.
        if (!animate) {
            templateViewHolder.arrow.setRotation(0.0f);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each row is inflated from template_list_item with viewGroup as the parent.
        return new TemplateViewHolder(androidx.documentfile.provider.BundlesAndRows.inflateRow(viewGroup, R.layout.template_list_item, viewGroup, false));
    }

    /**
     * Caches one row's views and creates the nested army grid once per holder, so rebinding a
     * recycled row reuses the same ArmyAdapter.
     */
    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public final ArmyAdapter armyAdapter;
        public final View arrow;
        public final TextView cargoValue;
        public final IOButton createButton;
        public final IOButton deleteButton;
        public final TextView pillageValue;
        public final View section;
        public final TextView templateName;
        public final View expandedGroup;
        public final View fullView;
        public final View emptyView;
        public final TextView formation;

        public TemplateViewHolder(View view) {
            super(view);
            this.section = view.findViewById(R.id.section);
            this.templateName = (TextView) view.findViewById(R.id.template_name);
            this.arrow = view.findViewById(R.id.arrow);
            this.expandedGroup = view.findViewById(R.id.expanded_group);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.army_recycler);
            // Nested scrolling is off so the inner grid does not take scroll gestures from the
            // outer template list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.getItemAnimator().setChangeDuration(0L);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Four columns, the same number that getAnimationDuration divides by.
            recyclerView.setLayoutManager(new RTLGridLayoutManager(view.getContext(), 4));
            ArmyAdapter armyAdapter = new ArmyAdapter();
            this.armyAdapter = armyAdapter;
            recyclerView.setAdapter(armyAdapter);
            this.cargoValue = (TextView) view.findViewById(R.id.cargo_value);
            this.pillageValue = (TextView) view.findViewById(R.id.pillage_value);
            this.deleteButton = (IOButton) view.findViewById(R.id.delete);
            this.fullView = view.findViewById(R.id.full);
            this.emptyView = view.findViewById(R.id.empty);
            this.createButton = (IOButton) view.findViewById(R.id.create);
            this.formation = (TextView) view.findViewById(R.id.formation);
        }
    }

    /**
     * Grid of unit icons with counts for one preset; getItemView sets units and counts together,
     * both filled or both null.
     */
    public static final class ArmyAdapter extends RecyclerView.Adapter {
        public SparseArray<String> units;
        public HashMap<String, Integer> counts;

        @Override
        public final int getItemCount() {
            SparseArray<String> sparseArray = this.units;
            // Reports an empty grid unless both fields are set, so a holder bound to a preset
            // without units shows no cells.
            if (sparseArray == null || this.counts == null) {
                return 0;
            }
            return sparseArray.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArmyViewHolder armyViewHolder = (ArmyViewHolder) holder;
            SparseArray<String> sparseArray = this.units;
            // position is read in key order, that is ascending Unit ordinal, because valueAt walks
            // the sorted keys.
            String unitCode = sparseArray.valueAt(position);
            Context context = armyViewHolder.itemView.getContext();
            armyViewHolder.icon.setImageDrawable(new WeakCallbackBitmapDrawable(context.getResources(), BitmapLoader.getUnitBitmap(unitCode, false)));
            Integer count = this.counts.get(unitCode);
            // Every code in units was taken from the keys of counts, so this lookup finds a value
            // unless the map is altered after binding.
            Objects.requireNonNull(count);
            armyViewHolder.countText.setText(NumberFormatter.getNumberFormat().format(count));
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ArmyViewHolder(androidx.documentfile.provider.BundlesAndRows.inflateRow(viewGroup, R.layout.template_army_item, viewGroup, false));
        }
    }

    public static final class ArmyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView countText;

        public ArmyViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imageViewIcon);
            this.countText = (TextView) view.findViewById(R.id.textViewSelectedCount);
        }
    }
}
