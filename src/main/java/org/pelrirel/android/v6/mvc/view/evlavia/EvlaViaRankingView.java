/*
 * Fills a paged alliance ranking list and a header of the player's alliance points, total hits and
 * rank from the EvlaViaEntity model. onRefreshUi loads the current page into the adapter and
 * records its page number. Scrolling to the end while idle asks the controller for the next page,
 * and onViewResult appends that page to userItems and rebinds the whole list. currentPage and
 * userItems are the state these steps share. Tapping an alliance name asks the controller for that
 * alliance's data, which comes back through onViewResult as a RankingAlliancesDialogEntity and
 * opens an AllianceDialog.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.evlavia.EvlaViaDataController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class EvlaViaRankingView extends EvlaViaRankingBase {

    /**
     * Created in onChildLayoutReady, so onRefreshUi, onViewResult and the row binding all depend
     * on the layout being ready first.
     */
    private AllianceAdapter rankingAdapter;

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        rankingAdapter = new AllianceAdapter(getActivity());
        rankingList.setAdapter(rankingAdapter);
    }

    @Override
    protected void setHeaderSecondText(TextView secondColumn) {
        secondColumn.setText(getStringRes(R.string.ranking_alliance));
    }

    @Override
    protected void updateHeaderStats() {
        // A null info leaves the three header views with whatever text they already had.
        EvlaViaEntity.AllianceRankingInfo allianceRankingInfo = model.getAllianceRankingInfo();
        if (allianceRankingInfo != null) {
            long allianceRankingInfoPoints = allianceRankingInfo.getPoints();
            // Zero or negative values show "-", and the same rule holds for hits and rank below;
            // for example 0 points shows "-" while 1500 goes through the compact formatter.
            if (allianceRankingInfoPoints > 0) {
                pointsView.setText(NumberFormatter.formatCompact(allianceRankingInfoPoints));
            } else {
                pointsView.setText("-");
            }
            int allianceRankingInfoTotalHits = allianceRankingInfo.getTotalHits();
            if (allianceRankingInfoTotalHits > 0) {
                totalHitsView.setText(String.valueOf(allianceRankingInfoTotalHits));
            } else {
                totalHitsView.setText("-");
            }
            int allianceRankingInfoRank = allianceRankingInfo.getRank();
            if (allianceRankingInfoRank > 0) {
                rankView.setText(String.valueOf(allianceRankingInfoRank));
            } else {
                rankView.setText("-");
            }
        }
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        EvlaViaEntity entity = model;
        EvlaViaEntity.AllianceRanking rankings = entity.getAllianceRanking();
        if (rankings != null) {
            EvlaViaEntity.AllianceItem[] rankingItems = rankings.getAllianceItems();
            if (rankingItems != null) {
                rankingAdapter.setItems(rankingItems);
                // userItems accumulates every page so that later pages can be appended to it.
                Collections.addAll(userItems, rankingItems);
            }
            // currentPage takes the page number the server returned, which onScrollStateChanged
            // compares with the total and then increments.
            currentPage = entity.getAllianceRanking().getPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        EvlaViaEntity.AllianceRanking allianceRanking = model.getAllianceRanking();
        // Before any ranking has loaded there is no page count, so scrolling does nothing.
        if (allianceRanking == null) {
            return;
        }
        int totalPages = allianceRanking.getTotalPages();
        // No further requests once the pages reach or pass the total, for example page 3 of 3.
        boolean isLastPage = currentPage >= totalPages;
        // Only the idle state is checked, so a scroll or fling is judged once it has come to rest.
        if (scrollState == SCROLL_STATE_IDLE && !isLastPage) {
            int lastVisibleItem = rankingList.getLastVisiblePosition();
            // request the next page once the end of the list is reached
            if (lastVisibleItem >= totalItems - 1) {
                // The pre-increment stores the new page before the request; with currentPage 1 of
                // 3 this requests page 2, and once currentPage reaches 3 isLastPage blocks further
                // requests.
                int page = ++currentPage;
                controller.loadRankingPage(3, page);
            }
        }
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle resultData) {
        // The second header is shown for every result, before the model type is checked.
        super.showHeader2();
        if (model instanceof EvlaViaEntity) {
            EvlaViaEntity.AllianceItem[] items = ((EvlaViaEntity) model).getAllianceRanking().getAllianceItems();
            // The new page is appended, then the adapter gets the whole accumulated list.
            // toArray(items) keeps the AllianceItem array type and allocates a larger array when
            // userItems outgrows the page.
            Collections.addAll(userItems, items);
            rankingAdapter.setItems(userItems.toArray(items));
        } else if (model instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity allianceModel = (RankingAlliancesDialogEntity) model;
            // The dialog gets its own controller from the factory, cast to WeldaTecController, and
            // its callback is the hosting activity, which must implement
            // Controller.ControllerCallback for the cast to succeed.
            WeldaTecController dialogController = (WeldaTecController) ControllerFactory
                    .createController(AllianceDialog.class);
            dialogController.setCallback((Controller.ControllerCallback) getActivity());
            DialogFactory.createModelControllerDialog(AllianceDialog.class,
                    allianceModel, dialogController, resultData, null).show(getFragmentManager(), "playerDialog");
        }
    }

    /**
     * Binds one row per AllianceItem into the world_boss_ranking_item layout and highlights the
     * row of the player's own alliance.
     */
    final class AllianceAdapter extends ViewStateAdapter {

        @Override
        public int getLayoutResId(int viewType) {
            return R.layout.world_boss_ranking_item;
        }

        public AllianceAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(final View view, Object item, int viewType, int position, ViewGroup parent) {
            final EvlaViaEntity.AllianceItem allianceItem = (EvlaViaEntity.AllianceItem) item;
            final int allianceId = allianceItem.getAllianceId();

            TextView rank = (TextView) ViewChildUtils.findChildView(view, R.id.ranking_number);
            // Rank comes from the list position, not from the item: position 0 shows 1 and
            // position 9 shows 10, so the items must already be in ranking order.
            int rankValue = position + 1;
            rank.setText(String.valueOf(rankValue));
            setRankTextColor(rank, allianceId);

            // A new listener per row captures this row's allianceId, so tapping the name requests
            // that alliance's data, whose result arrives in onViewResult.
            playerClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.loadAllianceData(allianceId);
                }
            };
            TextView name = (TextView) ViewChildUtils.findChildView(view, R.id.ranking_name);
            String nameStr = allianceItem.getAllianceName();
            name.setText(nameStr);
            ViewUtils.setClickableStyle(getActivity(), name, playerClickListener, false);

            long points = allianceItem.getPoints();
            // percentOfInitialPoints gives a share text or null; with a share the row reads as the
            // compact points, " - ", the share and "%", otherwise just the compact points.
            final String playerAllianceShare = percentOfInitialPoints(points);
            TextView pointsView = (TextView) ViewChildUtils.findChildView(view, R.id.ranking_points);
            if (playerAllianceShare != null) {
                String formatCompact = NumberFormatter.formatCompact(points);
                pointsView.setText(formatCompact + " - " + playerAllianceShare + "%");
            } else {
                pointsView.setText(NumberFormatter.formatCompact(points));
            }
            setRankTextColor(pointsView, allianceId);

            // The value is a color, not a resource id; 0 is a fully transparent color, and setting
            // it on every bind makes the background depend only on this item.
            int backgroundRes = 0;
            EvlaViaEntity.AllianceRankingInfo allianceRankingInfo = model.getAllianceRankingInfo();
            if (allianceRankingInfo != null && allianceId == allianceRankingInfo.getAllianceId()) {
                backgroundRes = getResources().getColor(R.color.RankingCurrentUserBackground);
            }
            LinearLayout rowLayout = (LinearLayout) ViewChildUtils.findChildView(view, R.id.ranking_row_layout);
            rowLayout.setBackgroundColor(backgroundRes);
        }

        /**
         * Uses the same own-alliance test as the background: the matching alliance gets
         * TextColorLightTheme and every other gets TextColorInDefaultBackground, set on each call
         * so no earlier color carries over.
         */
        private void setRankTextColor(TextView tv, int allianceId) {
            int colorRes = getResources().getColor(R.color.TextColorInDefaultBackground);
            EvlaViaEntity.AllianceRankingInfo allianceRankInfo = model.getAllianceRankingInfo();
            if (allianceRankInfo != null && allianceId == allianceRankInfo.getAllianceId()) {
                colorRes = getResources().getColor(R.color.TextColorLightTheme);
            }
            tv.setTextColor(colorRes);
        }
    }
}
