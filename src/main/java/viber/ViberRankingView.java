package viber;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.map.holdings.HoldingsController;

import app.controller.ScreenNavigator;
import app.ui.fragment.BaseMvcFragment;
import app.ui.fragment.TabContent;

import viber.relay.ViberRelayTarget;
import viber.relay.ViberTargetBundleRelayCallback;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

/**
 * Paged friend ranking: each new page is appended with duplicates skipped, and refreshes less than
 * 300 ms apart are deferred.
 */
public class ViberRankingView extends BaseMvcFragment<RankingEntity, ViberRelayTarget> implements HoldingsController.HoldingsResultListener {
    public TextView emptyView;
    public RecyclerView rankingList;
    public ArrayList<RankingEntity.RankingItem> rankings;
    public int page;
    /**
     * loading is set from a page request until any reply arrives; updating is set while the list
     * is rebuilt. Either one blocks paging.
     */
    public boolean loading;
    public boolean updating;
    public int firstVisiblePosition;
    public Handler handler;
    public Runnable refreshTask;
    public long lastRefreshTime;

    @Override
    public final int getViewId() {
        return R.layout.viber_ranking_tab;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        controller.updateListener = this;
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        rankingList = (RecyclerView) view.findViewById(R.id.ranking_list);
        rankingList.setLayoutManager(new LinearLayoutManager(getContext()));
        rankingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // No further page is requested after the last page, or while a request or rebuild
                // is in progress.
                if (model.isLastPage() || loading || updating) {
                    return;
                }

                int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

                int count = recyclerView.getAdapter().getItemCount();

                // Load the next page when the end of the list is reached while scrolling down
                if (lastVisible >= count - 2 && dy > 0) {
                    loading = true;
                    ViberRelayTarget target = controller;
                    int nextPage = page + 1;
                    Bundle bundle = new Bundle();
                    // The page number travels in the bundle so onDataReceived can tell a paging
                    // reply from other replies.
                    bundle.putInt("page", nextPage);
                    AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
                            new ViberTargetBundleRelayCallback(target, target.navigationListener, bundle)).loadFriends(nextPage);
                }
            }
        });

        handler = new Handler();
        refreshTask = new Runnable() {
            @Override
            public final void run() {
                ViberRankingView.this.refreshViewContent();
            }
        };
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void refreshViewContent() {

        // lastRefreshTime starts at 0, so the first call sees the whole uptime and always
        // refreshes.
        long elapsedTime = SystemClock.elapsedRealtime() - lastRefreshTime;

        // In the deferred branch, input stays disabled until the delayed run completes.
        disableLayout();

        // Refresh only if more than 300ms passed since last refresh,
        // otherwise schedule a delayed refresh.

        if (elapsedTime > 300) {

            updating = true;

            // rankings is kept across refreshes; model items not already present are appended.
            if (rankings == null) {
                rankings = new ArrayList<>();
            }

            for (RankingEntity.RankingItem i : model.getRankingItems()) {
                if (!rankings.contains(i))
                    rankings.add(i);
            }

            // Replacing the adapter resets the scroll position, so the position saved on tab
            // change is restored.
            RankingAdapter rankingsAdapter = new RankingAdapter(getActivity(), rankings, emptyView);
            rankingList.setAdapter(rankingsAdapter);

            if (firstVisiblePosition != 0)
                ((LinearLayoutManager) rankingList.getLayoutManager()).scrollToPosition(firstVisiblePosition);

            updating = false;
            lastRefreshTime = SystemClock.elapsedRealtime();
            enableLayout();

        } else {

            // Removing the pending task first merges rapid calls into a single run 500 ms later,
            // which is past the 300 ms limit.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 500L);
        }
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onResult(Bundle bundle, Object o) {
        // Cleared for any reply, so a failed or unrelated response does not block paging for good.
        loading = false;

        if (o != null && o instanceof RankingEntity && bundle != null) {
            // -1 marks replies that did not come from a page request.
            int page = bundle.getInt("page", -1);

            if (page != -1) {

                RankingAdapter rankingsAdapter = ((RankingAdapter) rankingList.getAdapter());
                int oldItemCount = rankingsAdapter.getItemCount();

                // The adapter's list and rankings become the same list object, so appends below
                // show up in the adapter.
                rankings = rankingsAdapter.items;

                RankingEntity temp = (RankingEntity) o;

                boolean changed = false;

                for (RankingEntity.RankingItem i : temp.getRankingItems()) {
                    if (!rankings.contains(i)) {
                        rankings.add(i);
                        changed = true;
                    }
                }

                // The page advances only when new items arrived; otherwise the next scroll asks
                // for the same page again.
                if (changed)
                    this.page = page;

                // The model is given the merged list, so a later refreshViewContent rebuilds with
                // every page loaded so far.
                RankingEntity.RankingItem[] a = new RankingEntity.RankingItem[this.rankings.size()];
                for (int i = 0; i < this.rankings.size(); i++)
                    a[i] = this.rankings.get(i);

                model.rankingItems = a;
                model.setLastPage(((RankingEntity) o).isLastPage());

                rankingsAdapter.notifyItemRangeInserted(oldItemCount, rankingsAdapter.getItemCount() - oldItemCount);
            }
        }
    }

    @Override
    public final void onTabChanged(Bundle bundle, TabContent<? extends Serializable, ? extends ScreenNavigator> tabContent) {
        // Saved here and restored by refreshViewContent after the adapter is replaced.
        firstVisiblePosition = ((LinearLayoutManager) rankingList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        // Cancels any deferred refresh so it does not run after leaving the screen.
        if (handler != null && refreshTask != null)
            handler.removeCallbacks(refreshTask);
    }

    public final static class RankingViewHolder extends RecyclerView.ViewHolder {
        public final TextView positionText;
        public final URLImageView avatar;
        public final TextView nameText;
        public final TextView levelText;

        public RankingViewHolder(View itemView) {
            super(itemView);

            positionText = (TextView) itemView.findViewById(R.id.position);
            avatar = (URLImageView) itemView.findViewById(R.id.avatar);
            nameText = (TextView) itemView.findViewById(R.id.name);
            levelText = (TextView) itemView.findViewById(R.id.level);
        }
    }

    public final static class RankingAdapter extends RecyclerView.Adapter {
        public LayoutInflater layoutInflater;
        public ArrayList<RankingEntity.RankingItem> items;
        public View emptyView;
        public int itemSize;

        RankingAdapter(Context context, ArrayList<RankingEntity.RankingItem> items, TextView emptyView) {
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
            this.emptyView = emptyView;
        }

        @Override
        public final int getItemCount() {
            if (items == null) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            }
            int size = items.size();
            emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
            return size;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = layoutInflater.inflate(R.layout.viber_ranking_item, parent, false);
            return new RankingViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RankingViewHolder rankingHolder = (RankingViewHolder) holder;
            RankingEntity.RankingItem item = items.get(position);

            rankingHolder.positionText.setText(String.format("%d", item.rank));
            
            rankingHolder.nameText.setText(item.getName());
            rankingHolder.levelText.setText(String.format("%d", item.ioLevel));

            rankingHolder.avatar.setImageResourceId(R.drawable.img_avatar_personal_small);
            rankingHolder.avatar.setFailedImage(R.drawable.img_avatar_personal_small);
            rankingHolder.avatar.setImageSize(itemSize, itemSize);

            if (item.getAvatarUrl() != null) {
                RequestCreator request = Picasso.get()
                        .load(item.getAvatarUrl().replace("\\/", "/").replace("http:", "https:"));
                request.config(Bitmap.Config.ARGB_8888);
                request.resize(itemSize, itemSize);
                request.into(rankingHolder.avatar);
            }
        }
    }
}
