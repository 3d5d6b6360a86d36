/*
 * Lists Viber friends who can be invited, loading more pages as the user scrolls down. Friends
 * already listed or already invited are never added twice. The invites list is shared with the
 * adapter as its items, and a null entry in it stands for the confirmation row. Tapping a friend's
 * invite button puts that null row just below the friend. Its confirm button calls sendInvite,
 * which removes the row and sends the message. A successful result moves the friend into
 * sentInvites, and later refreshes and page loads skip anyone in that list.
 */
package viber;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import controllers.InviteController;
import controllers.InviteListCallback;
import controllers.SendInviteCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

import app.map.holdings.HoldingsController.HoldingsResultListener;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;

public class ViberInviteFriendsFragment extends TabChildFragment<InviteFriendEntity, InviteController>
		implements HoldingsResultListener {

	public TextView emptyView;
	public RecyclerView recyclerView;
	/**
	 * Same list object as the adapter's items once onRefreshUi has run. Results and click handlers
	 * change it in place.
	 */
	public ArrayList<InviteFriendEntity.InviteEntity> invites;
	public ArrayList<InviteFriendEntity.InviteEntity> sentInvites;
	public Handler handler;
	public Runnable refreshRunnable;
	/**
	 * True while a page request is in flight, which limits paging to one outstanding request;
	 * cleared at the start of onResult.
	 */
	public boolean loading;
	/**
	 * Index of the last page merged in; the scroll listener requests page + 1.
	 */
	public int page;
	/**
	 * True while onRefreshUi rebuilds the adapter, so scrolling cannot start a page load
	 * meanwhile.
	 */
	public boolean updating;
	/**
	 * First fully visible row, saved on tab switch and restored by onRefreshUi when non-zero.
	 */
	public int scrollPosition;

	@Override
	public final void onResult(Bundle data, Object model) {
		// Cleared for every result so the scroll listener may request the next page again.
		loading = false;
		if (model != null && model instanceof ViberMessageEntity) {
			ViberMessageEntity messageEntity = (ViberMessageEntity) model;
			if (messageEntity.isSuccess()) {
				showErrorById(R.string.invite_sent);
			} else {
				showImageToast(getString(R.string.viber_invitation_error), R.drawable.img_system_messages_negative, 0);
			}
			// "position" is the friend row index passed by sendInvite. After a successful send the
			// friend moves to sentInvites, so refreshData will not list it again.
			if (messageEntity.isSuccess() && data != null && data.containsKey("position")) {
				int position = data.getInt("position");
				InviteAdapter adapter = (InviteAdapter) recyclerView.getAdapter();
				invites = adapter.items;
				InviteFriendEntity.InviteEntity invite = invites.remove(position);
				sentInvites.add(invite);
				adapter.notifyItemRemoved(position);
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());
			}
		} else if (model != null && model instanceof InviteFriendEntity && data != null) {
			// A -1 default means the callback bundle carried no "page" key, and the result is
			// ignored.
			int lastPage = data.getInt("page", -1);
			if (lastPage != -1) {
				InviteFriendEntity inviteFriendEntity = (InviteFriendEntity) model;
				InviteAdapter adapter = (InviteAdapter) recyclerView.getAdapter();
				int oldCount = adapter.getItemCount();
				InviteFriendEntity.InviteEntity[] friends = inviteFriendEntity.getInvites();
				invites = adapter.items;
				// contains skips friends already listed or already sent to when pages overlap.
				for (InviteFriendEntity.InviteEntity friend : friends) {
					if (!invites.contains(friend) && !sentInvites.contains(friend)) {
						invites.add(friend);
					}
				}
				page = lastPage;
				// The merged list is copied back into the model so later refreshes and the
				// last-page check reflect every page loaded so far.
				InviteFriendEntity.InviteEntity[] friendsToSend = new InviteFriendEntity.InviteEntity[invites.size()];
				for (int i = 0; i < invites.size(); i++) {
					friendsToSend[i] = invites.get(i);
				}
				((InviteFriendEntity) this.model).setInvites(friendsToSend);
				((InviteFriendEntity) this.model).setLastPage(inviteFriendEntity.isLastPage());
				// Example: 10 rows and a page of 4 friends, one of them already listed. Three rows
				// are appended, giving notifyItemRangeInserted(10, 3).
				adapter.notifyItemRangeInserted(oldCount,
						adapter.getItemCount() - oldCount);
			}
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		controller.listener = this;
		emptyView = view.findViewById(R.id.empty_view);
		recyclerView = view.findViewById(R.id.invite_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Loads only while more pages exist, no load or rebuild is running, and the user
				// is actually scrolling.
				if (!((InviteFriendEntity) model).isLastPage() && !loading && !updating
						&& recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
					int numItems = recyclerView.getAdapter().getItemCount();
					int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
							.findLastCompletelyVisibleItemPosition();
					// Example: with 20 rows, a last fully visible index of 18 meets the 20 - 2
					// threshold, and a downward scroll (dy > 0) triggers the load.
					if (lastVisibleItem >= numItems - 2 && dy > 0) {
						loading = true;
						int nextPage = page + 1;
						Bundle bundle = new Bundle();
						bundle.putInt("page", nextPage);
						AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
								new InviteListCallback(controller, controller.callback, bundle))
								.loadInviteList(nextPage);
					}
				}
			}
		});
		// The handler and runnable are used only to retry onRefreshUi after a delay; pauseView
		// cancels any pending retry.
		handler = new Handler();
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				onRefreshUi();
			}
		};
	}

	@Override
	public final void onTabSwitched(Bundle extraInfo, TabChild<? extends Serializable, ? extends Presenter> selectedTab) {
		scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
				.findFirstCompletelyVisibleItemPosition();
	}

	@Override
	public final void pauseView() {
		super.pauseView();
		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	@Override
	public final void onRefreshUi() {
		long now = SystemClock.elapsedRealtime();
		disableLayout();
		if (now > 300L) {
			updating = true;
			// Both lists survive across refreshes. A rebuilt adapter keeps earlier pages and any
			// confirmation row, and never re-adds anyone already sent an invite.
			if (sentInvites == null) {
				sentInvites = new ArrayList<>();
			}
			if (invites == null) {
				invites = new ArrayList<>();
			}
			for (InviteFriendEntity.InviteEntity friend : model.getInvites()) {
				if (!invites.contains(friend) && !sentInvites.contains(friend)) {
					invites.add(friend);
				}
			}
			// A new adapter is created on every refresh and given the fragment so its confirm rows
			// can call sendInvite.
			InviteAdapter adapter = new InviteAdapter(getActivity(), invites, emptyView);
			adapter.fragment = this;
			recyclerView.setAdapter(adapter);
			if (scrollPosition != 0) {
				((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(scrollPosition);
			}
			updating = false;
			enableLayout();
		} else {
			// Removing first keeps at most one retry queued, run 500 ms later.
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 500L);
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	public final void sendInvite(InviteAdapter adapter, int position) {
		// The confirmation row sits just below its friend, so the friend is at position - 1. The
		// row removed next is the confirmation row itself.
		InviteFriendEntity.InviteEntity friend = adapter.items.get(position - 1);
		adapter.items.remove(position);
		adapter.notifyItemRemoved(position);
		adapter.notifyItemRangeChanged(0, adapter.getItemCount());
		String[] recipients = new String[] { URLEncoder.encode(friend.getViberId()) };
		// position - 1 goes with the request so that onResult can remove the friend's row after a
		// successful send.
		Bundle bundle = androidx.browser.trusted.IntBundles.withInt(position - 1, "position");
		AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new SendInviteCallback(controller, controller.callback, bundle))
				.sendViberMessage(recipients, 1);
	}

	@Override
	public final int getViewId() {
		return R.layout.viber_invite_tab;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	/**
	 * Rows hold either a friend or null, and null stands for the single confirmation row.
	 */
	public static final class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public LayoutInflater inflater;
		public ArrayList<InviteFriendEntity.InviteEntity> items;
		public View emptyView;
		public int avatarSize;
		public ViberInviteFriendsFragment fragment;

		InviteAdapter(Context context, ArrayList<InviteFriendEntity.InviteEntity> items, View empty) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			avatarSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
			emptyView = empty;
		}

		@Override
		public int getItemCount() {
			if (items == null) {
				emptyView.setVisibility(View.VISIBLE);
				return 0;
			}
			int count = items.size();
			if (count == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			return count;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a friend row, type 1 the null confirmation row; onCreateViewHolder relies
			// on the same numbering.
			return items.get(position) != null ? 0 : 1;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
			final int size = avatarSize;
			if (getItemViewType(position) == 0) { // Friend item
				final InviteFriendEntity.InviteEntity friend = items.get(position);
				InviteViewHolder viewHolder = (InviteViewHolder) holder;
				URLImageView image = viewHolder.avatarImage;
				// Set placeholder and failed image resources
				image.setImageResourceId(R.drawable.img_avatar_personal_small);
				image.setFailedImage(R.drawable.img_avatar_personal_small);
				image.setTargetSize(size, size);

				// Load the image if there is a URL.
				if (friend.getAvatarUrl() != null) {
					// Escaped slashes are unescaped and http: is swapped for https: before the URL
					// is passed to Picasso.
					String url = friend.getAvatarUrl().replace("\\/", "/").replace("http:", "https:");
					RequestCreator requestCreator = Picasso.get().load(url);
					requestCreator.a();
					requestCreator.data.resize(size, size);
					requestCreator.into(image);
				}
				viewHolder.nameText.setText(friend.getName());
				viewHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Show or move the confirmation row right below this friend
						if (fragment != null) {
							int emptyItemPos = -1;
							if (items.contains(null)) {
								emptyItemPos = items.indexOf(null);
							}
							// movedItemPos is one less when the existing null sits above the
							// target, because removing it shifts later rows up by one.
							int movedItemPos = position + 1;
							if (position == items.size() - 1) {
								if (emptyItemPos == -1) {
									items.add(movedItemPos, null);
									notifyItemInserted(movedItemPos);
									notifyItemRangeChanged(movedItemPos, getItemCount() - movedItemPos);
								} else {
									if (emptyItemPos < movedItemPos) {
										movedItemPos--;
									}
									items.remove(emptyItemPos);
									items.add(movedItemPos, null);
									notifyItemMoved(emptyItemPos, movedItemPos);
									notifyItemRangeChanged(0, getItemCount());
								}
							} else {
								InviteFriendEntity.InviteEntity item = movedItemPos < items.size() ? items.get(movedItemPos) : null;
								if (item != null) {
									if (emptyItemPos == -1) {
										items.add(movedItemPos, null);
										notifyItemInserted(movedItemPos);
										notifyItemRangeChanged(0, getItemCount());
									} else {
										if (emptyItemPos < movedItemPos) {
											movedItemPos--;
										}
										items.remove(emptyItemPos);
										items.add(movedItemPos, null);
										notifyItemMoved(emptyItemPos, movedItemPos);
										notifyItemRangeChanged(0, getItemCount());
									}
								} else {
									items.remove(movedItemPos);
									notifyItemRemoved(movedItemPos);
									notifyItemRangeChanged(movedItemPos, getItemCount() - movedItemPos);
								}
							}
						}
					}
				});
			} else {
				/* Invite confirmation item */
				SentInviteViewHolder viewHolder = (SentInviteViewHolder) holder;
				viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (fragment != null) {
							// Passes this row's bound index, which sendInvite treats as the
							// confirmation row directly below the chosen friend.
							fragment.sendInvite(InviteAdapter.this, position);
						}
					}
				});
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == 0) {
				View friendView = inflater.inflate(R.layout.invite_friend_item, parent, false);
				return new InviteViewHolder(friendView);
			} else {
				View sentInviteView = inflater.inflate(R.layout.confirm_viber_invite_sent, parent, false);
				return new SentInviteViewHolder(sentInviteView);
			}
		}

		public static final class InviteViewHolder extends RecyclerView.ViewHolder {

			public final Button inviteButton;
			public final TextView nameText;
			public final URLImageView avatarImage;

			InviteViewHolder(View itemView) {
				super(itemView);
				avatarImage = itemView.findViewById(R.id.avatar);
				nameText = itemView.findViewById(R.id.name);
				inviteButton = itemView.findViewById(R.id.invite);
			}
		}

		public static final class SentInviteViewHolder extends RecyclerView.ViewHolder {
			public final Button confirmButton;

			SentInviteViewHolder(View itemView) {
				super(itemView);
				confirmButton = itemView.findViewById(R.id.confirm);
			}
		}
	}
}
