/*
 * Shows the current alliance army as two tabs: the own-army list and a donation view that receives
 * this view's params. The tab host builds both tabs from createTabAdapter and labels each one by
 * its fragment type. Each refresh copies the holding id from the params into the controller's
 * donation parameter.
 */
package org.pelrirel.android.v6.mvc.view.alliance.army;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.army.ArmyTabController;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.army.PelveTorArmyFragment;

public class AllianceArmyView extends TabHostFragment {

    @Override
    public TabHostFragment.TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> fragments
                = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
        PelveTorArmyFragment ownArmyFragment = new PelveTorArmyFragment();
        ownArmyFragment.isOwnArmy = true;
        fragments.add(ownArmyFragment);
        DonateArmyView donateFragment = new DonateArmyView();
        donateFragment.setParams(params);
        donateFragment.onTabVisible(true);
        fragments.add(donateFragment);

        return new TabHostFragment.TabAdapter(fragments) {

            @Override
            public View createTabView(PopupView<? extends Serializable, ? extends Controller> view) {
                // Only the army fragment gets the army label; any other fragment, which here is
                // the donate view, gets the donate title.
                String title = view instanceof PelveTorArmyFragment ? getStringRes(R.string.army)
                        : getStringRes(R.string.donate_army_title);
                Button tabButton = createTabButton(title);
                return tabButton;
            }
        };
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        // String.valueOf turns a missing holdingId into the text "null" rather than a null
        // reference. The cast requires the controller to be an ArmyTabController.
        String holdingId = String.valueOf(params.getString("holdingId"));
        ((ArmyTabController) controller).donateParam = holdingId;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.current_alliance_army);
    }
}
