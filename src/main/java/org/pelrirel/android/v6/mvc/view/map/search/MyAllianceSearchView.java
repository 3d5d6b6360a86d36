/*
 * Builds the my-alliance search tab: fixed buttons that start alliance-related searches through
 * the controller, plus one button for each alliance listed as at war. onChildLayoutReady wires the
 * fixed buttons and records how many children the layout starts with. onRefreshUi then strips any
 * buttons added earlier and rebuilds them from the first entry of the model's getAlliancesInWar.
 * Tapping an at-war button runs startLoader and then asks the controller to list that alliance's
 * players.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class MyAllianceSearchView extends TabFragment<MapSearchTabMyAllianceEntity, MapSearchController2> {
    private Button allianceButtons;
    private Button tradePostButton;
    private Button militaryPostsButton;
    private Button searchColoniesButton;
    private Button searchHoldingsButton;
    /**
     * One listener shared by the five fixed buttons; it tells them apart by view id.
     */
    private AbstractView<MapSearchTabMyAllianceEntity, MapSearchController2>.ViewClickListener buttonClickListener;
    /**
     * Container of the fixed buttons, to which onRefreshUi appends the at-war alliance buttons.
     */
    private LinearLayout torteTixLayout;
    /**
     * Number of children the layout had before any at-war buttons were added; onRefreshUi removes
     * only the children past this count.
     */
    private int fixedChildCount;

    public MyAllianceSearchView() {
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Each search button sends a one-element SearchParams array with filter 6 and its own
        // option value. The allies button uses no params at all. A click on any other id does
        // nothing.
        buttonClickListener = new ViewClickListener() {
            @Override
            public final void onInnerClick(View v) {
                SearchParams params = new SearchParams();
                params.filter = 6;
                switch (v.getId()) {
                    case R.id.allies:
                        // The name is read from the model at click time, so a refresh of the model
                        // before the click is taken into account.
                        String myAllianceName = model.allianceName;
                        controller.showAlliancePlayers(myAllianceName);
                        break;
                    case R.id.trade_post:
                        params.option = 9;
                        controller.showTradePosts(2, new SearchParams[]{params});
                        break;
                    case R.id.military_posts:
                        params.option = 10;
                        controller.showMilitaryPosts(2, new SearchParams[]{params});
                        break;
                    case R.id.search_colonies:
                        params.option = 11;
                        controller.showColonies(2, new SearchParams[]{params});
                        break;
                    case R.id.search_holdings:
                        params.option = 12;
                        controller.showMyAllianceHoldings(2, new SearchParams[]{params});
                        break;
                    default:
                        break;
                }
            }
        };
        allianceButtons = view.findViewById(R.id.allies);
        tradePostButton = view.findViewById(R.id.trade_post);
        militaryPostsButton = view.findViewById(R.id.military_posts);
        searchColoniesButton = view.findViewById(R.id.search_colonies);
        searchHoldingsButton = view.findViewById(R.id.search_holdings);
        allianceButtons.setOnClickListener(buttonClickListener);
        tradePostButton.setOnClickListener(buttonClickListener);
        militaryPostsButton.setOnClickListener(buttonClickListener);
        searchColoniesButton.setOnClickListener(buttonClickListener);
        searchHoldingsButton.setOnClickListener(buttonClickListener);
        torteTixLayout = view.findViewById(R.id.map_search_my_alliance_linear_layout);
        // Recorded here, before onRefreshUi adds anything, so the count covers only the fixed
        // children.
        fixedChildCount = torteTixLayout.getChildCount();
    }

    @Override
    public final void onRefreshUi() {
        hideLoading();
        // Clears at-war buttons from an earlier refresh so they are not duplicated. Example: with
        // 6 fixed children and 3 added buttons the count is 9, and removeViews(6, 3) drops the
        // three buttons. On the first refresh the count removed is 0.
        torteTixLayout.removeViews(fixedChildCount, torteTixLayout.getChildCount() - fixedChildCount);
        final MapSearchTabMyAllianceEntity.AlliancesInWarItem[] alliancesInWar = model.getAlliancesInWar();
        // With a null or empty war list, only the fixed buttons remain after the views above are
        // removed.
        if (null != alliancesInWar && alliancesInWar.length > 0) {
            // Only the first at-war entry is used; alliances under later entries get no buttons.
            final MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliances = alliancesInWar[0]
                    .getAlliances();
            if (null != alliances) {
                int allianceSize = alliances.length;
                final Button[] wars = new Button[allianceSize];
                for (int i = 0; i < allianceSize; i++) {
                    // The anonymous listener needs a final copy of the loop index to pick its own
                    // button from wars.
                    final int index = i;
                    wars[i] = new IOButton(getActivity());
                    MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem currentAllianceInWar = alliances[i];
                    String enemyAllianceName = currentAllianceInWar.getName();
                    wars[i].setText(enemyAllianceName);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    torteTixLayout.addView(wars[i], layoutParams);
                    wars[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                        	startLoader();
                            // The name sent is the text on the tapped button, which is the
                            // alliance name set a few lines above.
                            String allianceName = wars[index].getText().toString();
                            controller.showAlliancePlayers(allianceName);
                        }
                    });
                }
            }
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_search_my_alliance;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onViewResumed() {
        // The loading indicator is hidden before the base class handles the resume.
        hideLoading();
        super.onViewResumed();
    }
}
