/*
 * Handles every footer button of the army donation screen. Reset and All set all prepared counts
 * to zero or to the stationed count, Next hands off to DonateArmyView.confirmDonate, Select stores
 * the slider value on the selected unit, and Cancel only deselects it. Every branch except Next
 * redraws the grid through the adapter and re-enables the view root. Reset and All flip the
 * enabled states of each other's buttons directly, while Select recomputes them from the prepared
 * counts.
 */
package app.donate.army;

import android.view.View;

import messages2.MessagesController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class DonateArmyClickListener extends AbstractView<DonateArmyEntity, MessagesController>.SafeClickListener {

    public final DonateArmyView donateView;

    public DonateArmyClickListener(DonateArmyView view) {
        // A SafeClickListener is an inner class of AbstractView, so it must be created on the view
        // instance it belongs to.
        view.super();
        this.donateView = view;
    }

    @Override
    public final void onSafeClick(View view) {
        int viewId = view.getId();
        // Clears both the selection flag and the prepared count on every item. This leaves nothing
        // to reset and everything available for All.
        if (viewId == R.id.reset_seleced) {
            for (int i = 0; i < donateView.armyItems.length; i++) {
                donateView.armyItems[i].setSelected(false);
                donateView.armyItems[i].setPreparedCount(0);
            }
            donateView.armyAdapter.notifyDataSetChanged();
            donateView.allButton.setEnabled(true);
            donateView.resetButton.setEnabled(false);
            donateView.enableViewRoot();
        } else if (view.getId() == R.id.all) {
            for (int i = 0; i < donateView.armyItems.length; i++) {
                int armyCount = donateView.armyItems[i].getCount();
                donateView.armyItems[i].setPreparedCount(armyCount);
            }
            donateView.armyAdapter.notifyDataSetChanged();
            donateView.allButton.setEnabled(false);
            donateView.resetButton.setEnabled(true);
            donateView.enableViewRoot();
        } else if (view.getId() == R.id.next) {
            DonateArmyView.confirmDonate(donateView);
        } else if (view.getId() == R.id.select) {
        	// Requires a selected unit, which DonateArmyView.onItemClick sets. updateFooterButtons
        	// swaps the unit footer back to the main footer.
        	donateView.selectedArmy.setPreparedCount(donateView.troopSlider.getValue());
        	donateView.selectedArmy.setSelected(false);
        	donateView.armyAdapter.notifyDataSetChanged();
        	donateView.updateFooterButtons();
        	donateView.enableViewRoot();
        	// All stays enabled while any item is prepared below its stationed count. For example,
        	// counts 10 and 5 with prepared 10 and 3 stop at the second item (3 ≠ 5), so All is
        	// enabled.
        	boolean isNewValueLessThanMax = false;
        	for (int i = 0; i < donateView.armyItems.length; i++) {
        	    int units = donateView.armyItems[i].getPreparedCount();
        	    if (units != donateView.armyItems[i].getCount()) {
        	        isNewValueLessThanMax = true;
        	        break;
        	    }
        	}
        	if (isNewValueLessThanMax) {
        	    donateView.allButton.setEnabled(true);
        	} else {
        	    donateView.allButton.setEnabled(false);
        	}
        	
        	// Reset stays enabled while any prepared count is above zero. In the example above,
        	// the first item's 10 already enables it.
        	boolean isNewValueThanMoreZero = false;
        	for (int i = 0; i < donateView.armyItems.length; i++) {
                int units = donateView.armyItems[i].getPreparedCount();
                if (units > 0) {
                    isNewValueThanMoreZero = true;
                    break;
                }
            }
        	if (isNewValueThanMoreZero) {
        	    donateView.resetButton.setEnabled(true);
        	} else {
        	    donateView.resetButton.setEnabled(false);
        	}
        } else if (view.getId() == R.id.cancel) {
        	// Keeps the prepared count unchanged and discards the slider value.
        	donateView.selectedArmy.setSelected(false);
        	donateView.armyAdapter.notifyDataSetChanged();
        	donateView.updateFooterButtons();
        	donateView.enableViewRoot();
        }
    }
}
