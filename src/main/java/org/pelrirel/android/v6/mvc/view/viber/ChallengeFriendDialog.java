/*
 * A dialog that lists friends the player can challenge through the Viber service, paging in more
 * friends as the list is scrolled. ChallengeActions makes the async service calls and hands each
 * answer back to onViewResult with a Bundle describing the request. onViewResult then either
 * removes the challenged friend's row or appends a new page. Sent ids collect in the static
 * selectedFriendIds set, reported to the callback on dismiss. newInstance must create the dialog,
 * since createContentView relies on the entity and actions set there.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class ChallengeFriendDialog extends BaseTutorialDialog implements MapController.ViewResultListener {

	/**
	 * Holds the friends shown and the isLastPage flag; both are rewritten after every page load.
	 */
	private ChallengeFriendEntity entity;
	/**
	 * A weak reference, so the dialog does not keep the fragment alive; toasts are skipped once it
	 * is gone.
	 */
	private WeakReference<AbstractView> fragmentRef;
	ChallengeActions actions;
	/**
	 * The last page that added at least one new friend; the next scroll load asks for currentPage
	 * + 1.
	 */
	private int currentPage;
	/**
	 * Set when a scroll load starts and cleared at the top of every onViewResult, so scrolling
	 * starts no further load while one is pending.
	 */
	private boolean loadingMore;
	private RecyclerView friendsList;
	private FriendAdapter adapter;
	private TextView emptyView;
    private ChallengeCallback callback;
	// Ids of the friends challenged while the dialog was open
	public static Set<String> selectedFriendIds;
	/**
	 * Passed back unchanged to the callback, together with the sent ids, on dismiss.
	 */
	private int completedQuestId;

	public interface ChallengeCallback {
		void onChallengeSent(String[] ids, int questId);
	}

	// Requests the next page of friends when scrolling down near the end of the list
	private RecyclerView.OnScrollListener scrollListener
		= new RecyclerView.OnScrollListener() {
		@Override
		public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public final void onScrolled(RecyclerView recyclerView, int dX, int dY) {
			super.onScrolled(recyclerView, dX, dY);

			// visibleItemCount is really the adapter's total count and firstVisibleItem the last
			// visible position. With 20 rows and row 18 visible while scrolling down (dY > 0), 18
			// >= 18 triggers a load.
			if (!entity.isLastPage && !loadingMore) {
				int visibleItemCount = recyclerView.getAdapter().getItemCount();
				RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
				int firstVisibleItem = ((LinearLayoutManager)lm).findLastVisibleItemPosition();

				if (firstVisibleItem >= visibleItemCount - 2)
					if (dY > 0) {
						loadingMore = true;
						actions.loadFriends(currentPage + 1);
					}
			}
		}
	};

	public static ChallengeFriendDialog newInstance(ChallengeFriendEntity entity, AbstractView fragment, ChallengeCallback callback, int completedQuestId) {
		Bundle arguments = new Bundle();
		arguments.putInt("layout_r_id_scrollable", R.layout.challenge_a_friend_dialog);
		ChallengeFriendDialog friendDialog = new ChallengeFriendDialog();
		friendDialog.entity = entity;
		// Each dialog gets its own ChallengeActions; createContentView registers the dialog as its
		// update listener.
		friendDialog.actions = new ChallengeActions();
		friendDialog.setArguments(arguments);
		friendDialog.fragmentRef = new WeakReference<>(fragment);
        friendDialog.callback = callback;
        friendDialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		friendDialog.completedQuestId = completedQuestId;

		return friendDialog;
	}

	@Override
	protected TouchInterceptingRelativeLayout createContentView(LayoutInflater inflater) {
		// Registered before any request can be made, so every service answer reaches onViewResult.
		actions.setUpdateListener(this);
		TouchInterceptingRelativeLayout view = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.challenge_a_friend_dialog, null);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		friendsList = (RecyclerView) view.findViewById(R.id.friends_recycler_view);

		LinearLayoutManager layoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		friendsList.setLayoutManager(layoutManager);
		friendsList.addOnScrollListener(scrollListener);
		ImageButton closeBtn = (ImageButton) view.findViewById(R.id.close_btn);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChallengeFriendDialog.this.dismiss();
				}
			});
		}

		if (this.entity.friends != null) {
			// The friends are copied into an ArrayList so that rows can later be removed and pages
			// appended in place.
			List<ChallengeFriendEntity.FriendItem> list = new ArrayList<ChallengeFriendEntity.FriendItem>();
			for (final ChallengeFriendEntity.FriendItem item : this.entity.friends)
				list.add(item);
			adapter = new FriendAdapter(getActivity(), list, emptyView);
			friendsList.setAdapter(adapter);
			// The shared set is reset only here, and only when the entity has a friend list.
			selectedFriendIds = new HashSet<String>();
		}
		return view;
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle params) {
		// Cleared first so that challenge answers and failed loads also unblock paging.
		loadingMore = false;
		if (result != null && result instanceof ViberMessageEntity && fragmentRef != null) {
			AbstractView fragment = fragmentRef.get();
			if (fragment != null) {
				ViberMessageEntity messageEntity = (ViberMessageEntity)result;
				// Toasts are shown only while the dialog is still showing.
				if (getDialog() != null)
					if (messageEntity.success) {
						fragment.showToastRes(R.string.challenge_sent);
					} else {
						fragment.showImageToast(getString(R.string.viber_challenge_error), R.drawable.img_system_messages_negative, 0);
					}
			}
		}

		// Challenge answers carry "challenge_sent", the tapped position and the encoded friend id;
		// page loads carry only "page".
		boolean removeFriend = params.getBoolean("challenge_sent", false);
		int selectedIdx = params.getInt("selected_item_idx", -1);

		if (removeFriend && selectedIdx >= 0) {
			// The row is found again by its id, since positions shift as rows are removed.
			int idx = indexOfFriend(params.getString("friend_id"));
			// If the id is no longer in the list, nothing changes.
			if (idx >= 0) {
				adapter.friends.remove(idx);
				adapter.notifyItemRemoved(idx);
				// The rows after the removed one are rebound so their click handlers capture their
				// new positions; removing index 3 of 10 rebinds positions 3 to 8.
				adapter.notifyItemRangeChanged(idx, adapter.friends.size() - idx);
			}
		} else {
			// Any answer that is not a challenge result is treated as a page of friends.
			ChallengeFriendEntity model = (ChallengeFriendEntity) result;
			int page = params.getInt("page", 0);
			// A page value of -1 is ignored.
			if (page != -1) {
				FriendAdapter adapter = (FriendAdapter) friendsList.getAdapter();
				int size = adapter.getItemCount();
				List<ChallengeFriendEntity.FriendItem> oldFriends = adapter.friends;
				boolean added = false;
				// contains relies on FriendItem equality, so friends already shown are not added
				// again.
				for (ChallengeFriendEntity.FriendItem item : model.friends)
					if (!oldFriends.contains(item)) {
						oldFriends.add(item);
						added = true;
					}

				// currentPage moves only when something new arrived, so a page of nothing but
				// duplicates is asked for again on the next scroll.
				if (added)
					currentPage = page;

				ChallengeFriendEntity.FriendItem[] list = new ChallengeFriendEntity.FriendItem[oldFriends.size()];
				for (int i = 0; i < oldFriends.size(); i++)
					list[i] = oldFriends.get(i);
				// The entity is rebuilt from the adapter's list so it matches the rows shown;
				// isLastPage from the answer stops further scroll loads.
				entity.friends = list;
				entity.isLastPage = model.isLastPage;

				// size is the count before this page was appended; 10 old and 5 new friends give 10
				// and 5.
				adapter.notifyItemRangeInserted(size, adapter.getItemCount() - size);
			}
		}
	}

	/**
	 * Matches against the URL-encoded friendId, the form that sendChallenge puts in the Bundle.
	 * Returns -1 for a null id, a missing list or no match.
	 */
	private int indexOfFriend(String encodedId) {
		if (encodedId == null || adapter == null || adapter.friends == null)
			return -1;
		for (int i = 0; i < adapter.friends.size(); i++) {
			try {
				if (encodedId.equals(URLEncoder.encode(adapter.friends.get(i).friendId, "utf-8")))
					return i;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The callback gets every id sent while the dialog was open; it is not called if none were
		// sent.
		if (selectedFriendIds != null && !selectedFriendIds.isEmpty()) {
			String[] selectedIds = selectedFriendIds.toArray(new String[selectedFriendIds.size()]);
            callback.onChallengeSent(selectedIds, completedQuestId);
		}
	}

	/**
	 * Its friends list is the same mutable list that onViewResult edits directly before notifying.
	 */
	final class FriendAdapter extends RecyclerView.Adapter {

		List<ChallengeFriendEntity.FriendItem> friends;
		private LayoutInflater inflater;
		private View emptyView;

		public FriendAdapter(Context context, List<ChallengeFriendEntity.FriendItem> friends, TextView emptyView) {
			super();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.friends = friends;
			this.emptyView = emptyView;
		}

		@Override
		public int getItemCount() {
			// Also switches the empty view: visible for a null or empty list, gone otherwise, so
			// it updates whenever the RecyclerView asks for the count.
			int count = 0;

			if (friends == null) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				count = friends.size();
				if (count == 0)
					emptyView.setVisibility(View.VISIBLE);
				else emptyView.setVisibility(View.GONE);
			}

			return count;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.viber_challenge_friend_item, null);
			return new FriendViewHolder(v);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			FriendViewHolder viewHolder = (FriendViewHolder) holder;
			final ChallengeFriendEntity.FriendItem item = friends.get(position);
			// The placeholder and the failure image are set before the async load, so a recycled
			// row never shows the previous friend's avatar.
			viewHolder.avatarView.setImageResourceId(R.drawable.img_avatar_personal_small);
			viewHolder.avatarView.setFailedImage(R.drawable.img_avatar_personal_small);
			viewHolder.avatarView.loadImage(item.avatarUrl, getActivity(), false);
			viewHolder.nameView.setText(item.name);
			viewHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The id is URL-encoded before sending; that encoded form is also what goes
					// into selectedFriendIds and the "friend_id" param. If encoding fails, nothing
					// is sent.
					String viberId = item.friendId;
					try {
						viberId = URLEncoder.encode(viberId, "utf-8");
						// position is the bind-time index; onViewResult finds the row again by id,
						// since positions can shift.
						actions.sendChallenge(viberId, position);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			});
		}

		private final class FriendViewHolder extends RecyclerView.ViewHolder {

			private URLImageView avatarView;
			private TextView nameView;
			private IOButton inviteButton;

			public FriendViewHolder(View itemView) {
				super(itemView);
				avatarView = (URLImageView) itemView.findViewById(R.id.challenge_friend_picture);
				nameView = (TextView) itemView.findViewById(R.id.challenge_friend_name);
				inviteButton = (IOButton) itemView.findViewById(R.id.challenge_friend_btn);
			}
		}
	}

	/**
	 * Each method builds a Bundle that its callback captures and passes, together with the service
	 * answer, to updateListener.
	 */
	static final class ChallengeActions extends BaseController {

		public void loadFriends(final int page) {
			final Bundle oldParams = new Bundle();
			oldParams.putInt("page", page);
			ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
				@Override
				public <E extends Serializable> void onServiceResult(E answer) {
					updateListener.onViewResult(answer, oldParams);
				}
			});
			service.loadFriendsForChallenge(page);
		}

		public void sendChallenge(final String viberId, final int selectedItemIdx) {
			final Bundle oldParams = new Bundle();
			oldParams.putBoolean("challenge_sent", true);
			oldParams.putInt("selected_item_idx", selectedItemIdx);
			oldParams.putString("friend_id", viberId);
			ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
				@Override
				public <E extends Serializable> void onServiceResult(E answer) {
					updateListener.onViewResult(answer, oldParams);
				}
			});
			// The id is recorded before the service answers, so it is reported on dismiss even if
			// the send fails.
			selectedFriendIds.add(viberId);
			service.sendViberMessage(new String[]{viberId}, 3);
		}
	}
}
