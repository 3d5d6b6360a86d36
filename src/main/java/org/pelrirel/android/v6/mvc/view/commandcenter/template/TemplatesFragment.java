/*
 * Shows the army template list: onChildLayoutReady builds the recycler and a TemplatesAdapter with
 * row 0 marked expanded, and onRefreshUi fills that adapter from the model. The rows are the
 * model's saved presets followed by one EmptyPreset per free slot, and a separate empty view is
 * shown only when no rows remain. onChildLayoutReady must run before onRefreshUi, since
 * onRefreshUi uses adapter and emptyView.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.TemplatesListEntity;

import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import app.templates.TemplatesHolder;

public class TemplatesFragment extends TabChildFragment<TemplatesListEntity, TemplatesHolder> {
    public RecyclerView recycler;
    public TemplatesAdapter adapter;
    public View emptyView;

    public static Presenter getController(TemplatesFragment fragment) {
        // Casts the fragment's controller to Presenter for callers that hold only the fragment.
        return (Presenter) fragment.controller;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        this.recycler = (RecyclerView) view.findViewById(R.id.recycler);
        this.recycler.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) this.recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        this.recycler.setItemAnimator(null);
        this.recycler.setLayoutManager(new WrapContentLinearLayoutManager(view.getContext(), 1, false));
        TemplatesAdapter templatesAdapter = new TemplatesAdapter();
        // Row 0 starts expanded; at this point presets is still null, so the adapter reports 0
        // items.
        templatesAdapter.expandedItems.put(0, true);
        // Lets the adapter reach this fragment's context and recycler when it scrolls after an
        // expansion.
        templatesAdapter.fragment = this;
        this.adapter = templatesAdapter;
        templatesAdapter.expand(0, false);
        this.recycler.setAdapter(this.adapter);
        this.emptyView = view.findViewById(R.id.empty);
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.templates_list_view;
    }

    @Override
    public final void onRefreshUi() {
        // Example: 2 saved presets and 3 free slots give 5 rows, where positions 2 to 4 are
        // placeholders titled with 3, 4 and 5.
        ArrayList arrayList = new ArrayList();
        ArmyPresets presets = this.model.getArmyPresets();
        if (!(presets == null || presets.getPresets() == null)) {
            arrayList.addAll(Arrays.asList(presets.getPresets()));
        }
        int freeSlots = this.model.getFreeSlots();
        // A free slot count of zero or less adds no placeholders.
        while (freeSlots > 0) {
            arrayList.add(new TemplatesAdapter.EmptyPreset());
            freeSlots--;
        }
        this.adapter.presets = arrayList;
        // A full rebind also gives every row listener a fresh position and expanded snapshot.
        this.adapter.notifyDataSetChanged();
        // The empty view appears only when there are neither saved presets nor free slots.
        if (this.adapter.getItemCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
