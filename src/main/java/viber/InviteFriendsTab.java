/*
 * Shows a paged, scrollable list of invitees with an invite button per row, and sends an
 * invitation after a second confirming tap. refreshViewContent builds an InviteAdapter over the
 * invitees list from the model. Scrolling near the end requests the next page through
 * ViberAsyncService, and onResult appends the new entries. Tapping an invitee's button puts a
 * confirmation row (a null list item) beneath it. Confirming calls resendInvite, which sends the
 * message, and a successful reply moves that invitee from invitees to sentInvites. The fragment
 * and adapter share one list, so changes made on either side are what the RecyclerView shows.
 */
package viber;

import app.util.BundleFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.map.holdings.HoldingsController;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity.InviteEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import app.controller.ScreenNavigator;
import app.ui.fragment.BaseMvcFragment;
import app.ui.fragment.TabContent;
import viber.relay.HandlerRelayTarget;
import viber.relay.BundleHandlerRelayCallback;
import viber.relay.BundleHandlerRelayCallbackAlt;

public class InviteFriendsTab extends BaseMvcFragment<InviteFriendEntity, HandlerRelayTarget> implements
		HoldingsController.HoldingsResultListener, InviteActionListener {

	public TextView emptyView;
	public RecyclerView recyclerView;

	/**
	 * Same list object as the adapter's items once an adapter exists; it may hold one null
	 * confirmation row besides the entities.
	 */
	public ArrayList<InviteEntity> invitees;
	/**
	 * Entities already invited, used to filter them out of every later page or refresh.
	 */
	public ArrayList<InviteEntity> sentInvites;
	/**
	 * Set when a next-page request goes out and cleared by any onResult, so scrolling sends at
	 * most one page request at a time.
	 */
	public boolean loadingMore;
	public int scrollPosition;
	public int currentPage;

	/**
	 * Created in onChildLayoutReady, which therefore has to run before refreshViewContent can take
	 * its delayed branch.
	 */
	public Handler handler;
	public Runnable refreshTask;
	/**
	 * True only while refreshViewContent rebuilds the adapter, so the scroll listener requests no
	 * page during the rebuild.
	 */
	public boolean refreshing;

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void onTabChanged(Bundle data, TabContent<? extends Serializable, ? extends ScreenNavigator> from) {
		// Remembers the first fully visible row so the next refreshViewContent can scroll back to
		// it.
		scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
			.findFirstCompletelyVisibleItemPosition();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Bundle data, Object handledModel) {
		// Cleared for any result, failed ones included, so paging can resume.
		loadingMore = false;
		if (handledModel != null && handledModel instanceof ViberMessageEntity) {
			if (((ViberMessageEntity) handledModel).isSuccess()) {
				showToastRes(R.string.invite_sent);
			} else {
				showImageToast(getString(R.string.viber_invitation_error), R.drawable.img_system_messages_negative, 0);
			}
			// The "position" key is the invitee's index, set by resendInvite as the confirmation
			// row's index minus one.
			if (((ViberMessageEntity) handledModel).isSuccess() && data != null && data.containsKey("position")) {
				int position = data.getInt("position");
				InviteAdapter adapter = (InviteAdapter) recyclerView.getAdapter();
				invitees = adapter.items;
				InviteEntity remove = invitees.remove(position);
				sentInvites.add(remove);
				adapter.notifyItemRemoved(position);
				// Every row is rebound because each row captures its position when bound, and
				// those positions shift after a removal.
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());
			}

		} else if (handledModel != null && handledModel instanceof InviteFriendEntity && data != null) {
			// Only page replies carry "page"; without it the reply changes nothing here.
			int page = data.getInt("page", -1);
			InviteFriendEntity newModel = (InviteFriendEntity) handledModel;
			if (page != -1) {
				RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView
					.getAdapter();
				int currentCount = adapter.getItemCount();
				invitees = ((InviteAdapter) adapter).items;
				for (InviteEntity e : newModel.getInviteEntities()) {
					// Skips entries already listed or already invited, so overlapping pages add no duplicates.
					if (!invitees.contains(e) && !sentInvites.contains(e)) {
						invitees.add(e);
					}
				}
				currentPage = page;
				// Copies the merged list back into the model so a later refreshViewContent sees
				// every page loaded so far.
				InviteEntity[] entities = new InviteFriendEntity.InviteEntity[invitees.size()];
				for (int i = 0; i < invitees.size(); i++) {
					entities[i] = invitees.get(i);
				}
				model.setInviteFriendList(entities);
				model.setLastPage(newModel.isLastPage());
				// With 10 rows before and 4 new unique entries, this inserts rows 10 to 13.
				adapter.notifyItemRangeInserted(currentCount, adapter.getItemCount() - currentCount);
			}
		}
	}

	@Override
	public void onViewPaused() {
		super.onViewPaused();
		if (handler != null && refreshTask != null) {
			// Drops a pending delayed refresh so it does not run while the view is paused.
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View rootView) {
		controller.updateListener = this;
		emptyView = (TextView) rootView.findViewById(R.id.empty_view);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.invite_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Skips loading on the last page, while a request is pending, or during a rebuild.
				if (!model.isLastPage() && !loadingMore && !refreshing) {
					if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
						return;
					}
					int itemCount = recyclerView.getAdapter().getItemCount();
					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
					int visibleThreshold = 2;

					// With 20 items and a threshold of 2, the next page loads once row 18 is fully
					// visible, and only while scrolling down.
					if (lastVisibleItem >= itemCount - visibleThreshold && dy > 0) {
						loadingMore = true;
						int nextPage = currentPage + 1;
						Bundle bundle = new Bundle();
						bundle.putInt("page", nextPage);
						AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
							new BundleHandlerRelayCallback(controller, controller.navigationListener, bundle)).loadInviteList(nextPage);
					}
				}
			}
		});
		handler = new Handler();
		refreshTask = new Runnable() {
			@Override
			public void run() {
				refreshViewContent();
			}
		};
	}

	@Override
	public void refreshViewContent() {
		// Time since boot. Refreshes at or below 300 ms are posted again after 500 ms rather than
		// run now.
		long currentTime = SystemClock.elapsedRealtime();
		disableLayout();
		if (currentTime > 300) {
			refreshing = true;
			if (sentInvites == null) {
				sentInvites = new ArrayList<InviteEntity>();
			}
			if (invitees == null) {
				invitees = new ArrayList<InviteEntity>();
			}
			// Merges model entries into the existing list without duplicates or entries already
			// sent, so rows kept from earlier pages survive a refresh.
			for (InviteEntity entity : model.getInviteEntities()) {
				if (!invitees.contains(entity) && !sentInvites.contains(entity)) {
					invitees.add(entity);
				}

			}
			// A new adapter is built on every refresh, and it shares invitees by reference.
			recyclerView.setAdapter(new InviteAdapter(getActivity(), invitees, emptyView, this));
			if (scrollPosition != 0) {
				((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(scrollPosition);
			}
			refreshing = false;
			enableLayout();
		} else {
			// Removing first keeps at most one delayed refresh pending.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 500);
		}
	}

	@Override
	public int getViewId() {
		return R.layout.viber_invite_tab;
	}

	/**
	 * Renders two row kinds from one list: an entity gives an invite row, and a null gives the
	 * confirmation row.
	 */
	public static final class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public LayoutInflater inflater;
		public ArrayList<InviteEntity> items;
		public InviteActionListener listener;
		public int avatarSize;
		public View emptyView;

		public InviteAdapter(Context context, ArrayList<InviteEntity> items, View emptyView,
			InviteActionListener listener) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.listener = listener;
			this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
			this.emptyView = emptyView;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				return new InviteViewHolder(inflater.inflate(R.layout.invite_friend_item, parent, false));
			} else {
				return new ConfirmViewHolder(inflater.inflate(R.layout.confirm_viber_invite_sent, parent, false));
			}
		}

		/**
		 * Also shows the empty view when the list is null or empty and hides it otherwise, because
		 * RecyclerView calls this whenever it lays out rows.
		 */
		@Override
		public int getItemCount() {
			if (items != null) {
				int size = items.size();
				if (size == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				return size;
			} else {
				emptyView.setVisibility(View.VISIBLE);
				return 0;
			}
		}

		@Override
		public int getItemViewType(final int position) {
			// 1 means the confirmation row, 0 an invitee row.
			return items.get(position) == null ? 1 : 0;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (getItemViewType(position) == 0) {
				final InviteEntity entity = items.get(position);
				final InviteViewHolder invHolder = (InviteViewHolder) holder;

				// The placeholder and failure images stay in place when there is no URL or the
				// Picasso load fails.
				invHolder.avatar.setImageResourceId(R.drawable.img_avatar_personal_small);
				invHolder.avatar.setFailedImage(R.drawable.img_avatar_personal_small);
				invHolder.avatar.setImageSize(avatarSize, avatarSize);
				if (entity.getAvatarUrl() != null) {
					// Unescapes JSON-style escaped slashes and forces HTTPS before loading.
					String url = entity.getAvatarUrl().replace("\\/", "/").replace("http:", "https:");
					RequestCreator rc = Picasso.get()
						.load(url);
					rc.config(Bitmap.Config.ARGB_8888);
					rc.resize(avatarSize, avatarSize);
					rc.into(invHolder.avatar);
				}

				invHolder.nameText.setText(entity.getName());
				View.OnClickListener onClick = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							// Shows the confirmation row (a null item) right below the clicked invitee,
							// or removes it when it is already there.
							ArrayList<InviteEntity> list = items;
							int confirmIndex;
							if (list.contains(null)) {
								confirmIndex = list.indexOf(null);
							} else {
								confirmIndex = -1;
							}
							// Example with [A,B,C]: tapping B inserts a null at 2, giving
							// [A,B,null,C], and tapping B again removes it. Tapping A instead
							// moves the null from 2 to 1, giving [A,null,B,C].
							int target = position;
							int next = target + 1;
							// On the last row, next equals the list size, so a null is appended.
							if (target == list.size() - 1) {
								if (confirmIndex == -1) {
									list.add(next, null);
									notifyItemInserted(next);
									notifyItemRangeChanged(next, getItemCount() - next);
								} else {
									// Removing the confirmation row first shifts later indices
									// down by one, so target moves to next only when that row sat
									// at or after next.
									if (confirmIndex >= next) {
										target = next;
									}
									list.remove(confirmIndex);
									list.add(target, null);
									notifyItemMoved(confirmIndex, target);
									notifyItemRangeChanged(0, getItemCount());
								}
							} else if ((next < list.size() ? list.get(next) : null) == null) {
								list.remove(next);
								notifyItemRemoved(next);
								notifyItemRangeChanged(next, getItemCount() - next);
							} else if (confirmIndex == -1) {
								list.add(next, null);
								notifyItemInserted(next);
								notifyItemRangeChanged(0, getItemCount());
							} else {
								if (confirmIndex >= next) {
									target = next;
								}
								list.remove(confirmIndex);
								list.add(target, null);
								notifyItemMoved(confirmIndex, target);
								notifyItemRangeChanged(0, getItemCount());
							}
						}
					}
				};
				invHolder.inviteButton.setOnClickListener(onClick);

			} else {
				ConfirmViewHolder confirmHolder = (ConfirmViewHolder) holder;
				confirmHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							((InviteFriendsTab) listener).resendInvite(InviteAdapter.this, position);
						}
					}
				});
			}
		}
	}

	public static final class InviteViewHolder extends RecyclerView.ViewHolder {
		public final URLImageView avatar;
		public final TextView nameText;
		public final Button inviteButton;

		public InviteViewHolder(View v) {
			super(v);
			avatar = (URLImageView) v.findViewById(R.id.avatar);
			nameText = (TextView) v.findViewById(R.id.name);
			inviteButton = (Button) v.findViewById(R.id.invite);
		}
	}

	public static final class ConfirmViewHolder extends RecyclerView.ViewHolder {
		public final Button confirmButton;

		public ConfirmViewHolder(View v) {
			super(v);
			confirmButton = (Button) v.findViewById(R.id.confirm);
		}
	}

	/**
	 * Removes the confirmation row at position and sends a message to the Viber id of the invitee
	 * just above it. The invitee itself stays in the list until onResult gets a successful reply
	 * carrying its index. If position is 0 there is no row above it, and the get throws.
	 */
	public void resendInvite(InviteAdapter adapter, int position) {
		// Read before the removal below, while position minus one still holds the invitee.
		InviteEntity doomedSentEntity = adapter.items.get((position - 1));
		adapter.items.remove(position);
		adapter.notifyItemRemoved(position);
		adapter.notifyItemRangeChanged(0, adapter.getItemCount());
		AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
			new BundleHandlerRelayCallbackAlt(controller, controller.navigationListener, BundleFactory.withInt(position - 1, "position")))
			.sendViberMessage(new String[] { URLEncoder.encode(doomedSentEntity.getViberId()) }, 1);

	}
}
