/*
 * Click handler for an option in the barracks recruit popup. It closes the popup, maps the option
 * number to a zero-based choice and hands that choice to the popup's recruit controller.
 */
package barracks;

import android.view.View;

import app.barracks2.BarracksRecruitController;

public final class OptionClickListener
        implements View.OnClickListener {

    public final BarracksRecruitPopupFragment owner;
    public final int option;

    public OptionClickListener(BarracksRecruitPopupFragment owner,
                               int i) {
        this.owner = owner;
        option = i;
    }

    @Override
    public final void onClick(View view) {
        owner.dismissPopup();
        // Option 2 becomes choice 1. Option 1, or any other number, becomes choice 0.
        int option = 0;
        switch (this.option) {
            case 1:
                break;
            case 2:
                option = 1;
                break;
        }

        ((BarracksRecruitController) BarracksRecruitPopupFragment.controllerOf(owner)).selectOption(option);
    }
}
