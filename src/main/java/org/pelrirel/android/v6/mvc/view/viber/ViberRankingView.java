/*
 * Shows a ranking of friends in a tab, loaded page by page and kept free of duplicates. A scroll
 * listener requests the next page when the user scrolls down near the end of the list.
 * onViewResult appends any new items to the adapter's list and copies the merged list back into
 * model.rankingItems. onRefreshUi rebuilds the adapter from the model at most once per 300 ms and
 * reschedules itself 500 ms later when called sooner. attachTo records the first visible row so
 * the next refresh can scroll back to it. The isRequestingPage and isUpdating flags keep page
 * requests from overlapping a pending request or a rebuild.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.callback.Callbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.viber.ViberFriendsController;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class ViberRankingView
        extends
        TabFragment<RankingEntity, ViberFriendsController>
        implements
        ViewResultListener {
    @Override
    public final boolean isSettlementView() {
        return false;
    }

    /**
     * rankings keeps every item seen, across pages and refreshes. currentPage is the last page
     * that contributed new items, starting from 0, so the first scroll request asks for page 1.
     * scrollPosition is set by attachTo.
     */
    private RecyclerView rankingList;
    private TextView emptyView;
    private int currentPage;
    private boolean isRequestingPage;
    private ArrayList<RankingEntity.RankingItem> rankings;
    private int scrollPosition;

    @Override
    public final int getViewId() {
        return R.layout.viber_ranking_tab;
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * super runs first. The view then registers for controller results so that loadFriends
     * responses reach onViewResult. The handler and retry runnable used by onRefreshUi's throttle
     * are created at the end of this method.
     */
    @Override
    public final void onChildLayoutReady(View container) {
        super.onChildLayoutReady(container);

        controller.setUpdateListener(this);

        emptyView = (TextView) container.findViewById(R.id.empty_view);
        rankingList = (RecyclerView) container.findViewById(R.id.ranking_list);
        rankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankingList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    // This override only delegates to the superclass; paging is driven entirely by
                    // onScrolled.
                    @Override
                    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public final void onScrolled(
                            RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A request is considered only while more pages exist, no request is
                        // pending, and onRefreshUi is not rebuilding the adapter.
                        if (!model.isLastPage && !isRequestingPage
                                && !isUpdating) {
                            int itemsCount = recyclerView.getAdapter()
                                    .getItemCount();
                            LinearLayoutManager llm = (LinearLayoutManager) recyclerView
                                    .getLayoutManager();
                            int lastVisibleItem = llm
                                    .findLastVisibleItemPosition();
                            // request the next page when scrolling down near the end of the list
                            if (lastVisibleItem >= itemsCount - 2
                                    && dy > 0) {
                                // For example, with 20 items, a downward scroll that makes
                                // position 18 visible triggers the request. The flag is set before
                                // the call so that further scroll events do not send duplicate
                                // requests.
                                isRequestingPage = true;
                                // currentPage only advances when a response adds new items. A page
                                // that brings nothing new is therefore asked for again on the next
                                // qualifying scroll.
                                controller.loadFriends(
                                        currentPage + 1);
                            }
                        }
                    }
                });
        // The no-argument Handler binds to the looper of the thread running this method, so the
        // retry runs on that same thread.
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public final void run() {
                onRefreshUi();
            }
        };
    }

    private boolean isUpdating;
    private Handler handler;
    private Runnable refreshRunnable;

    /**
     * This starts at 0 and elapsedRealtime counts from boot, so the first refresh always passes
     * the 300 ms check.
     */
    private long lastRefreshTime;

    /**
     * The layout is disabled on entry. The refresh branch re-enables it, while the throttled
     * branch leaves it disabled until the retry runs. For example, a call 200 ms after the last
     * refresh posts a retry for 500 ms later. removeCallbacks first means repeated early calls
     * collapse into a single pending retry.
     */
    @Override
    public final void onRefreshUi() {
        long currentTime = SystemClock.elapsedRealtime();
        long elapsed = currentTime - lastRefreshTime;
        disableLayout();
        if (elapsed > 300L) {
            isUpdating = true;

            // The list is created once and only ever grows. Model items are merged in with equals
            // checks, so a refresh never drops rows that were loaded by paging.
            if (rankings == null) {
                rankings = new ArrayList<>();
            }
            for (RankingEntity.RankingItem r : model.rankingItems) {
                if (!rankings.contains(r)) {
                    rankings.add(r);
                }
            }

            // The new adapter wraps the same list. Installing it resets the scroll, which is why a
            // saved non-zero scrollPosition is restored right afterwards.
            RankingAdapter adapter = new RankingAdapter(getActivity(), rankings,
                    emptyView);
            rankingList.setAdapter(adapter);

            if (scrollPosition != 0) {
                LinearLayoutManager llm = (LinearLayoutManager) rankingList
                        .getLayoutManager();
                llm.scrollToPosition(scrollPosition);
            }
            isUpdating = false;
            lastRefreshTime = SystemClock.elapsedRealtime();
            enableLayout();
        } else {
            // refreshed too recently - try again later
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 500L);
        }
    }

    /**
     * isRequestingPage is cleared for every result, including null, so a failed request can be
     * retried on the next scroll. Only a RankingEntity that arrives with a "page" parameter
     * changes the list.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle params) {
        isRequestingPage = false;
        if (result != null && result instanceof RankingEntity
                && params != null) {
            int page = params.getInt("page", -1);
            RankingEntity entity = (RankingEntity) result;
            if (page != -1) {
                RankingAdapter adapter = (RankingAdapter) rankingList
                        .getAdapter();
                int itemCount = adapter.getItemCount();
                boolean updatePage = false;
                // New items are appended to the adapter's own list. updatePage records whether
                // this page added anything, which decides whether currentPage moves forward.
                rankings = adapter.rankings;
                for (RankingEntity.RankingItem r : entity.rankingItems) {
                    if (!rankings.contains(r)) {
                        rankings.add(r);
                        updatePage = true;
                    }
                }
                if (updatePage) {
                    currentPage = page;
                }
                // The merged list is copied into model.rankingItems, so a later onRefreshUi that
                // rebuilds from the model keeps every loaded page. Setting isLastPage from the
                // response stops the scroll listener from asking for more.
                RankingEntity.RankingItem[] items = new RankingEntity.RankingItem[rankings
                        .size()];
                for (int i = 0; i < rankings.size(); i++) {
                    items[i] = rankings.get(i);
                }
                model.rankingItems = items;
                model.isLastPage = entity.isLastPage;
                // For example, with 20 rows before and 8 new items, this reports 8 rows inserted
                // at position 20. If nothing was new, it reports a range of 0.
                adapter.notifyItemRangeInserted(itemCount, adapter.getItemCount() - itemCount);
            }
        }
    }

    /**
     * Any pending throttled refresh is dropped so it cannot rebuild the list while the view is
     * paused. The null checks cover a pause that happens before onChildLayoutReady has run.
     */
    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * The adapter reads the outer view's rankings list directly; it does not copy it, so appends
     * made in onViewResult show up once notified.
     */
    private static final class RankingAdapter extends
            RecyclerView.Adapter {

        ArrayList<RankingEntity.RankingItem> rankings;
        private LayoutInflater inflater;
        private int avatarSize;
        private Context context;
        private View emptyView;

        /**
         * Besides returning the size, this shows emptyView when the list is null or empty and
         * hides it otherwise, on every call.
         */
        @Override
        public final int getItemCount() {
            if (rankings == null) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            } else {
                int count = rankings.size();
                if (count == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                return count;
            }
        }

        public RankingAdapter(
                Context c, ArrayList<RankingEntity.RankingItem> rankings, View empty) {
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.rankings = rankings;
            // dp67 is converted to pixels and used for both the placeholder size and the Picasso
            // resize.
            avatarSize = c.getResources().getDimensionPixelSize(R.dimen.dp67);
            context = c;
            emptyView = empty;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.viber_ranking_item,
                    parent, false);
            return new RankingViewHolder(view);
        }

        /**
         * Rank and level are formatted with "%d" in the default locale. The avatar is handled as
         * in the invite list: the placeholder is set first, then the URL has its escaped slashes
         * undone and "http:" turned into "https:" before Picasso loads it.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankingViewHolder h = (RankingViewHolder) holder;
            RankingEntity.RankingItem item = rankings.get(position);

            h.positionView.setText(String.format("%d", item.rank));

            h.nameView.setText(item.name);

            h.levelView.setText(String.format("%d", item.ioLevel));

            h.avatarView.setImageResourceId(R.drawable.img_avatar_personal_small);
            h.avatarView.setFailedImage(R.drawable.img_avatar_personal_small);
            h.avatarView.setImageSize(avatarSize, avatarSize);
            if (item.avatarUrl != null) {
                String url = item.avatarUrl.replace("\\/", "/")
                        .replace("http:", "https:");
                Picasso.get().load(url).resize(avatarSize, avatarSize)
                        .into(h.avatarView);
            }
        }

        private static final class RankingViewHolder extends RecyclerView.ViewHolder {

            protected URLImageView avatarView;
            protected TextView nameView;
            protected TextView levelView;
            protected TextView positionView;

            public RankingViewHolder(View itemView) {
                super(itemView);
                positionView = (TextView) itemView.findViewById(R.id.position);
                avatarView = (URLImageView) itemView
                        .findViewById(R.id.avatar);
                nameView = (TextView) itemView.findViewById(R.id.name);
                levelView = (TextView) itemView.findViewById(R.id.level);
            }
        }
    }

    /**
     * After super runs, this records the first visible row so the next onRefreshUi can scroll back
     * to it. It reads rankingList, so it relies on onChildLayoutReady having already bound that
     * field.
     */
    @Override
    public final void attachTo(Bundle params, PopupView<? extends Serializable, ? extends Controller> targetTab) {
        super.attachTo(params, targetTab);

        LinearLayoutManager llm = (LinearLayoutManager) rankingList
                .getLayoutManager();
        scrollPosition = llm.findFirstVisibleItemPosition();
    }
}
