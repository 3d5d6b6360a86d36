/*
 * Handles a click on one army row by moving the adapter's highlight to this row and telling the
 * adapter's listener about the row's item and the picked count captured at bind time. Clicking the
 * row that is already highlighted does nothing.
 */
package app.attack;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;

public final class ArmyItemClickListener implements View.OnClickListener {

    public final ArmyAdapter adapter;
    public final int position;
    public final ArmyItem item;
    public final int selectedItemCount;


    public ArmyItemClickListener(ArmyAdapter adapter, int position, ArmyItem item, int selectedItemCount) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.selectedItemCount = selectedItemCount;
    }

    @Override
    public void onClick(View v) {
        int selectedPosition = adapter.selectedPosition;
        if (position != selectedPosition) {
            adapter.selectedPosition = position;
            // Both the previous and the new row are rebound, so only one of them shows the
            // selected marker.
            adapter.notifyItemChanged(selectedPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);

            ArmyAdapter.OnArmyChangeListener listener = adapter.listener;
            // The highlight still moves when no listener is set.
            if (listener != null) {
                listener.onArmyChanged(item, selectedItemCount);
            }
        }
    }
}
