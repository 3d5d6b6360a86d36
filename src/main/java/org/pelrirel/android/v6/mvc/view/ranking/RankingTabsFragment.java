/*
 * Hosts the three ranking tabs, players, alliances and wonders, creating one view for each and
 * labelling each tab by the type of its view. Refreshing only stops the loader, and
 * closeViewIfIdle closes the view without checking any state.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class RankingTabsFragment extends TabHostFragment
        implements Refreshable {
    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>(3);
        tabs.add(new RankingPlayersFragment());
        tabs.add(new RankingAlliancesView());
        tabs.add(new RankingWondersView());
        return new TabHostFragment.TabAdapter(tabs) {
            @Override
            public final View createTabView(
                    PopupView<? extends Serializable, ? extends Controller> item) {
                String tabTitle;

                // Any view that is neither the players nor the alliances view gets the third
                // title, which here is the wonders view.
                if (item instanceof RankingPlayersFragment) {
                    tabTitle = getStringRes(R.string.ranking_tab_one);
                } else if (item instanceof RankingAlliancesView) {
                    tabTitle = getStringRes(R.string.ranking_tab_two);
                } else {
                    tabTitle = getStringRes(R.string.ranking_tab_three);
                }

                return createTabButton(tabTitle);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.ranking_title);
    }

    @Override
    public final void refresh() {
        stopLoader();
    }

    @Override
    public final void closeViewIfIdle() {
        closeView();
    }
}
