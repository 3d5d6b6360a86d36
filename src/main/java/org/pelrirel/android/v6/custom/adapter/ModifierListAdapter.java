/*
 * Fills one modifier list row from a Labeled item: its detail as the description and its label as
 * the percentage text, green when the item is active and red when not.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

/**
 * Implements the raw interface, so the item arrives as Object and is cast to Labeled; any other
 * type throws ClassCastException.
 */
public final class ModifierListAdapter<T extends Labeled> implements ItemViewProvider {
    private Context context;

    public ModifierListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, final int position, final Object object, View v, ViewGroup parent) {
        Labeled item = (Labeled) object;
        // A view is inflated only when none is given for reuse; a reused view has its text and
        // color overwritten.
        if (v == null) {
            v = inflater.inflate(R.layout.component_terrain_modifier_list_item, null);
        }

        ((TextView) v.findViewById(R.id.modifier_description)).setText(item.getDetail());
        TextView tvPercent = (TextView) v.findViewById(R.id.modifier_percent);
        String modPercentage = item.getLabel();
        int colorResourceId = item.isActive() ? R.color.TextColorGreen : R.color.TextColorRed;
        tvPercent.setTextColor(context.getResources().getColor(colorResourceId));
        tvPercent.setText(modPercentage);
        return v;
    }
}
