/*
 * Shows a paged list of friends the user can invite over Viber, with a confirmation row that opens
 * under a tapped friend. onRefreshUi builds an adapter from the model's entries, the scroll
 * listener asks the controller for the next page, and onViewResult handles both page results and
 * send results from the controller. inviteItems is the same list object the adapter shows, so it
 * is edited in place and the adapter is notified of each change. sentItems holds friends whose
 * invite succeeded, and every merge skips them. A null entry in the list marks the confirmation
 * row.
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
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.viber.ViberMessageController;
import org.pelrirel.android.v6.mvc.controller.callback.ViewCallbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class ViberInviteTab extends
        TabFragment<InviteFriendEntity, ViberMessageController> implements ViewResultListener,
        FriendInviteListener {

    /**
     * Set when a next-page request goes out and cleared by any controller result, so scrolling
     * doesn't fire a second request in the meantime.
     */
    private boolean loadingMore;
    /**
     * True only while onRefreshUi rebuilds the adapter; the scroll listener skips loading during
     * that time.
     */
    private boolean refreshing;
    /**
     * Last page number merged into the list; the next request asks for currentPage + 1.
     */
    private int currentPage;
    /**
     * First visible row, captured in attachTo and restored after the adapter is rebuilt; 0 means
     * no scroll is applied.
     */
    private int scrollPosition;
    private RecyclerView recyclerView;
    /**
     * Rows currently shown, shared by reference with the adapter's items, including the null
     * confirmation row when it is open.
     */
    private ArrayList<InviteFriendEntity.InviteEntity> inviteItems;
    /**
     * Friends removed after a successful send; merges from the model skip any entry found here.
     */
    private ArrayList<InviteFriendEntity.InviteEntity> sentItems;
    /**
     * Compared with SystemClock.elapsedRealtime in onRefreshUi to throttle rebuilds.
     */
    private long lastRefreshTime;
    /**
     * Created in onChildLayoutReady on the looper of the thread that runs it, and used to defer
     * onRefreshUi.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    private TextView emptyView;

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.viber_invite_tab;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Registers this tab for controller results, which arrive in onViewResult.
        controller.setUpdateListener(this);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.invite_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads only when more pages exist, no load or rebuild is running, and the list is
                // actively scrolling, so scrolling done while idle doesn't trigger it.
                if (!model.isLastPage
                        && !loadingMore
                        && !refreshing
                        && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    // With 20 rows (confirmation row included) the threshold is 18, so a downward
                    // scroll that shows row 18 or 19 requests the next page; dy > 0 ignores upward
                    // scrolls.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // load the next page when the end of the list is near
                    if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                        loadingMore = true;
                        // The page result comes back through onViewResult, which clears
                        // loadingMore and advances currentPage.
                        controller.loadInviteList(currentPage + 1);
                    }
                }
            }
        });
        handler = new Handler();

        // Lets onRefreshUi reschedule itself through the handler.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                onRefreshUi();
            }
        };
    }

    @Override
    public final void onRefreshUi() {
        long timePassed = SystemClock.elapsedRealtime() - lastRefreshTime;
        // The layout stays disabled until a rebuild finishes; on the deferred path the rescheduled
        // call re-enables it.
        disableLayout();
        // Rebuilds at once when more than 300 ms have passed since lastRefreshTime; otherwise any
        // pending rebuild is dropped and a single one runs 500 ms later, so a burst of calls
        // yields one rebuild.
        if (timePassed > 300) {
            refreshing = true;
            if (sentItems == null) {
                sentItems = new ArrayList<>();
            }
            if (inviteItems == null) {
                inviteItems = new ArrayList<>();
            }
            // contains compares with equals, so an entry already shown or already sent is not
            // added twice; new entries are appended after the existing rows in model order.
            for (InviteFriendEntity.InviteEntity inviteEntity: model.inviteEntities) {
                if (!inviteItems.contains(inviteEntity) && !sentItems.contains(inviteEntity)) {
                    inviteItems.add(inviteEntity);
                }
            }
            // A new adapter is set on each rebuild, which resets the scroll, so the saved position
            // is restored right after.
            InviteAdapter adapter = new InviteAdapter(getActivity(), inviteItems, this, emptyView);
            recyclerView.setAdapter(adapter);
            if (scrollPosition != 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPosition(scrollPosition);
            }
            refreshing = false;
            enableLayout();
        } else {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 500);
        }
    }

    @Override
    public final void onViewPaused() {
        super.onViewPaused();
        // Both are created in onChildLayoutReady, so they can be null if the layout never got
        // ready; cancelling keeps a deferred rebuild from running while paused.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Toggles or moves the confirmation row so it sits right below the tapped friend. Example: for
     * [A,B,C], tapping B inserts null at 2, giving [A,B,null,C]; tapping B again removes it;
     * tapping A then gives [A,null,B,C].
     */
    @Override
    public final void onItemConfirm(InviteAdapter adapter, int position) {
        int newItemPos;
        ArrayList<InviteFriendEntity.InviteEntity> rankingItems = adapter.items;
        // a null entry stands for the confirmation row
        int confirmCurrentPosition = -1;
        if (rankingItems.contains(null)) {
            confirmCurrentPosition = rankingItems.indexOf(null);
        }
        newItemPos = position + 1;
        // The tapped friend is the last row, so there is no next row to test, and the confirmation
        // row is appended or moved to the end.
        if (position == rankingItems.size() - 1) {
            if (confirmCurrentPosition == -1) {
                rankingItems.add(newItemPos, null);
                adapter.notifyItemInserted(newItemPos);
                adapter.notifyItemRangeChanged(newItemPos, adapter.getItemCount() - newItemPos);
            } else {
                // Removing an old row above the target shifts the target up by one. Example: for
                // [A,null,B,C], tapping C at 3 turns newItemPos 4 into 3; removal gives [A,B,C]
                // and insertion gives [A,B,C,null].
                if (confirmCurrentPosition < newItemPos) {
                    newItemPos --;
                }
                rankingItems.remove(confirmCurrentPosition);
                rankingItems.add(newItemPos, null);
                adapter.notifyItemMoved(confirmCurrentPosition, newItemPos);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        } else {
            InviteFriendEntity.InviteEntity nextItem = null;
            if (newItemPos < rankingItems.size()) {
                nextItem = rankingItems.get(newItemPos);
            }
            // The row below is already the confirmation row, so this tap closes it.
            if (nextItem == null) {
                rankingItems.remove(newItemPos);
                adapter.notifyItemRemoved(newItemPos);
                adapter.notifyItemRangeChanged(newItemPos, adapter.getItemCount() - newItemPos);
            } else {
                if (confirmCurrentPosition == -1) {
                    rankingItems.add(newItemPos, null);
                    adapter.notifyItemInserted(newItemPos);
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else {
                    // Example: for [A,null,B,C], tapping B at 2 turns newItemPos 3 into 2, and the
                    // list ends as [A,B,null,C].
                    if (confirmCurrentPosition < newItemPos) {
                        newItemPos --;
                    }
                    rankingItems.remove(confirmCurrentPosition);
                    rankingItems.add(newItemPos, null);
                    adapter.notifyItemMoved(confirmCurrentPosition, newItemPos);
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            }
        }
    }

    /**
     * Called from a confirmation row at position; the friend it belongs to is the row just above
     * it. Only the confirmation row is removed here. The friend stays until onViewResult reports a
     * successful send, and playerPosition goes to the controller with the request.
     */
    @Override
    public final void onInvite(InviteAdapter adapter, int position) {
        ArrayList<InviteFriendEntity.InviteEntity> rankingItems = adapter.items;
        int playerPosition = position - 1;
        InviteFriendEntity.InviteEntity friendToInvite = rankingItems.get(playerPosition);
        rankingItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        controller.sendViberMessage2(URLEncoder.encode(friendToInvite.viberId), playerPosition);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle data) {
        // Any result ends a pending page load, including a send result, so the scroll listener can
        // request again.
        loadingMore = false;
        if (model != null && model instanceof ViberMessageEntity) {
            if (((ViberMessageEntity) model).success) {
                showToastRes(R.string.invite_sent);
            } else {
                showImageToast(getString(R.string.viber_invitation_error), R.drawable.img_system_messages_negative, 0);
            }
            // position is the friend's index sent with the request. A confirmation row opened at
            // or above it since the send shifts it down by one. Only a successful send removes it.
            if (data != null && data.containsKey("position") && ((ViberMessageEntity) model).success) {
                int position = data.getInt("position");
                InviteAdapter adapter = (InviteAdapter) recyclerView.getAdapter();
                inviteItems = adapter.items;
                int confirmPosition = inviteItems.indexOf(null);
                if (confirmPosition != -1 && confirmPosition <= position) {
                    position++;
                }
                InviteFriendEntity.InviteEntity removedItem = inviteItems.remove(position);
                // Recording the friend keeps later page merges and refreshes from showing it
                // again.
                sentItems.add(removedItem);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }  else if (model != null && model instanceof  InviteFriendEntity && data != null) {
            // A result without a page key gets -1 and is ignored.
            int newPage = data.getInt("page", -1);
            InviteFriendEntity newModel = (InviteFriendEntity) model;
            if (newPage != -1) {
                InviteAdapter adapter = (InviteAdapter) recyclerView.getAdapter();
                int count = adapter.getItemCount();
                inviteItems = adapter.items;
                for (InviteFriendEntity.InviteEntity rankingItem : newModel.inviteEntities) {
                    if (!inviteItems.contains(rankingItem) && !sentItems.contains(rankingItem)) {
                        inviteItems.add(rankingItem);
                    }
                }
                currentPage = newPage;
                // The model is overwritten with the merged list, without the confirmation row,
                // so a refresh rebuilds from every loaded page.
                ArrayList<InviteFriendEntity.InviteEntity> loadedItems = new ArrayList<>(inviteItems);
                loadedItems.remove(null);
                InviteFriendEntity.InviteEntity[] rankingItemsArray = loadedItems.toArray(new InviteFriendEntity.InviteEntity[loadedItems.size()]);
                this.model.inviteEntities = rankingItemsArray;
                this.model.isLastPage = newModel.isLastPage;
                // count was taken before the merge, so only the appended rows are announced; for
                // example, 10 rows plus 5 new ones give an insert of 5 starting at 10.
                adapter.notifyItemRangeInserted(count, adapter.getItemCount() - count);
            }
        }
    }

    /**
     * When the tab is attached, records the first visible row so the next rebuild in onRefreshUi
     * scrolls back to it; recyclerView must already be set by onChildLayoutReady.
     */
    @Override
    public final void attachTo(Bundle data, PopupView<? extends Serializable, ? extends Controller> parent) {
        super.attachTo(data, parent);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollPosition = layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Adapter over the tab's list. The list is held by reference, so the tab edits items directly
     * and then calls the notify methods itself. Row type 0 is a friend and type 1 is the
     * confirmation row.
     */
    public static final class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<InviteFriendEntity.InviteEntity> items;
        FriendInviteListener listener;
        private Context context;
        private LayoutInflater inflater;
        private int itemSize;
        private View emptyView;

        public InviteAdapter(Context context, ArrayList<InviteFriendEntity.InviteEntity> inviteItems,
                             FriendInviteListener inviterFriendListener, View emptyView) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = inviteItems;
            this.listener = inviterFriendListener;
            // Avatar edge in pixels from the dp67 dimension, used for both the view size and the
            // Picasso resize.
            itemSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
            this.emptyView = emptyView;
        }

        // null entries are shown as the confirmation row
        @Override
        public int getItemViewType(int position) {
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View convertView;
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.invite_friend_item, parent, false);
                viewHolder = new InviteViewHolder(convertView);
            } else {
                convertView = inflater.inflate(R.layout.confirm_viber_invite_sent, parent, false);
                viewHolder = new ConfirmViewHolder(convertView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position is captured as final by the click listeners below, so it is the index at
            // bind time. The tab's notifyItemRangeChanged calls after each edit rebind rows, so
            // these captured indexes follow the list.
            if (getItemViewType(position) == 0) {
                InviteFriendEntity.InviteEntity inviteItem = items.get(position);
                InviteViewHolder viewHolder = (InviteViewHolder) holder;
                // The placeholder is set first so a recycled row doesn't keep a previous friend's
                // avatar, and rows without a URL keep the placeholder.
                viewHolder.avatar.setImageResourceId(R.drawable.img_avatar_personal_small);
                viewHolder.avatar.setFailedImage(R.drawable.img_avatar_personal_small);
                viewHolder.avatar.setImageSize(itemSize, itemSize);
                if (inviteItem.avatarUrl != null) {
                    // Unescapes each \/ into / and switches every http: to https: before loading.
                    String url = inviteItem.avatarUrl.replace("\\/", "/").replace("http:", "https:");
                    Picasso.get()
                            .load(url)
                            .resize(itemSize, itemSize)
                            .into(viewHolder.avatar);
                }
                viewHolder.nameText.setText(inviteItem.name);
                viewHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemConfirm(InviteAdapter.this, position);
                        }
                    }
                });
            } else {
                ConfirmViewHolder viewHolder = (ConfirmViewHolder) holder;
                viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onInvite(InviteAdapter.this, position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Also shows emptyView when there are no rows and hides it otherwise, so the empty
            // state follows each count query from RecyclerView; an open confirmation row counts as
            // a row.
            int size;
            if (items == null) {
                size = 0;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                size = items.size();
                if (size == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            return size;
        }

        private static final class InviteViewHolder extends RecyclerView.ViewHolder {
            protected URLImageView avatar;
            protected TextView nameText;
            protected Button inviteButton;

            public InviteViewHolder(View convertView) {
                super(convertView);
                avatar = (URLImageView) convertView.findViewById(R.id.avatar);
                nameText = (TextView) convertView.findViewById(R.id.name);
                inviteButton = (Button) convertView.findViewById(R.id.invite);
            }
        }

        private static final class ConfirmViewHolder extends RecyclerView.ViewHolder {
            protected Button confirmButton;
            public ConfirmViewHolder(View convertView) {
                super(convertView);
                confirmButton = (Button) convertView.findViewById(R.id.confirm);
            }
        }
    }

}
