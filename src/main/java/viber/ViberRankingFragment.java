/*
 * Shows a paged friend ranking that loads further pages as the user scrolls near its end.
 * onRefreshUi merges the model's rankings into the rankings list, attaches a new RankingAdapter
 * over that same list and restores the saved scroll position; calls that come too soon after the
 * last rebuild are postponed through the handler. A scroll listener requests page + 1 when the end
 * is near, guarded by the loading, refreshing and last-page flags. onResult appends new items to
 * the adapter's list, records the page, writes the whole list back to the model and reports the
 * inserted range. pauseView drops any postponed refresh.
 */
package viber;

import android.content.Context;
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

import java.io.Serializable;
import java.util.ArrayList;

import vibercontrollers.RankingRequestCallback;
import vibercontrollers.RankingController;

import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;

public class ViberRankingFragment extends TabChildFragment<RankingEntity, RankingController> implements
		HoldingsController.HoldingsResultListener {

	@Override
	public final void onResult(Bundle expectedResultBundle, Object obj) {
		// Cleared on every result, even an ignored one, so scrolling can request a page again.
		loading = false;
		if (obj != null && obj instanceof RankingEntity && expectedResultBundle != null) {
			// -1 marks a bundle with no page, and such a result is dropped.
			int page = expectedResultBundle.getInt("page", -1);
			if (page != -1) {
				boolean accepted = false;
				RankingEntity rankingEntity = (RankingEntity) obj;
				RankingAdapter adapter = (RankingAdapter) rankingList.getAdapter();
				int itemCount = adapter.getItemCount();
				// rankings is pointed at the adapter's own list, so items added here show up in
				// the adapter without rebuilding it. page advances only if at least one new item
				// arrived.
				rankings = adapter.items;
				for (RankingEntity.RankingItem fetchedRanking : rankingEntity.getRankings()) {
					if(!rankings.contains(fetchedRanking)) {
						rankings.add(fetchedRanking);
						accepted = true;
					}
				}
				if (accepted) {
					this.page = page;
				}
				// The model gets the full merged list, so a later onRefreshUi rebuild starts from
				// every loaded page.
				RankingEntity.RankingItem[] fetchedRankings = new RankingEntity.RankingItem[rankings.size()];
				for(int i = 0; i < rankings.size(); i++) {
					fetchedRankings[i] = rankings.get(i);
				}
				model.setRankings(fetchedRankings);
				model.setLastPage(rankingEntity.isLastPage());
				// itemCount was read before the merge: with 20 rows before and 15 new ones this
				// reports 15 rows inserted at position 20.
				adapter.notifyItemRangeInserted(itemCount, adapter.getItemCount() - itemCount);
			}
		}
	}

	public TextView emptyView;
	public RecyclerView rankingList;
	/**
	 * page is the last page that added rows; loading is true while a next-page request is pending;
	 * refreshing is true during an onRefreshUi rebuild.
	 */
	public int page;
	public boolean loading;
	public boolean refreshing;
	public Handler handler;
	public Runnable refreshRunnable;
	/**
	 * scrollPosition is saved on tab switch and restored on refresh; lastLoadTime is the
	 * elapsedRealtime value of the last rebuild.
	 */
	public int scrollPosition;
	public long lastLoadTime;
	public ArrayList<RankingEntity.RankingItem> rankings;

	@Override
	public final void onChildLayoutReady(final View view) {
		controller.resultListener = this;
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		rankingList = (RecyclerView) view.findViewById(R.id.ranking_list);
		rankingList.setLayoutManager(new LinearLayoutManager(getContext()));
		rankingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public final void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
				super.onScrolled(recyclerView, deltaX, deltaY);
				if (!model.isLastPage() && !loading && !refreshing) {
					int total = recyclerView.getAdapter().getItemCount();
					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
					// Loads more when the last fully visible row is within two of the end while
					// scrolling down; with 20 rows, index 18 triggers the request. The bundle
					// carries the page so onResult knows which page answered.
					if (lastVisible >= total - 2 && deltaY > 0) {
						loading = true;
						int nextPage = page + 1;
						Bundle bundle = new Bundle();
						bundle.putInt("page", nextPage);
						AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
								new RankingRequestCallback(controller, controller.listener, bundle)).loadFriends(nextPage);
					}
				}
			}
		});
		// new Handler() binds to the looper of the thread that runs this method.
		handler = new Handler();
		refreshRunnable = new Runnable() {
			@Override
			public final void run() {
				onRefreshUi();
			}
		};
	}

	@Override
	public final void onTabSwitched(Bundle expectedResultBundle, TabChild<? extends Serializable, ? extends Presenter> source) {
		// Stores the first fully visible row, which onRefreshUi scrolls back to.
		scrollPosition = ((LinearLayoutManager) rankingList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
	}

	@Override
	public final void pauseView() {
		super.pauseView();
		if(handler != null && refreshRunnable != null) {
			// Removes a postponed refresh so it cannot run while the view is paused.
			handler.removeCallbacks(refreshRunnable);
		}
	}

	@Override
	public final void onRefreshUi() {
		long currentTime = SystemClock.elapsedRealtime();
		long delta = currentTime - lastLoadTime;
		// Both branches disable the layout, but only the rebuild re-enables it, so a postponed
		// refresh leaves the layout disabled until it runs.
		disableLayout();
		// Rebuilds only when more than 300 ms have passed since the last rebuild. Otherwise any
		// pending run is removed before a new one is posted 500 ms later, so repeated calls
		// collapse into one.
		if (delta > 300) {
			refreshing = true;
			// The list is kept across refreshes, and model rows are merged in only if they are not
			// already present by equality.
			if (rankings == null) {
				rankings = new ArrayList<>();
			}
			for (RankingEntity.RankingItem fetchedRanking : model.getRankings()) {
				if(!rankings.contains(fetchedRanking)) {
					rankings.add(fetchedRanking);
				}
			}
			Context context = getActivity();
			RankingAdapter adapter = new RankingAdapter();
			adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adapter.items = rankings;
			adapter.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
			adapter.emptyView = emptyView;
			rankingList.setAdapter(adapter);
			// Position 0 is where a new adapter starts anyway, so only other positions need an
			// explicit scroll.
			if (scrollPosition != 0) {
				rankingList.getLayoutManager().scrollToPosition(scrollPosition);
			}
			refreshing = false;
			lastLoadTime = SystemClock.elapsedRealtime();
			enableLayout();
		} else {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 500);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.viber_ranking_tab;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	/**
	 * Caches the rank, avatar, name and level views of one viber_ranking_item row.
	 */
	public static final class RankingViewHolder extends RecyclerView.ViewHolder {
		public final TextView position;
		public final URLImageView avatar;
		public final TextView name;
		public final TextView level;

		public RankingViewHolder(View view) {
			super(view);
			position = (TextView) view.findViewById(R.id.position);
			avatar = (URLImageView) view.findViewById(R.id.avatar);
			name = (TextView) view.findViewById(R.id.name);
			level = (TextView) view.findViewById(R.id.level);
		}
	}

	/**
	 * getItemCount also shows the empty view when the list is null or empty and hides it
	 * otherwise.
	 */
	public static final class RankingAdapter extends RecyclerView.Adapter {
		public ArrayList<RankingEntity.RankingItem> items;
		public LayoutInflater inflater;
		public int avatarSize;
		public View emptyView;

		@Override
		public final int getItemCount() {
			if (items == null) {
				emptyView.setVisibility(View.VISIBLE);
				return 0;
			}
			else {
				int size = items.size();
				if (size == 0) {
					emptyView.setVisibility(View.VISIBLE);
					return size;
				} else {
					emptyView.setVisibility(View.GONE);
					return size;
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.viber_ranking_item, parent, false);
			return new RankingViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
			RankingEntity.RankingItem item = items.get(position);
			// Rank and level are formatted as decimal integers with the default locale.
			String sRank = String.format("%d", item.getRank());
			rankingViewHolder.position.setText(sRank);
			rankingViewHolder.name.setText(item.getName());
			String sLevel = String.format("%d", item.getLevel());
			rankingViewHolder.level.setText(sLevel);
			URLImageView avatar = rankingViewHolder.avatar;
			// The placeholder is reset on every bind so a recycled row does not show an earlier
			// avatar; the URL gets the same slash and https rewrite as the invite list.
			avatar.setImageResourceId(R.drawable.img_avatar_personal_small);
			avatar.setFailedImage(R.drawable.img_avatar_personal_small);
			avatar.setImageSize(avatarSize, avatarSize);
			if (item.getAvatar() != null) {
				String url = item.getAvatar().replace("\\/", "/").replace("http:", "https:");
				RequestCreator request = Picasso.get().load(url);
				request.a();
				request.b.a(avatarSize, avatarSize);
				request.into(avatar);
			}
		}
	}

}
