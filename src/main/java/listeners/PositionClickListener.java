/*
 * Closes the recruit fragment's popup and then reports an amount flag to its recruit controller.
 * The stored position maps to the flag: position 2 sends 1, and any other position, including 1,
 * sends 0.
 */
package listeners;

import android.view.View;

import barracks.BarracksRecruitController;

public final class PositionClickListener implements View.OnClickListener {

    public final BarracksRecruitFragment target;
    public final int position;

    public PositionClickListener(BarracksRecruitFragment target, int position) {
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BarracksRecruitFragment fragment = target;
        int noMax;
        int position = this.position;
        fragment.dismissPopup();
        // For example, position 2 gives 1, while positions 0, 1 or 7 give 0. The popup is always
        // dismissed before the controller hears the change.
        if (position != 1) {
            if (position == 2) {
                noMax = 1;
            } else {
                noMax = 0;
            }
        }else {
            noMax = 0;
        }
        ((BarracksRecruitController) BarracksRecruitFragment.getController(fragment)).onAmountChanged(noMax);
    }
}
