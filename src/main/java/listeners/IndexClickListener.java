/*
 * Closes the fragment's popup and then passes an amount flag to the fragment's upgrade controller.
 * The flag comes from the stored index: index 2 sends 1, and any other index sends 0.
 */
package listeners;

import android.view.View;

import barracks.BarracksUpgradeController2;

public final class IndexClickListener implements View.OnClickListener {

    public final BarracksUpgradeFragment target;
    public final int index;

    public IndexClickListener(BarracksUpgradeFragment target, int selectedIndex) {
        this.target = target;
        this.index = selectedIndex;
    }

    @Override
    public void onClick(View view) {
        BarracksUpgradeFragment fragment = target;
        int noMax;
        int index = this.index;
        fragment.dismissPopup();
        // For example, index 2 yields 1, while index 0, 1 or 5 each yield 0. The two branches that
        // give 0 end up with the same value.
        if (index != 1) {
            if (index == 2) {
                noMax = 1;
            } else {
                noMax = 0;
            }
        } else {
            noMax = 0;
        }
        ((BarracksUpgradeController2) BarracksUpgradeFragment.getController(fragment)).onAmountChanged(noMax);
    }
}
