/*
 * Shows friends who can be invited over Viber, lets the user tick entries, and sends invitations
 * for the ticked ones through the controller. onChildLayoutReady binds the views and registers
 * this view for controller results. onRefreshUi builds a de-duplicated list from the model and
 * installs a fresh InviteAdapter. Row taps come back through onChestClicked, which toggles the
 * adapter's selectedItems and rescales the reward totals. The invite button sends the selected
 * viberIds. onViewResult then shows the outcome, removes the selected entries from the list and
 * re-enables the layout. The adapter's items and selectedItems lists are shared state that this
 * view reads and changes directly.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.callback.Callbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.viber.ViberMessageController;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public class ViberInviteView
        extends
        AbstractView<InviteFriendEntity, ViberMessageController>
        implements
        View.OnClickListener,
        ViewResultListener,
        ChestClickListener {

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.friends);
    }

    /**
     * These view fields are bound in onChildLayoutReady and stay null before it runs, so every
     * method that touches them depends on that call having happened first.
     */
    private Button inviteButton;
    private TextView goldView;
    private TextView stoneView;
    private TextView ironView;
    private TextView woodView;
    private RecyclerView inviteList;
    private TextView emptyView;
    private View divider;

    @Override
    public final int getViewId() {
        return R.layout.viber_invite_new;
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * This registers the view as the controller's update listener, so the result of
     * sendViberMessages arrives in onViewResult. It also looks up every widget and right-aligns
     * the four reward totals. The list gets a vertical LinearLayoutManager here; the adapter is
     * only attached later, in onRefreshUi.
     */
    @Override
    public final void onChildLayoutReady(View container) {
        controller.setUpdateListener(this);

        emptyView = (TextView) container.findViewById(R.id.empty_view);

        inviteButton = (Button) container.findViewById(R.id.invite);
        inviteButton.setOnClickListener(this);

        goldView = (TextView) container.findViewById(R.id.res_gold);
        goldView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        stoneView = (TextView) container.findViewById(R.id.res_stone);
        stoneView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ironView = (TextView) container.findViewById(R.id.res_iron);
        ironView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        woodView = (TextView) container.findViewById(R.id.res_wood);
        woodView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        inviteList = (RecyclerView) container.findViewById(R.id.invite_list);
        inviteList.setLayoutManager(new LinearLayoutManager(getContext()));

        divider = container.findViewById(R.id.divider);
    }

    /**
     * A count of zero or less is raised to one, so the panel shows the reward for a single invite
     * when nothing is ticked. Each of the four reward amounts is multiplied by the count. For
     * example, a gold reward of 50 with 3 friends ticked animates the gold view to 150.
     */
    private void updateRewards(int inviteCount) {
        if (inviteCount <= 0) {
            inviteCount = 1;
        }
        long gold = model.invitationReward.gold * inviteCount;
        long stone = model.invitationReward.stone * inviteCount;
        long iron = model.invitationReward.iron * inviteCount;
        long wood = model.invitationReward.wood * inviteCount;
        AnimationsUtil.animateTextTo(goldView, gold,
                AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(),
                NumberFormatter.getNumberFormat());
        AnimationsUtil.animateTextTo(stoneView, stone,
                AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(),
                NumberFormatter.getNumberFormat());
        AnimationsUtil.animateTextTo(ironView, iron,
                AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(),
                NumberFormatter.getNumberFormat());
        AnimationsUtil.animateTextTo(woodView, wood,
                AnimationsUtil.shortDuration, 100, new AccelerateInterpolator(),
                NumberFormatter.getNumberFormat());
    }

    /**
     * The rewards are reset to the one-invite values. The list is then rebuilt from
     * model.inviteEntities. Because a brand-new adapter is created, it starts with an empty
     * selectedItems list, so any earlier selection is dropped.
     */
    @Override
    public final void onRefreshUi() {
        updateRewards(0);
        ArrayList<InviteFriendEntity.InviteEntity> items = new ArrayList<>();
        // contains compares with InviteEntity.equals, so entries that are equal appear only once,
        // in the order they first occur. The check is a linear scan for each item.
        for (InviteFriendEntity.InviteEntity item : model.inviteEntities) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        // With nothing to invite, the button and divider are hidden. The adapter's getItemCount
        // shows the empty view in that case.
        if (items.size() == 0) {
            // we have no friends to be invited - remove the button
            inviteButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // The adapter receives this view as its ChestClickListener, so every row tap is routed to
        // onChestClicked.
        InviteAdapter adapter = new InviteAdapter(getActivity(),
                items, this, emptyView);
        inviteList.setAdapter(adapter);
    }

    /**
     * Only ViberMessageEntity results change the list. A null result, or one of another type,
     * falls straight through to enableLayout, which undoes the disableLayout call made in onClick.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle params) {
        if (result != null) {
            if (result instanceof ViberMessageEntity) {
                if (((ViberMessageEntity) result).success) {
                    showToastRes(R.string.invite_sent);
                } else {
                    showImageToast(getString(R.string.viber_invitation_error),
                            R.drawable.img_system_messages_negative, 0);
                }
                // The selected entries are removed from the list whether or not the send
                // succeeded. The selection is then cleared and every row is rebound. The rewards
                // drop back to the one-invite values.
                InviteAdapter adapter = (InviteAdapter) inviteList.getAdapter();
                List<InviteFriendEntity.InviteEntity> list =
                        adapter.selectedItems;
                adapter.items.removeAll(list);
                list.clear();
                adapter.notifyDataSetChanged();
                updateRewards(0);

                // Once the last entry is gone, the invite button and divider are hidden. The same
                // getItemCount call also switches the empty view on.
                if (adapter.getItemCount() == 0) {
                    inviteButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }
        }
        enableLayout();
    }

    /**
     * The layout is disabled before anything else so the user cannot tap again while a send is in
     * flight; it stays disabled until onViewResult runs. The viberIds are collected in selection
     * order. For example, ticking A and then C sends {A.viberId, C.viberId}. An empty selection
     * shows an error toast and re-enables the layout at once.
     */
    @Override
    public void onClick(View v) {
        disableLayout();
        InviteAdapter adapter = (InviteAdapter) inviteList.getAdapter();
        List<InviteFriendEntity.InviteEntity> items = adapter.selectedItems;
        if (items != null && items.size() > 0) {
            String[] selection = new String[items.size()];
            int i = 0;
            for (InviteFriendEntity.InviteEntity item : items) {
                selection[i] = item.viberId;
                i++;
            }
            controller.sendViberMessages(selection);
        } else {
            showImageToast(
                    getString(R.string.invite_friends_selection_error),
                    R.drawable.img_system_messages_negative, 0);
            enableLayout();
        }
    }

    /**
     * A tapped row is added to the selection if absent and removed if present. The rewards are
     * rescaled to the new selection size, so two ticked rows show double amounts, and clearing
     * every tick falls back to one. notifyItemChanged rebinds only that row so its tick and
     * background update.
     */
    @Override
    public final void onChestClicked(InviteAdapter adapter, int position) {
        List<InviteFriendEntity.InviteEntity> items = adapter.selectedItems;
        InviteFriendEntity.InviteEntity item = adapter.getItem(position);
        if (items.contains(item)) {
            items.remove(item);
        } else {
            items.add(item);
        }
        updateRewards(items.size());
        adapter.notifyItemChanged(position);
    }

    /**
     * The adapter keeps the list built by onRefreshUi and its own selection list. Both are
     * package-visible so the outer view can change them directly and then call the notify methods.
     */
    public static final class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ChestClickListener listener;
        private Context context;
        private LayoutInflater inflater;
        private int avatarSize;
        ArrayList<InviteFriendEntity.InviteEntity> items;
        List<InviteFriendEntity.InviteEntity> selectedItems;
        private View emptyView;

        InviteFriendEntity.InviteEntity getItem(int position) {
            return items.get(position);
        }

        /**
         * Apart from returning the size, this call also shows emptyView when there are no items
         * and hides it otherwise. RecyclerView calls it often, so the empty view tracks the list
         * on every layout pass.
         */
        @Override
        public final int getItemCount() {
            if (items == null) {
                emptyView.setVisibility(View.VISIBLE);
                return 0;
            } else {
                int count = items.size();
                if (count == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                return count;
            }
        }

        /**
         * avatarSize is the dp50 dimension converted to pixels and is used both for the
         * placeholder and for the Picasso resize. The selection always starts empty.
         */
        public InviteAdapter(Context context,
                             ArrayList<InviteFriendEntity.InviteEntity> items,
                             ChestClickListener listener,
                             View empty) {
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.listener = listener;
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.dp50);
            emptyView = empty;
            selectedItems = new LinkedList<>();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.invite_new_item,
                    parent, false);
            return new InviteViewHolder(view);
        }

        /**
         * The placeholder and failure images are set before any load starts, so a recycled row
         * never shows the previous friend's avatar. In the avatar URL, escaped "\/" sequences
         * become "/" and every "http:" becomes "https:". Picasso then loads the result at
         * avatarSize square.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            InviteFriendEntity.InviteEntity item = getItem(position);
            InviteViewHolder h = (InviteViewHolder) holder;
            h.avatarView.setImageResourceId(
                    R.drawable.img_avatar_personal_small);
            h.avatarView
                    .setFailedImage(R.drawable.img_avatar_personal_small);
            h.avatarView.setImageSize(avatarSize, avatarSize);
            if (item.avatarUrl != null) {
                String url = item.avatarUrl.replace("\\/", "/")
                        .replace("http:", "https:");
                Picasso.get().load(url).resize(avatarSize, avatarSize).into(
                        h.avatarView);
            }
            h.nameView.setText(item.name);
            // Both branches set the tick and the background because rows are recycled. Background
            // resource 0 clears the gold highlight left by a previously selected row.
            if (selectedItems.contains(item)) {
                h.tickView.setImageResource(R.drawable.invite_tick_d);
                h.itemView.setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                h.tickView
                        .setImageResource(R.drawable.invite_no_tick_d);
                h.itemView.setBackgroundResource(0);
            }

            // The listener captures the position at bind time and is replaced on every bind. The
            // notifyDataSetChanged in onViewResult rebinds every row, so positions are refreshed
            // after removals.
            h.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (listener != null) {
                                listener.onChestClicked(InviteAdapter.this, position);
                            }
                        }
                    });
        }

        /**
         * Holds the avatar, name and tick views, looked up once per inflated row so binding does
         * not search the layout again.
         */
        private static final class InviteViewHolder extends
                RecyclerView.ViewHolder {

            protected TextView nameView;
            protected ImageView tickView;
            protected URLImageView avatarView;

            public InviteViewHolder(View itemView) {
                super(itemView);
                avatarView = (URLImageView) itemView
                        .findViewById(R.id.avatar);
                nameView = (TextView) itemView.findViewById(R.id.name);
                tickView = (ImageView) itemView.findViewById(R.id.tick);
            }
        }
    }
}
