/*
 * Shows a list of friends who can be invited, lets the user tick entries, and sends invitations
 * for the ticked ones. onRefreshUi builds an invitee list without duplicates from the model and
 * installs a new InviteAdapter, which holds both that list and the selection. Tapping a row
 * toggles it in the selection and calls updateCounters, which shows the reward totals scaled by
 * how many rows are selected. The invite button disables the layout and sends the selected ids
 * asynchronously; onResult, registered as the controller's result listener, removes the sent rows,
 * resets the counters and re-enables the layout. onChildLayoutReady must run first, since it binds
 * every view the other methods use.
 */
package viber;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.LinkedList;

import vibercontrollers.InviteController;
import vibercontrollers.InviteRequestCallback;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class ViberInviteFragment extends AbstractView<InviteFriendEntity, InviteController> implements
		HoldingsController.HoldingsResultListener, View.OnClickListener {

	@Override
	public final void onResult(Bundle expectedResultBundle, Object obj) {
		if (obj != null && obj instanceof ViberMessageEntity) {
			if (((ViberMessageEntity) obj).isSuccess()) {
				showErrorById(R.string.invite_sent);
			} else {
				showImageToast(getString(R.string.viber_invitation_error), R.drawable.img_system_messages_negative, 0);
			}
			// Selected rows are removed from the invitee list whether the send succeeded or not,
			// then the selection is cleared so no row stays ticked.
			InviteAdapter adapter = (InviteAdapter) inviteList.getAdapter();
			LinkedList<InviteFriendEntity.InviteEntity> selectedInvites = adapter.selected;
			adapter.invitees.removeAll(selectedInvites);
			selectedInvites.clear();
			adapter.notifyDataSetChanged();
			// updateCounters clamps 0 up to 1, so the labels return to a single invite's reward
			// rather than zero.
			updateCounters(0);
			// Matches onRefreshUi's rule for an empty list; the empty view itself is shown by the
			// adapter's getItemCount.
			if (adapter.getItemCount() == 0) {
				inviteButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		}
		enableLayout();
	}

	public TextView emptyView;
	public Button inviteButton;
	public TextView goldText;
	public TextView stoneText;
	public TextView ironText;
	public TextView woodText;
	public RecyclerView inviteList;
	public View divider;

	@Override
	public final void onChildLayoutReady(final View view) {
		// Registers this fragment as the controller's result listener.
		controller.resultListener = this;
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		inviteButton = (Button) view.findViewById(R.id.invite);
		inviteButton.setOnClickListener(this);
		goldText = (TextView) view.findViewById(R.id.res_gold);
		goldText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		stoneText = (TextView) view.findViewById(R.id.res_stone);
		stoneText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ironText = (TextView) view.findViewById(R.id.res_iron);
		ironText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		woodText = (TextView) view.findViewById(R.id.res_wood);
		woodText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		inviteList = (RecyclerView) view.findViewById(R.id.invite_list);
		// A RecyclerView lays out no rows without a layout manager, so this must be set before an
		// adapter is attached.
		inviteList.setLayoutManager(new LinearLayoutManager(getContext()));
		divider = view.findViewById(R.id.divider);
	}

	@Override
	public final void onRefreshUi() {
		// The counters reset to the one-invite reward because the adapter built below starts with
		// an empty selection.
		updateCounters(0);
		ArrayList<InviteFriendEntity.InviteEntity> invitees = new ArrayList<>();

		// contains relies on InviteEntity equality and scans the list each time; friends [A, B, A]
		// give invitees [A, B].
		InviteFriendEntity.InviteEntity[] fetchedInvitees = model.getFriends();
		for (InviteFriendEntity.InviteEntity fetchedInvitee : fetchedInvitees) {
			if(!invitees.contains(fetchedInvitee)) {
				invitees.add(fetchedInvitee);
			}
		}
		if (invitees.size() == 0) {
			inviteButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			inviteButton.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		// Each refresh attaches a new adapter, so any earlier selection is dropped. Its fields are
		// assigned here one by one, and all of them must be set before setAdapter, because the
		// adapter has no constructor that fills them.
		InviteAdapter adapter = new InviteAdapter();
		Context context = getActivity();
		adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter.invitees = invitees;
		adapter.fragment = this;
		adapter.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.dp50);
		adapter.emptyView = emptyView;
		adapter.selected = new LinkedList<>();
		inviteList.setAdapter(adapter);
	}

	/**
	 * Multiplies each resource reward by the number invited, after raising any value below 1 to 1.
	 * With a gold reward of 250 and 3 rows selected, the gold label animates to 750. invited is
	 * widened to long before each multiplication.
	 */
	public final void updateCounters(int invited) {
		if(invited < 1) {
			invited = 1;
		}
		long gold = model.getReward().getGold();
		long gained_gold = (long) invited * gold;
		long stone = model.getReward().getStone();
		long gained_stone = (long) invited * stone;
		long iron = model.getReward().getIron();
		long gained_iron = (long) invited * iron;
		long wood = model.getReward().getWood();
		long gained_wood = (long) invited * wood;
		AnimationsUtil.animateNumber(goldText, gained_gold, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
		AnimationsUtil.animateNumber(stoneText, gained_stone, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
		AnimationsUtil.animateNumber(ironText, gained_iron, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
		AnimationsUtil.animateNumber(woodText, gained_wood, new AccelerateInterpolator(), NumberUtils.compactFormat, null);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.friends);
	}

	@Override
	public final int getViewId() {
		return R.layout.viber_invite_new;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onClick(View v) {
		// The layout stays disabled until the request returns and onResult runs, or until the
		// empty-selection branch below re-enables it.
		disableLayout();
		InviteAdapter adapter = (InviteAdapter) inviteList.getAdapter();
		LinkedList<InviteFriendEntity.InviteEntity> selectedInvites = adapter.selected;

		if(selectedInvites == null || selectedInvites.size() <= 0) {
			showImageToast(getString(R.string.invite_friends_selection_error), R.drawable.img_system_messages_negative, 0);
			enableLayout();
		} else {
			// Ids are copied in the order the rows were ticked, because every tick appends to the
			// end of the selection list.
			String[] userIds = new String[selectedInvites.size()];
			int i = 0;
			for(InviteFriendEntity.InviteEntity pickedInvitee : selectedInvites) {
				userIds[i++] = pickedInvitee.getId();
			}
			AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
					new InviteRequestCallback(controller, controller.listener)).sendViberMessage(userIds, 1);
		}
	}

	/**
	 * Caches the avatar, name and tick views of one invite_new_item row.
	 */
	public static final class InviteViewHolder  extends RecyclerView.ViewHolder {
		public final URLImageView avatar;
		public final TextView name;
		public final ImageView tick;

		public InviteViewHolder(View view) {
			super(view);
			avatar = (URLImageView) view.findViewById(R.id.avatar);
			name = (TextView) view.findViewById(R.id.name);
			tick = (ImageView) view.findViewById(R.id.tick);
		}
	}

	/**
	 * Holds the invitee list together with the selected subset; selected entries are the same
	 * objects as those in invitees, which lets the fragment remove them with removeAll.
	 */
	public static final class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public ArrayList<InviteFriendEntity.InviteEntity> invitees;
		public LayoutInflater inflater;
		public int avatarSize;
		public ViberInviteFragment fragment;
		public View emptyView;
		public LinkedList<InviteFriendEntity.InviteEntity> selected;

		@Override
		public final int getItemCount() {
			if (invitees == null) {
				emptyView.setVisibility(View.VISIBLE);
				return 0;
			} else {
				int size = invitees.size();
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
			View view = inflater.inflate(R.layout.invite_new_item, parent, false);
			return new InviteViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final int pos = position;
			InviteFriendEntity.InviteEntity invitee = invitees.get(position);
			InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
			URLImageView avatar = inviteViewHolder.avatar;
			final ImageView tick = inviteViewHolder.tick;
			// The placeholder and failure image are reset on every bind, so a recycled row never
			// keeps the previous invitee's avatar while the new one loads.
			avatar.setImageResourceId(R.drawable.img_avatar_personal_small);
			avatar.setFailedImage(R.drawable.img_avatar_personal_small);
			avatar.setImageSize(avatarSize, avatarSize);
			if (invitee.getAvatar() != null) {
				// Turns escaped slashes "\/" into "/" and "http:" into "https:"; for example
				// "a\/b.png" becomes "a/b.png".
				String url = invitee.getAvatar().replace("\\/", "/").replace("http:", "https:");
				RequestCreator request = Picasso.get().load(url);
				request.a();
				request.b.a(avatarSize, avatarSize);
				request.into(avatar);
			}
			inviteViewHolder.name.setText(invitee.getName());
			// Both branches set the tick and the background, because a recycled row may carry the
			// other state. Colour 0 is fully transparent.
			if(selected.contains(invitee)) {
				tick.setImageResource(R.drawable.invite_tick_d);
				inviteViewHolder.itemView.setBackgroundResource(R.color.BackgroundTransparentGold);
			} else {
				tick.setImageResource(R.drawable.invite_no_tick_d);
				inviteViewHolder.itemView.setBackgroundColor(0);
			}
			inviteViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// Toggles the row's invitee in or out of the selection, refreshes the counters
					// with the new count, and rebinds only this row so its tick and background
					// update. Ticking two rows shows twice the reward; unticking both gives 0,
					// which is shown as one reward.
					if (fragment != null) {
						InviteAdapter adapter = InviteAdapter.this;
						InviteFriendEntity.InviteEntity pickedInvitee = adapter.invitees.get(pos);
						LinkedList<InviteFriendEntity.InviteEntity> selectedInvites = adapter.selected;
						if(selectedInvites.contains(pickedInvitee)) {
							selectedInvites.remove(pickedInvitee);
						} else {
							selectedInvites.add(pickedInvitee);
						}
						fragment.updateCounters(selectedInvites.size());
						adapter.notifyItemChanged(pos);
					}
				}
			});
		}
	}
}
