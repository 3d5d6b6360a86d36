/*
 * Shows a de-duplicated list of friends to invite, with four resource counters that animate to the
 * reward for the current number of selected friends, and sends an invite for the selected friends'
 * ids. onChildLayoutReady must run before onRefreshUi or onClick, because it looks up every view
 * they touch and registers this view as the controller's update listener. The adapter's
 * selectedItems list is shared state. Row taps toggle entries in it, onClick reads it to build the
 * request, and onResult removes those entries from the list and empties it. onClick disables the
 * layout, and onResult enables it again.
 */
package viber;

import android.content.Context;
import android.graphics.Bitmap;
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

import app.map.holdings.HoldingsController;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberUtils;

import viber.relay.HandlerRelayTarget;
import viber.relay.NullHandlerRelayCallback;

public class ViberInviteView extends AbstractView<InviteFriendEntity, HandlerRelayTarget> implements HoldingsController.HoldingsResultListener, View.OnClickListener, InviteSelectionListener {
    public TextView goldText;
    public TextView stoneText;
    public TextView ironText;
    public TextView woodText;
    public TextView emptyView;
    public RecyclerView inviteList;
    public Button inviteButton;
    public View divider;

    @Override
    public final int getViewId() {
        return R.layout.viber_invite_new;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Registers this view as the controller's update listener so that onResult receives
        // results.
        controller.updateListener = this;

        emptyView = (TextView) view.findViewById(R.id.empty_view);

        inviteButton = (Button) view.findViewById(R.id.invite);
        inviteButton.setOnClickListener(this);

        goldText = (TextView) view.findViewById(R.id.res_gold);
        goldText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        stoneText = (TextView) view.findViewById(R.id.res_stone);
        stoneText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ironText = (TextView) view.findViewById(R.id.res_iron);
        ironText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        woodText = (TextView) view.findViewById(R.id.res_wood);
        woodText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        inviteList = (RecyclerView) view.findViewById(R.id.invite_list);
        // A RecyclerView draws nothing until it has a layout manager, so this vertical one is set
        // before any adapter is attached.
        inviteList.setLayoutManager(new LinearLayoutManager(getContext()));

        divider = view.findViewById(R.id.divider);
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        // Passing 0 is clamped to one invitee, so the counters start at the reward for a single
        // friend.
        animateResourceCounters(0);

        // Removes duplicates while keeping first-seen order, using equals through contains: [A, B,
        // A] becomes [A, B]. The cost grows with the square of the list size.
        ArrayList<InviteFriendEntity.InviteEntity> l = new ArrayList<>();
        for(InviteFriendEntity.InviteEntity i : model.getInviteEntities()){
            if (!l.contains(i))
                l.add(i);
        }

        // With no one to invite, the button and divider are hidden, and the adapter's getItemCount
        // shows the empty view.
        if (l.size() == 0) {
            inviteButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every refresh, so any previous selection is discarded.
        InviteAdapter inviteAdapter = new InviteAdapter(getActivity(), l, this, emptyView);
        inviteList.setAdapter(inviteAdapter);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.friends);
    }

