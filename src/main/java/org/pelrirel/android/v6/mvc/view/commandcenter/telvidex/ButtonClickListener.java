/*
 * Turns taps on the fragment's footer buttons into edits of its unit array, then redraws the grid
 * and footer. Reset clears the selection and prepared count of every unit, and "all" sets each
 * prepared count to that unit's full count. Next hands off to submitUnits. Select copies the
 * slider value into the tapped unit, and cancel only drops the selection. Each branch that edits
 * units notifies unitAdapter so the grid cells redraw.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.view.View;

import app.telvidex.CurrentPagerController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class ButtonClickListener extends AbstractView<TelviDexCurrentEntity, CurrentPagerController>.SafeClickListener {
    public final TelviDexFragment fragment;

    public ButtonClickListener(TelviDexFragment fragment) {
        // SafeClickListener is an inner class of AbstractView, so it must be bound to an
        // enclosing fragment instance through this qualified super call.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onSafeClick(View v) {
        // The two bulk actions return early because they walk the whole array and never read
        // selectedItem.
        if (v.getId() == R.id.reset_seleced) {
            for (int i = 0; i < fragment.units.length; i++) {
                fragment.units[i].setSelected(false);
                fragment.units[i].setPrepared(0);
            }
            fragment.unitAdapter.notifyDataSetChanged();
            fragment.enableViewRoot();
            fragment.updateButtons();
            return;
        }
        if (v.getId() == R.id.all) {
            for (int i = 0; i < fragment.units.length; i++) {
                fragment.units[i].setPrepared(fragment.units[i].getCount());
            }
            fragment.unitAdapter.notifyDataSetChanged();
            fragment.enableViewRoot();
            fragment.updateButtons();
            return;
        }
        if (v.getId() == R.id.next) {
            TelviDexFragment.submitUnits(fragment);
        } else if (v.getId() == R.id.select) {
            // selectedItem is only set by the fragment's onItemClick, so select and cancel expect
            // a cell to have been tapped first. For example, a slider value of 3 with a maximum of
            // 7 makes 3 units prepared.
            fragment.selectedItem.setPrepared(fragment.slider.getValue());
            fragment.selectedItem.setSelected(false);
            fragment.unitAdapter.notifyDataSetChanged();
            // refreshState swaps the unit footer back for the main footer when units exist, so the
            // grid regains its normal footer.
            fragment.refreshState();
            fragment.enableViewRoot();
            fragment.updateButtons();
        } else if (v.getId() == R.id.cancel) {
            // Cancel leaves the prepared count at whatever it was before the cell was tapped.
            fragment.selectedItem.setSelected(false);
            fragment.unitAdapter.notifyDataSetChanged();
            fragment.refreshState();
            fragment.enableViewRoot();
        }
    }
}
