/*
 * Click handler for an option in the barracks upgrade popup. It closes the popup, turns the option
 * number into a zero-based choice and passes it to the popup's upgrade controller.
 */
package barracks;

import android.view.View;

import app.barracks2.BarracksUpgradeController;

public final class SecondOptionClickListener
        implements View.OnClickListener {

    public final BarracksUpgradePopupFragment owner;
    public final int option;

    public SecondOptionClickListener(BarracksUpgradePopupFragment owner,
                                     int i) {
        this.owner = owner;
        option = i;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissPopup();
        // Option 2 gives choice 1. Option 1 and every other value give 0.
        int num = 0;
        switch (option) {
            case 1:
                break;
            case 2:
                num = 1;
                break;
        }

        ((BarracksUpgradeController) BarracksUpgradePopupFragment.controllerOf(owner)).
                selectOption(num);
    }
}