    @Override
    public final void onClick(View v){
        // The layout stays disabled until onResult or the empty-selection branch below enables it
        // again.
        disableLayout();

        InviteAdapter inviteAdapter = (InviteAdapter) inviteList.getAdapter();

        List<InviteFriendEntity.InviteEntity> clicked = inviteAdapter.selectedItems;

        if (clicked != null && clicked.size() > 0) {
            // Ids follow selection order, because selectedItems is a LinkedList appended on each
            // tap.
            String[] ids = new String[clicked.size()];

            int i = 0;
            for (InviteFriendEntity.InviteEntity c : clicked)
                ids[i++] = c.getId();

            HandlerRelayTarget controller = this.controller;
            ((ViberAsyncService) AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
                    new NullHandlerRelayCallback(controller, controller.navigationListener))).sendViberMessage(ids, 1);
        }
        else {
            // No request is sent, so nothing else would re-enable the layout; it is re-enabled
            // here.
            showImageToast(getString(R.string.invite_friends_selection_error), R.drawable.img_system_messages_negative, 0);
            enableLayout();
        }

    }

    @Override
    public final void onResult(Bundle bundle, Object o) {

        // Any other result, including null, skips the list update but still re-enables the layout
        // below.
        if (o != null && o instanceof ViberMessageEntity) {
            if (((ViberMessageEntity) o).isSuccess())
                showToastRes(R.string.invite_sent);
            else
                showImageToast(getString(R.string.viber_invitation_error), R.drawable.img_system_messages_negative, 0);

            InviteAdapter inviteAdapter = (InviteAdapter) inviteList.getAdapter();
            List<InviteFriendEntity.InviteEntity> clicked = inviteAdapter.selectedItems;

            // After either toast, the selected friends are removed from the rows and the selection
            // is emptied. Then the list is redrawn and the counters return to the one-friend
            // reward.
            inviteAdapter.items.removeAll(clicked);
            clicked.clear();
            inviteAdapter.notifyDataSetChanged();

            animateResourceCounters(0);

            // Checked after removal, so sending the last remaining friends hides the button and
            // divider.
            if (inviteAdapter.getItemCount() == 0) {
                inviteButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

        enableLayout();
    }

    /**
     * Each counter shows the per-friend reward times the selection count, with a minimum count of
     * 1. For example, a stone reward of 100 shows 300 for three selected friends and 100 for none.
     * Gold is multiplied at the animate call rather than when it is read; the result is the same.
     */
    public final void animateResourceCounters(int selectedInvitees) {
        if (selectedInvitees < 1) selectedInvitees = 1;

        long gold =  model.getInvitationReward().getGold();
        long stone =  model.getInvitationReward().getStone() * (long) selectedInvitees;
        long iron =  model.getInvitationReward().getIron() * (long) selectedInvitees;
        long wood =  model.getInvitationReward().getWood() * (long) selectedInvitees;

        AnimationsUtil.animateNumber(this.goldText, gold * selectedInvitees, new AccelerateInterpolator(), NumberUtils.wholeFormat, null);
        AnimationsUtil.animateNumber(this.stoneText, stone, new AccelerateInterpolator(), NumberUtils.wholeFormat, null);
        AnimationsUtil.animateNumber(this.ironText, iron, new AccelerateInterpolator(), NumberUtils.wholeFormat, null);
        AnimationsUtil.animateNumber(this.woodText, wood, new AccelerateInterpolator(), NumberUtils.wholeFormat, null);
    }

    /**
     * Caches the avatar, name and tick views of one row so binding does not repeat the lookups.
     */
    public static final class InviteViewHolder extends RecyclerView.ViewHolder {
        public final URLImageView avatar;
        public final TextView nameText;
        public final ImageView tickIcon;

        public InviteViewHolder(View itemView) {
            super(itemView);

            avatar = (URLImageView) itemView.findViewById(R.id.avatar);
            nameText = (TextView) itemView.findViewById(R.id.name);
            tickIcon = (ImageView) itemView.findViewById(R.id.tick);
        }
    }

    /**
     * Binds invite rows from items and toggles row membership in selectedItems when a row is
     * tapped. It also switches emptyView whenever the row count is queried.
     */
    public static final class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater layoutInflater;
        public ArrayList<InviteFriendEntity.InviteEntity> items;
        /**
         * Avatar width and height in pixels, taken from the dp50 dimension.
         */
        public int itemSize;
        public View emptyView;
        public InviteSelectionListener listener;
        /**
         * Raw LinkedList holding the selected InviteEntity objects in tap order, read directly by
         * ViberInviteView.
         */
        public LinkedList selectedItems;

        InviteAdapter(Context context, ArrayList<InviteFriendEntity.InviteEntity> items, InviteSelectionListener listener, View emptyView) {
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.listener = listener;
            this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.dp50);
            this.emptyView = emptyView;
            this.selectedItems = new LinkedList();
        }

        @Override
        public final int getItemCount() {
            // The count query also sets the empty view's visibility, so the view tracks the list
            // each time RecyclerView asks. A null list counts as empty.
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
            View itemView = layoutInflater.inflate(R.layout.invite_new_item, parent, false);
            return new InviteViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final InviteFriendEntity.InviteEntity entity = items.get(position);

            final InviteViewHolder holder = (InviteViewHolder) viewHolder;

            // The personal placeholder is set first and also used as the failure image, so a
            // recycled row never keeps another friend's avatar.
            holder.avatar.setImageResourceId(R.drawable.img_avatar_personal_small);

            holder.avatar.setFailedImage(R.drawable.img_avatar_personal_small);
            holder.avatar.setImageSize(itemSize, itemSize);
            if (entity.getAvatarUrl() != null) {
                // Turns escaped "\/" sequences into "/" and upgrades "http:" to "https:" before
                // loading. The image is decoded as ARGB_8888 and resized to the square itemSize.
                RequestCreator request = Picasso.get().load(entity.getAvatarUrl().replace("\\/", "/").replace("http:", "https:"));
                request.config(Bitmap.Config.ARGB_8888);
                request.data.resize(itemSize, itemSize);
                request.into(holder.avatar);
            }
            holder.nameText.setText(entity.getName());

            // Selected rows get the tick icon and the gold background. Others get the empty tick
            // and a transparent background, reset explicitly because views are recycled.
            if (selectedItems.contains(entity)) {
                holder.tickIcon.setImageResource(R.drawable.invite_tick_d);
                holder.itemView.setBackgroundResource(R.color.BackgroundTransparentGold);

            } else {
                holder.tickIcon.setImageResource(R.drawable.invite_no_tick_d);
                holder.itemView.setBackgroundColor(0);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        // The cast assumes the listener is a ViberInviteView; the counters are
                        // updated on it directly.
                        ViberInviteView inviteView = (ViberInviteView) listener;
                        LinkedList selectedItems = InviteAdapter.this.selectedItems;
                        // Uses the position captured at bind time. onResult's notifyDataSetChanged
                        // rebinds the rows after removals, so the captured positions are
                        // refreshed.
                        InviteFriendEntity.InviteEntity entity = items.get(position);

                        // Toggle the selection of the tapped friend
                        if (selectedItems.contains(entity))
                            selectedItems.remove(entity);
                        else
                            selectedItems.add(entity);

                        // Counters follow the new selection size. notifyItemChanged then rebinds
                        // only this row so its tick and background reflect the toggle.
                        inviteView.animateResourceCounters(selectedItems.size());
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
