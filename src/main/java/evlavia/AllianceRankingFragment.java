/*
 * Shows a paged alliance ranking in a RecyclerView and fills a footer with the stats from the
 * model's alliance ranking info. The scroll listener moves currentPage and asks the controller for
 * the next or previous page. Each response comes back through onDataLoaded, which compares ranks
 * and puts the page in front of or behind the rows already held in allItems and the adapter.
 * onRefreshUi replaces both lists with the model's current page and resets currentPage from it.
 * The adapter reads the model on every bind to color the row of the alliance named in the ranking
 * info, and the top and rank buttons jump to page 1 or request that alliance's own rank.
 */
package evlavia;

import app.mvc.model.Presenter;
import app.meldenor.callbacks.MyRankRequest;
import app.meldenor.callbacks.EvlaViaController;
import app.ranking.callbacks.RankingBase;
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
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.EvlaViaEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import ranking.RankingAlliancesDialog;

public class AllianceRankingFragment extends EvlaViaBaseFragment {

    /**
     * Null until onViewCreated creates it, which is why scrollToMyRank checks it before use.
     */
    public AllianceAdapter adapter;

    @Override
    public final void setHeaderIcon(ImageView headerIcon) {
        headerIcon.setImageResource(R.drawable.evolution_army);
        setHeaderTitle(headerIcon, getString(R.string.alliance));
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        // Each scroll callback checks both edges: near the bottom it advances currentPage and
        // loads that page, and at the top row it steps back one page and loads it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Example: 8 visible rows from position 37 of 50 gives 45 >= 45, so page
                    // currentPage+1 is requested. totalItemCount > 1 keeps an empty or one-row
                    // list from paging, and the totalPages bound stops requests after the last
                    // page.
                    if ((visibleItemCount + firstVisibleItemPosition >= (totalItemCount - 5)) && totalItemCount > 1 && currentPage < model.getAllianceRanking().getTotalPages()) {
                        controller.loadRankingPage(3, ++currentPage);
                    }
                    // findFirstVisibleItemPosition gives -1 when no row is visible and 0 at the
                    // top, and both count as the top here; currentPage > 1 keeps the page number
                    // from going below 1.
                    if (firstVisibleItemPosition <= 0 && currentPage > 1) {
                        controller.loadRankingPage(3,--currentPage);
                    }
                }
            }
        });
        // also load the page before the current one
        if (currentPage > 1) {
            // currentPage itself is lowered, so later scroll requests count from this earlier
            // page; its rows land above the current ones in onDataLoaded because their ranks are
            // lower.
            controller.loadRankingPage(3, --currentPage);
        }
        // The adapter starts with an empty items list and is filled by onRefreshUi or
        // onDataLoaded.
        adapter = new AllianceAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void updateStats() {
        // Zero or negative points, hits or rank are shown as "-" rather than a number; with no
        // ranking info in the model the footer texts are left as they were.
        EvlaViaEntity.AllianceRankingInfo allianceRankInfo = model.getAllianceRankingInfo();
        if (allianceRankInfo != null) {
            long points = allianceRankInfo.getPoints();
            if (points > 0) {
                pointsText.setText(NumberUtils.formatAbbreviated(points));
            } else {
                pointsText.setText("-");
            }
            int totalHits = allianceRankInfo.getTotalHits();
            if (totalHits > 0) {
                hitsText.setText(String.valueOf(totalHits));
            } else {
                hitsText.setText("-");
            }
            int rank = allianceRankInfo.getRank();
            if (rank > 0) {
                rankText.setText(String.valueOf(rank));
            } else {
                rankText.setText("-");
            }
        }
    }


    @Override
    public final void onRefreshUi() {
        super.refreshData();
        // Replaces the adapter contents and allItems with the model's page.
        // onDataLoaded uses allItems to decide where later pages go.
        EvlaViaEntity.AllianceRanking allianceRanking = model.getAllianceRanking();
        if (allianceRanking != null) {
            EvlaViaEntity.AllianceItem[] allianceItems = allianceRanking.getAllianceItems();
            if (allianceItems != null) {
                // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and the
                // addAll calls in onDataLoaded would throw on it.
                adapter.items = new ArrayList<>(Arrays.asList(allianceItems));
                adapter.notifyDataSetChanged();
                // Cleared first so allItems holds exactly this page, in the same order as
                // adapter.items; otherwise the first and last ranks read later would include rows
                // no longer shown.
                allItems.clear();
                Collections.addAll(allItems, allianceItems);
                scrollToMyRank();
                showFooter();
                emptyView.setVisibility(View.GONE);
            } else {
                // A ranking with null items shows the empty view but leaves whatever rows the
                // adapter already had.
                emptyView.setVisibility(View.VISIBLE);
            }
            // The scroll listener's next and previous requests count from this page number.
            currentPage = model.getAllianceRanking().getPage();
        }
        if (model.getAllianceRankingInfo() == null) {
            // The footer is shown exactly when the model has alliance ranking info.
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded(Bundle bundle, Object model) {
        // Runs for every response, page or dialog alike.
        notifyTabHost();
        if (model instanceof EvlaViaEntity) {
            EvlaViaEntity.AllianceItem[] newItems = ((EvlaViaEntity) model).getAllianceRanking().getAllianceItems();

            // Requires newItems to be non-empty, with ranks rising along both lists. An empty
            // allItems takes the page as it is.
            if (allItems.isEmpty()) {
                Collections.addAll(allItems, newItems);
                adapter.items.addAll(Arrays.asList(newItems));
                // The start index is taken after the add, so it equals the adapter's size before
                // the new rows.
                adapter.notifyItemRangeInserted(adapter.items.size() - newItems.length, newItems.length);
                return;
            }
            // Example: stored ranks 21 to 40. A page ranked 1 to 20 ends at 20 < 21 and goes in
            // front; a page ranked 41 to 60 ends at 60 > 40 and goes at the end; a page that
            // repeats 21 to 40 matches neither test and is dropped.
            int smallestRankOfAll = ((EvlaViaEntity.AllianceItem) allItems.get(0)).getRank();
            int lastRankOfNewItems = newItems[newItems.length - 1].getRank();
            int biggestRankOfAll = ((EvlaViaEntity.AllianceItem) CollectionUtils.getFromEnd(1, allItems)).getRank();
            
            if (lastRankOfNewItems < smallestRankOfAll) {
                //add to top
                allItems.addAll(0, Arrays.asList(newItems));
                adapter.items.addAll(0, Arrays.asList(newItems));
                // Only the inserted range is announced, so rows already bound are not redrawn as
                // in a full refresh.
                adapter.notifyItemRangeInserted(0, newItems.length);
            } else if (lastRankOfNewItems > biggestRankOfAll) {
                //add to adapter
                Collections.addAll(allItems, newItems);
                adapter.items.addAll(Arrays.asList(newItems));
                adapter.notifyItemRangeInserted(adapter.items.size() - newItems.length, newItems.length);
            }
        } else if (model instanceof RankingAlliancesDialogEntity) {
            // A dialog entity opens the alliance dialog with a fresh presenter; the activity must
            // implement Presenter.PresenterCallback, or the cast throws ClassCastException.
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) model;
            RankingBase rankingController = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            rankingController.callback = (Presenter.PresenterCallback) getActivity();
            DialogFactory.createDialog(RankingAlliancesDialog.class, entity, rankingController, bundle, null)
                    .show(getFragmentManager(), "playerDialog");
        }
    }

    public final void scrollToMyRank() {
        // Does nothing until both the adapter and model exist and the model has ranking info; the
        // scroll is handed to AllianceScrollCallback through ViewUtils2.whenSizeKnown.
        if (adapter != null && model != null) {
            EvlaViaEntity.AllianceRankingInfo rankingInfo = model.getAllianceRankingInfo();
            if (rankingInfo != null) {
                ViewUtils2.whenSizeKnown(recyclerView, new AllianceScrollCallback(this, rankingInfo));
            }
        }
    }


    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.top_btn) {
            // Requests page 1 and scrolls to position 0 at once, without waiting for that page;
            // currentPage is not changed here.
            controller.loadRankingPage(3, 1);
            recyclerView.scrollToPosition(0);
        } else if (view.getId() == R.id.rank_btn && model.getAllianceRankingInfo() != null) {
            // The controller must be an EvlaViaController for this cast. scrollToMyRank runs right
            // after the request is made and uses the ranking info the model holds at that moment.
            AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class, new MyRankRequest(((EvlaViaController) controller).callback)).loadMyRank(3, "my");
            scrollToMyRank();
        }
    }

    /**
     * items is replaced by onRefreshUi and extended by onDataLoaded, each followed by the matching
     * notify call so RecyclerView stays in step with the list.
     */
    public final class AllianceAdapter extends RecyclerView.Adapter {

        public ArrayList<EvlaViaEntity.AllianceItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both ranking fragments inflate this row layout; its number, name, points and row
            // views are looked up again on every bind.
            View view = BundlesAndRows.inflateRow(parent, R.layout.world_boss_ranking_item, parent, false);
            return new AllianceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            AllianceViewHolder viewHolder = (AllianceViewHolder) holder;

            final EvlaViaEntity.AllianceItem allianceItem = items.get(position);

            int allianceId = allianceItem.getAllianceId();

            TextView rankingNo = viewHolder.itemView.findViewById(R.id.ranking_number);
            rankingNo.setText(String.valueOf(allianceItem.getRank()));
            highlightRankText(rankingNo, allianceId);

            // clickListener is a field outside the adapter, so each bind overwrites it; the name
            // view gets the listener just made for this row's alliance id.
            clickListener = new AllianceItemClickListener(this, allianceId);


            final TextView nameText = viewHolder.itemView.findViewById(R.id.ranking_name);
            String allianceName = allianceItem.getAllianceName();
            nameText.setText(allianceName);
            ViewUtils.setClickableStyle(refreshOwner().getActivity(), nameText, clickListener, false);
            final long points = allianceItem.getPoints();
            // When getPercentText returns null the points show alone, otherwise as the abbreviated
            // points followed by " - ", the percent text and "%".
            String allianceDamage = getPercentText(points);
            final TextView pointsText = viewHolder.itemView.findViewById(R.id.ranking_points);
            if (allianceDamage != null) {
                pointsText.setText(NumberUtils.formatAbbreviated(points) + " - " + allianceDamage + "%");
            } else {
                pointsText.setText(NumberUtils.formatAbbreviated(points));
            }
            highlightRankText(pointsText, allianceId);


            EvlaViaEntity.AllianceRankingInfo allianceRankingInfo = model.getAllianceRankingInfo();
            // The background is set on both branches, transparent for other rows, because recycled
            // row views keep the color of their previous binding.
            boolean isCurrent = allianceRankingInfo != null && allianceId == allianceRankingInfo.getAllianceId();

            int backgroundColor = (isCurrent ? getResources().getColor(R.color.RankingCurrentUserBackground) : Color.TRANSPARENT);
            LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.ranking_row_layout);
            rowLayout.setBackgroundColor(backgroundColor);

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Sets the text color on every call, light-theme color for the alliance in the model's
         * ranking info and default otherwise, so recycled views never keep a highlight.
         */
        public final void highlightRankText(TextView nameText, int allianceId) {
            int colorId = getResources().getColor(R.color.TextColorInDefaultBackground);
            EvlaViaEntity.AllianceRankingInfo allianceRankingInfo = model.getAllianceRankingInfo();
            if (allianceRankingInfo != null && allianceId == allianceRankingInfo.getAllianceId()) {
                colorId = getResources().getColor(R.color.TextColorLightTheme);
            }
            nameText.setTextColor(colorId);
        }

        // the fragment that owns this adapter
        AllianceRankingFragment refreshOwner() {
            return AllianceRankingFragment.this;
        }
    }

    /**
     * Only wraps the row view; child views are found during each bind.
     */
    public final class AllianceViewHolder extends RecyclerView.ViewHolder {

        public AllianceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
