/*
 * Lists the player's tokens, lets one row be chosen as the upgrade source, previews four copies of
 * it and the next tier in the craft slots, and sends the upgrade request through an async service
 * while animating the craft items. Every click and every refresh first blocks input and then
 * re-enables it on its way out, except in two cases. The upgrade branch leaves input blocked until
 * the reveal animator calls onReset. A refresh that carries a result while the animator is not
 * idle also leaves it blocked. The adapter holds the selected row and the required count, and both
 * the fragment and the rows read them.
 */
package app.evderix.upgrade;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.evderix.EvderixUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evderix.EvderixAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.ui.fragment.BaseMvcFragment;
import app.evderix.controller.EvderixUpgradeController;
import app.evderix.EvderixCallback;

public class EvderixUpgradeFragment extends BaseMvcFragment<EvderixUpgradeEntity, EvderixUpgradeController> implements View.OnClickListener, EvderixRevealAnimator.ResetCallback {
    public IOButton upgradeButton;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public TokenAdapter adapter;
    public EvderixRevealAnimator animator;
    /**
     * Set when a row's button picks a token and cleared when the same token is picked again. The
     * upgrade button is enabled only right after this becomes non-null.
     */
    private ImperialItem selectedItem;

    @Override
    public void onViewReady(View view) {
        recyclerView = view.findViewById(R.id.evderix_upgrade_recycler);
        EvderixRevealAnimator revealAnimator = new EvderixRevealAnimator();
        // The animator holds the fragment only through a weak reference, so it does not keep the
        // fragment reachable when it calls back into onReset.
        revealAnimator.resetCallback = new WeakReference<>(this);
        revealAnimator.model = model;
        revealAnimator.frameLayout = view.findViewById(R.id.evderix_result_group);
        revealAnimator.card1 = view.findViewById(R.id.evderix_upgrade_craft_item_one_img);
        revealAnimator.card2 = view.findViewById(R.id.evderix_upgrade_craft_item_two_img);
        revealAnimator.card3 = view.findViewById(R.id.evderix_upgrade_craft_item_three_img);
        revealAnimator.card4 = view.findViewById(R.id.evderix_upgrade_craft_item_four_img);
        revealAnimator.rewardImage = view.findViewById(R.id.evderix_upgrade_craft_item_result_img);
        revealAnimator.card5 = view.findViewById(R.id.evderix_decor_arrow);
        revealAnimator.animationLayer = view.findViewById(R.id.evderix_upgrade_animation_image);
        // Starts as not idle, so refreshViewContent does not call revealReward on a result until
        // the animator has been marked idle.
        revealAnimator.isIdle = false;
        if (!DeviceUtils.isLowEndDevice()) {
            // Posted so the task runs from the view's message queue after the current pass.
            // Low-end devices skip it.
            view.post(new LayerTypeResetTask(revealAnimator));
        }
        animator = revealAnimator;
        upgradeButton = view.findViewById(R.id.evderix_upgrade_button);
        upgradeButton.setOnClickListener(this);
        // Stays disabled until a token row is selected in onClick.
        upgradeButton.setEnabled(false);
        adapter = new TokenAdapter(TokenAdapter.ITEM_CALLBACK);
        adapter.clickListener = this;
        emptyText = view.findViewById(R.id.evderix_upgrade_ring_no_tokens);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.evderix_upgrade_header_info).setOnClickListener(this);
    }

    @Override
    public void refreshViewContent() {
        disableLayout();
        disableViewRoot();
        List<ImperialItem> tokens = model.getOwnedTokens();
        // Compared before the next line overwrites the old value. If the requirement goes from 3
        // to 4 with an unchanged list, the diff finds no changes, so notifyDataSetChanged is what
        // rebinds the rows and re-evaluates each button's enabled state.
        boolean requirementChanged = adapter.requiredCount != model.getRequiredTokenCount();
        adapter.requiredCount = model.getRequiredTokenCount();
        adapter.submitList(tokens);
        if (requirementChanged) {
            adapter.notifyDataSetChanged();
        }
        animator.model = model;
        // Reads the model's list again rather than reusing tokens. The two agree only if
        // getOwnedTokens returns the same contents both times.
        emptyText.setVisibility(model.getOwnedTokens().isEmpty() ? View.VISIBLE : View.GONE);
        // Three cases: a result with an idle animator starts the reveal, a result with a busy
        // animator leaves input blocked, and no result re-enables input.
        if (model.getUpgradeResult() != null && animator.isIdle) {
            animator.revealReward();
        } else if (model.getUpgradeResult() == null) {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.evderix_upgrade_tab_layout;
    }

    @Override
    public void onClick(View view) {
        // Input is blocked for every click. Each branch below re-enables it except the upgrade
        // branch, which waits for onReset.
        disableLayout();
        disableViewRoot();
        if (view.getId() == R.id.evderix_upgrade_header_info) {
            DialogFactory.createMessageDialog(R.drawable.img_system_messages_neutral, getString(R.string.dialog_title_default), model.getDescription())
                    .show(getFragmentManager(), "info_dialog_evderix_purchase");
            enableViewRoot();
            enableLayout();
        } else if (view.getId() == R.id.evderix_upgrade_button) {
            disableLayout();
            disableViewRoot();
            upgradeButton.setEnabled(false);
            // Expirable tokens go through a separate service call with a true flag. Both calls
            // send only the token type and report to an EvderixCallback built on the controller's
            // navigation listener.
            if (selectedItem.isExpirable()) {
                int type = selectedItem.getType();
                AsyncServiceFactory.createAsyncService(EvderixAsyncService.class, new EvderixCallback(controller.navigationListener))
                        .upgradeExpirableToken(type, true);
            } else {
                int type = selectedItem.getType();
                AsyncServiceFactory.createAsyncService(EvderixAsyncService.class, new EvderixCallback(controller.navigationListener))
                        .upgradeToken(type);
            }
            EvderixRevealAnimator.resetView(animator.card5, true);
            // Offsets that bring the craft items to the centre of the result group's parent
            View resultGroup = animator.frameLayout;
            View parent = (ViewGroup) resultGroup.getParent();
            int width = parent.getWidth();
            float x = resultGroup.getX();
            float halfWidth = width / 2.0F;
            // How far the result group sits from being centred horizontally. With a parent 1000
            // wide and a group at x 600 that is 200 wide, the centred x is 500 - 100 = 400, so the
            // offset is 200.
            float resultOffsetX = x - (halfWidth - resultGroup.getWidth() / 2.0F);
            View firstItem = animator.card1;
            // With the item at x 100 and 60 wide, the offset is 500 - 100 - 30 = 370. The division
            // by 2.0F keeps halves of odd widths.
            float firstOffsetX = halfWidth - firstItem.getX() - firstItem.getWidth() / 2.0F;
            View secondItem = animator.card2;
            float secondOffsetX = halfWidth - secondItem.getX() - secondItem.getWidth() / 2.0F;
            // Both items use firstItem's y and height, so they are assumed to share a row. With a
            // parent 800 high and the item at y 100, 60 high, the offset is 400 - 100 - 30 = 270.
            float offsetY = parent.getHeight() / 2.0F - firstItem.getY() - firstItem.getHeight() / 2.0F;
            ValueAnimator moveAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            moveAnimator.addUpdateListener(new TranslateUpdateListener(animator, firstOffsetX, secondOffsetX, offsetY, resultOffsetX));
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            fadeAnimator.setDuration(400L);
            fadeAnimator.addUpdateListener(new AlphaUpdateListener(animator));
            moveAnimator.setDuration(700L);
            AnimatorSet animatorSet = new AnimatorSet();
            // The move runs for 700 ms and then the fade for 400 ms. ShakeEndListener fires after
            // both, about 1100 ms after the start.
            animatorSet.playSequentially(moveAnimator, fadeAnimator);
            animatorSet.addListener(new ShakeEndListener(animator));
            animatorSet.start();
        } else if (view.getId() == R.id.token_list_item_button) {
            // The row's button carries its view holder as its tag, set in onBindViewHolder.
            TokenViewHolder holder = (TokenViewHolder) view.getTag();
            ImperialItem item = holder.item;
            if (item == null) {
                enableViewRoot();
                enableLayout();
            } else {
                // Equality is checked against the item in the currently selected holder, so
                // tapping the selected row again deselects it.
                boolean sameToken = adapter.selectedHolder != null && item.equals(adapter.selectedHolder.item);
                if (sameToken) {
                    if (adapter.selectedHolder != null) {
                        // The selected row shows Reset, so deselecting turns it back to Set before
                        // the craft slots are cleared.
                        adapter.selectedHolder.showSetState();
                    }
                    adapter.selectedHolder = null;
                    animator.resetCards();
                    selectedItem = null;
                    upgradeButton.setEnabled(false);
                    if (adapter.selectedHolder != null) {
                        adapter.selectedHolder.showSetState();
                    }
                    adapter.selectedHolder = null;
                } else {
                    // Only one row may show Reset. The previous selection is restored before the
                    // new holder takes its place.
                    if (adapter.selectedHolder != null) {
                        adapter.selectedHolder.showSetState();
                    }
                    adapter.selectedHolder = holder;
                    selectedItem = item;
                    Button actionButton = holder.actionButton;
                    if (actionButton != null) {
                        actionButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
                        actionButton.setText(R.string.reset);
                    }
                    // The next tier is read at index type + 1 of the model's token list, so that
                    // list's order must follow token type. A type-2 token previews the item at
                    // index 3.
                    ImperialItem nextItem = model.getTokens().get(item.getType() + 1);
                    View arrow = animator.card5;
                    // Shakes the arrow for 1000 ms with an amplitude of a third of its width. A 90
                    // px arrow moves 30 px.
                    EvderixRevealAnimator.shakeView(arrow, 1000L, arrow.getWidth() / 3.0F, true);
                    Context context = arrow.getContext();
                    // The four source slots and the result are decoded at two different pixel
                    // sizes taken from dimension resources, so each bitmap matches its slot.
                    int itemSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
                    int resultSize = context.getResources().getDimensionPixelSize(R.dimen.dp180);
                    // ARGB_8888 keeps the colour channels as well as alpha, four bytes per pixel.
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    ImageView itemOne = animator.card1;
                    Picasso.get().load(item.getImage()).config(config).resize(itemSize, itemSize).into(itemOne);
                    ImageView itemTwo = animator.card2;
                    Picasso.get().load(item.getImage()).config(config).resize(itemSize, itemSize).into(itemTwo);
                    ImageView itemThree = animator.card3;
                    Picasso.get().load(item.getImage()).config(config).resize(itemSize, itemSize).into(itemThree);
                    ImageView itemFour = animator.card4;
                    Picasso.get().load(item.getImage()).config(config).resize(itemSize, itemSize).into(itemFour);
                    ImageView result = animator.rewardImage;
                    Picasso.get().load(nextItem.getImage()).config(config).resize(resultSize, resultSize).into(result);
                    itemOne.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
                    itemTwo.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
                    itemThree.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
                    itemFour.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
                    animator.frameLayout.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
                    // The result image is dimmed to 40% opacity while it is only a preview.
                    result.setAlpha(0.4F);
                    upgradeButton.setEnabled(true);
                }
                enableViewRoot();
                enableLayout();
            }
        } else if (view.getId() == R.id.token_list_item_image) {
            // The image's tag is the ImperialItem itself, unlike the button's tag, which is the
            // holder.
            ImperialItem item = (ImperialItem) view.getTag();
            ItemDialogLauncher.showItemDialog(this, item, controller, "token_list_item_image_dialog");
            enableViewRoot();
            enableLayout();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    /**
     * Implements the reveal animator's reset callback, registered weakly in onViewReady. It is the
     * only place here that re-enables input after the upgrade branch.
     */
    @Override
    public void onReset() {
        enableLayout();
        enableViewRoot();
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and layout manager from the RecyclerView as the view is torn down.
        // onViewReady builds a new adapter and layout manager for the next view.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
    }

    /**
     * Holds the token rows, diffed through ITEM_CALLBACK. The fragment sets its click listener,
     * required count and selected holder, and uses the same listener for both the row buttons and
     * the row images.
     */
    public static final class TokenAdapter extends ListAdapter<ImperialItem, TokenViewHolder> {
        public View.OnClickListener clickListener;
        public TokenViewHolder selectedHolder;
        /**
         * A byte holding values from -128 to 127. It starts at 0, so the first refresh with a
         * nonzero requirement counts as a change.
         */
        public byte requiredCount;

        public TokenAdapter(@NonNull DiffUtil.ItemCallback<ImperialItem> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public TokenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evderix_token_item, parent, false);
            return new TokenViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TokenViewHolder holder, int position) {
            ImperialItem item = getItem(position);
            // Read at bind time only. areContentsTheSame ignores requiredCount, so a change in the
            // requirement alone rebinds the rows through refreshViewContent.
            byte requiredCount = this.requiredCount;
            holder.item = item;
            String name = item.getName();
            holder.nameText.setText(name);
            if (item.isExpirable()) {
                holder.expiringText.setVisibility(View.VISIBLE);
                holder.clockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.expiringText.setVisibility(View.GONE);
                holder.clockIcon.setVisibility(View.GONE);
            }
            String availableFormatted = StringFormatter.format("%s", item.getItemCount2());
            holder.availableText.setText(availableFormatted);
            String imageUrl = item.getImage();
            // Width and height are read at bind time. A freshly inflated row that has not been
            // laid out yet reports 0 for both.
            int width = holder.itemImage.getWidth();
            int height = holder.itemImage.getHeight();
            holder.itemImage.loadImageSized(imageUrl, width, height, holder.itemImage.getContext());
            holder.itemImage.setOnClickListener(clickListener);
            holder.itemImage.setTag(item);
            // A row with 3 items and a requirement of 4 gets a disabled button. With exactly 4,
            // the button is enabled.
            boolean hasEnoughItems = item.getItemCount2() >= requiredCount;
            holder.actionButton.setEnabled(hasEnoughItems);
            holder.actionButton.setOnClickListener(clickListener);
            holder.actionButton.setTag(holder);
            // Every bind shows the Set label, whether or not this holder is the selected one.
            holder.showSetState();
        }

        public static final DiffUtil.ItemCallback<ImperialItem> ITEM_CALLBACK = new DiffUtil.ItemCallback<ImperialItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ImperialItem oldItem, @NonNull ImperialItem newItem) {
                // Rows count as the same entry when their token type matches, so a changed count
                // updates a row in place instead of replacing it.
                return oldItem.getType() == newItem.getType();
            }

            @Override
            public boolean areContentsTheSame(@NonNull ImperialItem oldItem, @NonNull ImperialItem newItem) {
                // A change in name, count or time left rebinds the row. Nothing else on the item
                // triggers a rebind.
                return oldItem.getName().equals(newItem.getName()) &&
                        (oldItem.getItemCount2() == newItem.getItemCount2()) &&
                        (oldItem.getTimeLeft() == newItem.getTimeLeft());
            }
        };
    }

    /**
     * Caches a row's views. item is refreshed on each bind, and onClick reads it through the
     * button's tag.
     */
    public static final class TokenViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView availableText;
        public final URLImageView itemImage;
        public final Button actionButton;
        public final TextView expiringText;
        public final ImageView clockIcon;
        public ImperialItem item;

        public TokenViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.token_name);
            availableText = itemView.findViewById(R.id.evderix_token_list_available_items);
            itemImage = itemView.findViewById(R.id.token_list_item_image);
            actionButton = itemView.findViewById(R.id.token_list_item_button);
            expiringText = itemView.findViewById(R.id.token_expiring);
            clockIcon = itemView.findViewById(R.id.sand_clock_icon);
        }

        /**
         * Restores the default background and the Set label, undoing the yellow Reset look that
         * onClick applies to the selected row. It does nothing if the layout has no button.
         */
        public void showSetState() {
            if (actionButton == null) {
                return;
            }
            actionButton.setBackgroundResource(R.drawable.button_default_selector_small);
            actionButton.setText(R.string.set);
        }
    }
}
