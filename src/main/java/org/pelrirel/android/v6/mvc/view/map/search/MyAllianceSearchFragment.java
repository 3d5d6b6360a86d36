/*
 * Builds the my-alliance tab of the map search. When the layout is ready, it wires five fixed
 * buttons to one shared click listener. On each refresh it rebuilds a set of buttons, one per
 * alliance in the model's first war entry, appended to a linear layout. Clicking one of these
 * plays a sound and searches the players of that alliance by the button's text. The static
 * accessors hand the fragment's controller and model to the listener classes.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.Serializable;

import app.callbacks3.MapSearchController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.AlliancesInWarItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;

public class MyAllianceSearchFragment extends TabChildFragment<MapSearchTabMyAllianceEntity, MapSearchController> {
    public Button alliesButton;
    public Button tradePostButton;
    public Button militaryPostsButton;
    public Button searchColoniesButton;
    public Button searchHoldingsButton;
    public LinearLayout allianceLayout;
    public MyAllianceClickListener clickListener;
    /**
     * Holds the buttons added by the last onRefreshUi, or null when none were added; the next
     * refresh removes them from allianceLayout before making new ones.
     */
    private Button[] warButtons;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onViewShown() {
        // The view root is enabled before the superclass's onViewShown runs.
        enableViewRoot();
        super.onViewShown();
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_search_my_alliance;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // One listener instance serves all five buttons and tells them apart by view id; this
        // method must run before onRefreshUi, which relies on allianceLayout.
        this.clickListener = new MyAllianceClickListener(this);
        this.alliesButton = (Button) view.findViewById(R.id.allies);
        this.tradePostButton = (Button) view.findViewById(R.id.trade_post);
        this.militaryPostsButton = (Button) view.findViewById(R.id.military_posts);
        this.searchColoniesButton = (Button) view.findViewById(R.id.search_colonies);
        this.searchHoldingsButton = (Button) view.findViewById(R.id.search_holdings);
        this.alliesButton.setOnClickListener(this.clickListener);
        this.tradePostButton.setOnClickListener(this.clickListener);
        this.militaryPostsButton.setOnClickListener(this.clickListener);
        this.searchColoniesButton.setOnClickListener(this.clickListener);
        this.searchHoldingsButton.setOnClickListener(this.clickListener);
        this.allianceLayout = (LinearLayout) view.findViewById(R.id.map_search_my_alliance_linear_layout);
    }

    @Override
    public final void onRefreshUi() {
        enableViewRoot();
        // Removing the previous refresh's dynamic buttons first keeps repeated refreshes from
        // stacking duplicates, while the fixed buttons from the layout stay in place.
        if (this.warButtons != null) {
            for (Button warButton : this.warButtons) {
                this.allianceLayout.removeView(warButton);
            }
            this.warButtons = null;
        }
        AlliancesInWarItem[] alliancesInWarItems = this.model.getAlliancesInWar();
        // With a null or empty war list, or a null alliances array in the first entry, no buttons
        // are added and warButtons stays null.
        if (alliancesInWarItems != null && alliancesInWarItems.length > 0) {
            // Only the first war entry is read.
            AlliancesItem[] alliancesItems = alliancesInWarItems[0].getAlliances();
            if (alliancesItems != null) {
                // For example, three alliances give three buttons, each added at the end of
                // allianceLayout with full width and wrap-content height, in the order of the
                // alliances array.
                final Button[] allianceButtons = new Button[alliancesItems.length];
                this.warButtons = allianceButtons;
                for (int i = 0; i < allianceButtons.length; i++) {
                    // The index is copied into a final local so that each anonymous listener
                    // captures its own iteration's value.
                    final int pos = i;
                    allianceButtons[i] = new IOButton(getActivity());
                    allianceButtons[i].setText(alliancesItems[i].getName());
                    this.allianceLayout.addView(allianceButtons[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Each alliance button searches the players of that alliance by its name.
                    allianceButtons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            MyAllianceSearchFragment.this.playSoundFx();
                            // The alliance name is taken from the button text at click time, not
                            // from alliancesItems, so the search uses exactly the label the button
                            // shows.
                            String allianceName = allianceButtons[pos].getText().toString();
                            BasePresenter basePresenter = (MapSearchController) MyAllianceSearchFragment.getControllerForPlayers(MyAllianceSearchFragment.this);
                            AsyncServiceFactory.createAsyncService(MapSearchPlayersFromAlliancesService.class, new AsyncServiceCallbackForView(basePresenter.callback, PlayerSearchResultsView.class)).mapSearchPlayersView(allianceName);
                        }
                    });
                }
            }
        }
    }

    /**
     * Each controller accessor returns the same fragment controller cast to Presenter, and callers
     * cast it on to MapSearchController; getModel likewise exposes the model as Serializable for
     * the listener to cast back.
     */
    public static Presenter getControllerForPlayers(MyAllianceSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable getModel(MyAllianceSearchFragment fragment) {
        return fragment.model;
    }

    public static Presenter getControllerForAllies(MyAllianceSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForTradePosts(MyAllianceSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForMilitaryPosts(MyAllianceSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForColonies(MyAllianceSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter getControllerForHoldings(MyAllianceSearchFragment fragment) {
        return (Presenter) fragment.controller;
    }
}
