/*
 * Shows a paged ranking of players for one event, highlighting the current user's row and header
 * stats. onChildLayoutReady must run first, because it creates the adapter that onRefreshUi and
 * onViewResult fill. onRefreshUi loads the model's first page into both the adapter and the shared
 * userItems list and records currentPage. When the list stops scrolling at its last row,
 * onScrollStateChanged asks the controller for the next page. onViewResult appends that page to
 * userItems and rebinds the adapter, or opens a player profile dialog when a player's data
 * arrives.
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
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class EvlaViaRankingFragment extends EvlaViaRankingBase {

    /**
     * Stays null until onChildLayoutReady, so onRefreshUi and onViewResult depend on that call
     * having run.
     */
    private UserItemAdapter rankingAdapter;

    final class UserItemAdapter extends ViewStateAdapter {

        public UserItemAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getLayoutResId(int viewType) {
            return R.layout.world_boss_ranking_item;
        }

        @Override
        public final void bindView(View view, Object item, int itemId, int position, ViewGroup viewGroup) {
            // Every item handed to this adapter must be an EvlaViaEntity.UserItem, or this cast
            // throws ClassCastException.
            final EvlaViaEntity.UserItem rowItem = (EvlaViaEntity.UserItem) item;
            final int userId = rowItem.getUserId();

            TextView rankingNumberView = (TextView) ViewChildUtils.findChildView(view, R.id.ranking_number);
            // The rank comes from the list position rather than the entity, so rows must already
            // be in rank order; position 0 shows "1".
            rankingNumberView.setText(String.valueOf(position + 1));
            applyRankColor(rankingNumberView, userId);

            // The field is replaced on every bind, and the name view gets the listener built for
            // its own row, so each click loads the userId captured here.
            playerClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.loadPlayerData(userId);
                }
            };

            TextView nameView = (TextView) ViewChildUtils.findChildView(view, R.id.ranking_name);
            nameView.setText(rowItem.getUserName());
            ViewUtils.setClickableStyle(getActivity(), nameView, playerClickListener, true);

            long points = rowItem.getPoints();
            // A null result means no percentage applies and only the compact points are shown;
            // otherwise the text is the compact points, " - ", the percentage and "%".
            String pointsOfInit = percentOfInitialPoints(points);
            TextView pointsTV = (TextView) ViewChildUtils.findChildView(view, R.id.ranking_points);
            if (pointsOfInit != null) {
                pointsTV.setText(NumberFormatter.formatCompact(points) + " - " + pointsOfInit + "%");
            } else {
                pointsTV.setText(NumberFormatter.formatCompact(points));
            }
            applyRankColor(pointsTV, userId);

            EvlaViaEntity.UserRankInfo userRankInfo = model.getUserRankInfo();
            // Rows that are not the current user get 0 (transparent), which clears a highlight
            // left on a recycled row view.
            int bg = userRankInfo != null && userId == userRankInfo.getUserId()
                    ? getResources().getColor(R.color.RankingCurrentUserBackground) : 0;
            ((LinearLayout) ViewChildUtils.findChildView(view, R.id.ranking_row_layout)).setBackgroundColor(bg);
        }

        /**
         * Uses the same user-id match as the row background, so text color and background switch
         * together.
         */
        private void applyRankColor(TextView textView, int userId) {
            int color = getResources().getColor(R.color.TextColorInDefaultBackground);
            EvlaViaEntity.UserRankInfo userRankInfo = model.getUserRankInfo();
            if (userRankInfo != null && userId == userRankInfo.getUserId()) {
                color = getResources().getColor(R.color.TextColorLightTheme);
            }
            textView.setTextColor(color);
        }
    }

    @Override
    protected final void setHeaderSecondText(TextView headerSecondText) {
        headerSecondText.setText(getStringRes(R.string.ranking_player));
    }

    @Override
    protected final void updateHeaderStats() {
        EvlaViaEntity.UserRankInfo userRankInfo = model.getUserRankInfo();
        // Without rank info the header views keep whatever text they already had.
        if (userRankInfo != null) {
            long points = userRankInfo.getPoints();
            // A zero or negative value shows "-", so a user with no points, hits or rank sees
            // dashes rather than 0.
            if (points > 0) {
                pointsView.setText(NumberFormatter.formatCompact(points));
            } else {
                pointsView.setText("-");
            }
            int totalHits = userRankInfo.getTotalHits();
            if (totalHits > 0) {
                totalHitsView.setText(String.valueOf(totalHits));
            } else {
                totalHitsView.setText("-");
            }
            int rank = userRankInfo.getRank();
            if (rank > 0) {
                rankView.setText(String.valueOf(rank));
            } else {
                rankView.setText("-");
            }
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        rankingAdapter = new UserItemAdapter(getActivity());
        rankingList.setAdapter(rankingAdapter);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        EvlaViaEntity.UserRanking userRanking = model.getUserRanking();

        if (userRanking != null) {
            EvlaViaEntity.UserItem[] userItemArray = userRanking.getUserItems();

            if (userItemArray != null) {
                // The adapter gets this page's array, and userItems collects the same rows so
                // later pages from onViewResult can be appended to them.
                rankingAdapter.setItems(userItemArray);
                Collections.addAll(userItems, userItemArray);
            }

            // onScrollStateChanged compares this page number against totalPages to decide whether
            // more pages exist.
            currentPage = model.getUserRanking().getPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Before any ranking has loaded there is no page count, so scrolling does nothing.
        if (model == null || model.getUserRanking() == null) {
            return;
        }
        int totalPages = model.getUserRanking().getTotalPages();
        // Paging stops once currentPage reaches or passes totalPages.
        boolean loadedAllItems = currentPage >= totalPages;
        // request the next page once the list stops at its last item
        if (scrollState == SCROLL_STATE_IDLE && !loadedAllItems) {
            int lastItemVisible = rankingList.getLastVisiblePosition();
            // With totalItems of 50, the request fires once position 49 or beyond is the last
            // visible row.
            if (lastItemVisible >= totalItems - 1) {
                // The pre-increment stores the requested page in currentPage before the call, so
                // the field already names the page being fetched.
                controller.loadActiveBoss(2, ++currentPage);
            }
        }
    }

    /**
     * A EvlaViaEntity result is the next ranking page and is appended. A
     * RankingPlayersDialogEntity result opens the player profile dialog.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object data, Bundle extra) {
        showHeader2();
        if (data instanceof EvlaViaEntity) {
            // This local shadows the model field, so the field and the totalPages it reports are
            // left unchanged.
            EvlaViaEntity model = (EvlaViaEntity) data;
            EvlaViaEntity.UserItem[] items = model.getUserRanking().getUserItems();
            Collections.addAll(userItems, items);
            // Passing items as the target gives the result the UserItem[] runtime type; when
            // userItems holds more rows, toArray allocates a larger array of that type.
            rankingAdapter.setItems(userItems.toArray(items));
        } else if (data instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) data;
            PlayerProfileController profileController = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
            // The hosting activity must implement Controller.ControllerCallback, or this cast
            // throws ClassCastException.
            profileController.setCallback((Controller.ControllerCallback) getActivity());

            DialogFactory.createModelControllerDialog(
                    PlayerDialog.class, playersDialogEntity, profileController, extra, null)
                    .show(getFragmentManager(), "playerDialog");
        }
    }
}
