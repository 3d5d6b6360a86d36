/*
 * Shows a paged player ranking in a RecyclerView, with a footer filled from the model's user rank
 * info. The scroll listener moves currentPage and asks the controller for pages, guarded so one
 * next-page request is pending at a time. onDataLoaded clears that guard, places each page in
 * front of or behind the existing rows by rank, and finishes a top-button request when page 1
 * arrives. The top button requests every page from currentPage down to 1 and marks the page 1
 * request in params. The adapter colors the row of the user named in the model's rank info.
 */
package evlavia;

import app.mvc.model.Presenter;
import app.meldenor.callbacks.MyRankRequest;
import app.meldenor.callbacks.EvlaViaController;
import app.ranking.callbacks.RankingSubcontroller;
import app.services.CollectionUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.BundlesAndRows;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

public class PlayerRankingFragment extends EvlaViaBaseFragment {

    public PlayerAdapter adapter;

    /**
     * Set when a next-page request is sent and cleared by any page response; while true the scroll
     * listener sends no further next-page request. Previous-page requests do not check it.
     */
    private boolean nextPageLoading;

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Loads the next page once the visible rows reach within five of the end. For
                    // example, 10 visible rows from position 40 of 50 gives 50 >= 45. Advancing
                    // currentPage first means the next request, made once this page has arrived,
                    // asks for the following page.
                    if (!nextPageLoading && (visibleItemCount + firstVisibleItemPosition >= (totalItemCount - 5)) && totalItemCount > 1 && currentPage < model.getUserRanking().getTotalPages()) {
                        nextPageLoading = true;
                        controller.loadRankingPage(2, ++currentPage);
                    }
                    // Stepping back is not guarded by nextPageLoading, so each scroll event at the
                    // top row with currentPage above 1 sends a request and lowers currentPage
                    // again.
                    if (firstVisibleItemPosition <= 0 && currentPage > 1) {
                        controller.loadRankingPage(2, --currentPage);
                    }
                }
            }
        });
        // The adapter starts with an empty items list and is filled by onRefreshUi or
        // onDataLoaded.
        adapter = new PlayerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void setHeaderIcon(ImageView headerIcon) {
        headerIcon.setImageResource(R.drawable.icon_person_2);
        setHeaderTitle(headerIcon, getString(R.string.ui_label_name));
    }

    @Override
    public final void onRefreshUi() {
        super.refreshData();
        EvlaViaEntity.UserRanking userRanking = model.getUserRanking();
        if (userRanking != null) {
            EvlaViaEntity.UserItem[] userItems = userRanking.getUserItems();
            if (userItems != null) {
                // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and the
                // addAll calls in onDataLoaded would throw on it.
                adapter.items = new ArrayList<>(Arrays.asList(userItems));
                adapter.notifyDataSetChanged();
                // allItems is appended to without being cleared, so rows it held before stay ahead
                // of these; onDataLoaded reads its first and last entries as rank bounds.
                Collections.addAll(allItems, userItems);
                scrollToMyRank();
                showFooter();
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The scroll listener's next and previous requests count from this page number.
            currentPage = model.getUserRanking().getPage();
        }
        if (model.getUserRankInfo() == null) {
            // The footer is shown exactly when the model has user rank info.
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded(Bundle bundle, Object model) {
        notifyTabHost();
        if (model instanceof EvlaViaEntity) {
            EvlaViaEntity newModel = (EvlaViaEntity) model;
            // Cleared by any page response, including previous-page and top-button responses, not
            // just the next page.
            nextPageLoading = false;
            EvlaViaEntity.UserItem[] newItems = newModel.getUserRanking().getUserItems();

            // Ranks rise along both lists. An empty allItems takes the page in front, and an empty
            // page is dropped.
            int firstRank = allItems.isEmpty() ? Integer.MAX_VALUE : ((EvlaViaEntity.UserItem) allItems.get(0)).getRank();
            int lastRank = (newItems == null || newItems.length == 0) ? firstRank : newItems[newItems.length - 1].getRank();
            int biggestRank = allItems.isEmpty() ? Integer.MAX_VALUE : ((EvlaViaEntity.UserItem) CollectionUtils.getFromEnd(1, allItems)).getRank();

            // Example: stored ranks 21 to 40. A page ranked 1 to 20 ends at 20 < 21 and goes in
            // front; a page ranked 41 to 60 ends at 60 > 40 and goes at the end; a repeated page
            // 21 to 40 matches neither test and is dropped. With allItems empty both bounds are
            // Integer.MAX_VALUE, so any non-empty page goes in front.
            if (lastRank < firstRank) {
                allItems.addAll(0, Arrays.asList(newItems));
                adapter.items.addAll(0, Arrays.asList(newItems));
                adapter.notifyItemRangeInserted(0, newItems.length);
            } else if (lastRank > biggestRank) {
                //add to adapter
                Collections.addAll(allItems, newItems);
                adapter.items.addAll(Arrays.asList(newItems));
                adapter.notifyItemRangeInserted(adapter.items.size() - newItems.length, newItems.length);
            }
            // The flag is set only by the top button and is handled once, on the page 1 response, then removed, so later
            // pages do not jump back to the top. currentPage is reset from the response because
            // the loop in onClick leaves it at 0.
            if (params != null && params.getBoolean("topRequested", false) && newModel.getUserRanking().getPage() == 1) {
                // Page 1 has the lowest ranks, so by now it has been inserted at the front and
                // position 0 shows its first row.
                recyclerView.scrollToPosition(0);
                currentPage = newModel.getUserRanking().getPage();
                params.remove("topRequested");
            }
        } else if (model instanceof RankingPlayersDialogEntity) {
            // A dialog entity opens the player dialog with a fresh presenter; the activity must
            // implement Presenter.PresenterCallback, or the cast throws ClassCastException.
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) model;
            RankingSubcontroller rankingController = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            rankingController.callback = (Presenter.PresenterCallback) getActivity();
            DialogFactory.createDialog(PlayerDialog.class, entity, rankingController, bundle, null)
                    .show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void updateStats() {
        // Zero or negative points, hits or rank are shown as "-" rather than a number; with no
        // rank info in the model the footer texts are left as they were.
        EvlaViaEntity.UserRankInfo userRankInfo = model.getUserRankInfo();
        if (userRankInfo != null) {
            long points = userRankInfo.getPoints();
            if (points > 0) {
                pointsText.setText(NumberUtils.formatAbbreviated(points));
            } else {
                pointsText.setText("-");
            }

            int totalHits = userRankInfo.getTotalHits();
            if (totalHits > 0) {
                hitsText.setText(String.valueOf(totalHits));
            } else {
                hitsText.setText("-");
            }

            int rank = userRankInfo.getRank();
            if (rank > 0) {
                rankText.setText(String.valueOf(rank));
            } else {
                rankText.setText("-");
            }
        }
    }

    public final void scrollToMyRank() {

        // Does nothing until both the adapter and model exist and the model has rank info; the
        // scroll is handed to PlayerScrollCallback through ViewUtils2.whenSizeKnown.
        if (adapter != null && model != null) {
            EvlaViaEntity.UserRankInfo rankingInfo = model.getUserRankInfo();
            if (rankingInfo != null) {
                ViewUtils2.whenSizeKnown(recyclerView, new PlayerScrollCallback(this, rankingInfo));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.top_btn) {
            // params is created on demand because the page 1 request is marked in it.
            if (params == null) {
                params = new Bundle();
            }
            // Example: with currentPage 3 this requests pages 3, 2 and 1, since the post-decrement
            // passes the value before lowering it, and sets topRequested just before the page 1
            // request. With currentPage already 0 nothing is requested.
            while (currentPage != 0) {
                if (currentPage == 1) {
                    params.putBoolean("topRequested", true);
                }
                controller.loadRankingPage(2, currentPage--);
            }
        } else if (view.getId() == R.id.rank_btn && model.getUserRankInfo() != null) {
            // The controller must be an EvlaViaController for this cast. scrollToMyRank runs right
            // after the request is made and uses the rank info the model holds at that moment.
            AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class, new MyRankRequest(((EvlaViaController) controller).callback)).loadMyRank(2, "my");
            scrollToMyRank();
        }
    }

    /**
     * items is replaced by onRefreshUi and extended by onDataLoaded, each followed by the matching
     * notify call so RecyclerView stays in step with the list.
     */
    public final class PlayerAdapter extends RecyclerView.Adapter {

        public ArrayList<EvlaViaEntity.UserItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = BundlesAndRows.inflateRow(parent, R.layout.world_boss_ranking_item, parent, false);
            return new PlayerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            PlayerViewHolder viewHolder = (PlayerViewHolder) holder;

            final EvlaViaEntity.UserItem userItem = items.get(position);

            int userId = userItem.getUserId();

            TextView rankingNo = viewHolder.itemView.findViewById(R.id.ranking_number);
            rankingNo.setText(String.valueOf(userItem.getRank()));
            highlightRankText(rankingNo, userId);

            // clickListener is a field outside the adapter, so each bind overwrites it; the name
            // view gets the listener just made for this row's user id.
            clickListener = new PlayerItemClickListener(this, userId);

            final TextView nameText = viewHolder.itemView.findViewById(R.id.ranking_name);
            String playerName = userItem.getUserName();
            nameText.setText(playerName);
            // Passes true as the last argument, where the alliance list passes false.
            ViewUtils.setClickableStyle(refreshOwner().getActivity(), nameText, clickListener, true);
            final long points = userItem.getPoints();
            // When getPercentText returns null the points show alone, otherwise as the abbreviated
            // points followed by " - ", the percent text and "%".
            String rankPercent = getPercentText(points);
            final TextView pointsText = viewHolder.itemView.findViewById(R.id.ranking_points);
            if (rankPercent != null) {
                pointsText.setText(NumberUtils.formatAbbreviated(points) + " - " + rankPercent + "%");
            } else {
                pointsText.setText(NumberUtils.formatAbbreviated(points));
            }
            highlightRankText(pointsText, userId);

            EvlaViaEntity.UserRankInfo userRankingInfo = model.getUserRankInfo();
            // The background is set on both branches, transparent for other rows, because recycled
            // row views keep the color of their previous binding.
            boolean isCurrent = userRankingInfo != null && (userId == userRankingInfo.getUserId());

            int backgroundColor = (isCurrent ?
                    getResources().getColor(R.color.RankingCurrentUserBackground) : Color.TRANSPARENT);
            LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.ranking_row_layout);
            rowLayout.setBackgroundColor(backgroundColor);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Sets the text color on every call, light-theme color for the user in the model's rank
         * info and default otherwise, so recycled views never keep a highlight.
         */
        public final void highlightRankText(TextView nameText, int userId) {
            int colorId = getResources().getColor(R.color.TextColorInDefaultBackground);
            EvlaViaEntity.UserRankInfo userRankingInfo = model.getUserRankInfo();
            if (userRankingInfo != null && userId == userRankingInfo.getUserId()) {
                colorId = getResources().getColor(R.color.TextColorLightTheme);
            }
            nameText.setTextColor(colorId);
        }

        // the fragment that owns this adapter
        PlayerRankingFragment refreshOwner() {
            return PlayerRankingFragment.this;
        }
    }

    /**
     * Only wraps the row view; child views are found during each bind.
     */
    public final class PlayerViewHolder extends RecyclerView.ViewHolder {

        public PlayerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
