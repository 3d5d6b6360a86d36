/*
 * A single click listener shared by two screens and chosen by mode. Mode 0 forwards the click to
 * VillageView.handleButtonClick, and any other mode shows a toast popup on a DonateTabFragment.
 */
package app.views;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageClickHandler implements View.OnClickListener {

    // 0 = VillageView click; any other = DonateTabFragment: showToastPopup
    public final int mode;
    /**
     * The target must match the mode: a VillageView for 0, otherwise a DonateTabFragment, or the
     * cast in onClick throws ClassCastException.
     */
    public final AbstractView target;

    public VillageClickHandler(int mode, AbstractView target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            VillageView.handleButtonClick((VillageView) target);
        } else {
            alliance.boss.tabs.DonateTabFragment tab = (alliance.boss.tabs.DonateTabFragment) target;
            // The popup is anchored to the clicked view, and its text comes from the ui_label_name
            // string resource.
            tab.showToastPopup(v, tab.getString(org.pelrirel.android.v6.R.string.ui_label_name));
        }
    }
}
