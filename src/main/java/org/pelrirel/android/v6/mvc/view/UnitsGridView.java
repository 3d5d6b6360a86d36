/*
 * Unit grid that uses a fixed item layout, hides the footer after each UI update, and gives the
 * cell at selectedItemPosition a selection background.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public abstract class UnitsGridView<T, E extends BaseEntity, C extends IOController> extends
        BaseGridView<T, E, C> {

    @Override
    protected int getGridItemLayoutId() {
        return R.layout.unit_grid_view_item;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        hideFooter();
    }

    @Override
    protected void prepareItem(View view, int position, T item) {
        View iconContainer = view.findViewById(R.id.imageViewIcon);
        // Other cells get background 0, which clears a selection left on a reused cell.
        if(position == selectedItemPosition){
            iconContainer.setBackgroundResource(R.drawable.img_unit_selected);
        }else{
            iconContainer.setBackgroundResource(0);
        }
    }
}
