/*
 * Makes a clicked unit row the adapter's single selected row and sets up the fragment's slider for
 * it. Clicking the row that is already selected does nothing. Otherwise both the old and the new
 * row are redrawn, the slider is given the range 0 to the unit's count with the stored value, and
 * the first footer is swapped for the unit selection layout.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.view.View;

public final class HoldingSelectClickListener implements View.OnClickListener {
    public final TelviDexAdapter adapter;
    public final int position;
    public final TelviDexAdapter.UnitItem unitItem;
    public final int value;

    public HoldingSelectClickListener(TelviDexAdapter adapter,
                               int position,
                               TelviDexAdapter.UnitItem item,
                               int value) {
        this.adapter = adapter;
        this.position = position;
        unitItem = item;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        if (position != adapter.selectedPosition) {
            int oldPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            // Both rows are redrawn so only the new one shows as selected.
            adapter.notifyItemChanged(oldPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);
            TelviDexUnitsFragment listener = adapter.listener;
            if (listener != null) {
                // A unit with a count of 50 gives a slider range of 0 to 50.
                int max = unitItem.unit.getCount();
                listener.slider.setMaxValue(max);
                listener.slider.setAttackMinValue(0);
                listener.slider.setValue(0);
                listener.slider.setValue(value);
                listener.firstFooter.setVisibility(View.GONE);
                listener.selectUnitsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
