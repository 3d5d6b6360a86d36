/*
 * Shows an anniversary reward as a header image loaded with Picasso, a text and a six-column grid
 * of reward tiles, all built from rewardEntity. MessageDialog.onCreateView calls initViews once
 * the framed layout is inflated, and initViews reads rewardEntity without a null check, so the
 * entity must be set before the dialog's view is created. The claim button only closes the dialog.
 * onDestroyView detaches the grid's adapter and layout manager before the parent tears the view
 * down.
 */
package org.pelrirel.android.v6.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.anniversaryReward.AnniversaryRewardEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.mvc.view.obviRia.GridSpacingItemDecoration;
import org.pelrirel.android.v6.mvc.view.obviRia.OnlineRewardV6Adapter;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;
import app.dialogs.GridSpacingCallback;

public class AnniversaryRewardDialog extends MessageDialog implements View.OnClickListener {
    public TextView textView;
    public ImageView headerImage;
    public AnniversaryRewardEntity rewardEntity;
    public RewardsAdapter adapter;
    public RecyclerView recyclerView;
    public GridSpacingItemDecoration rewardsListener;

    @Override
    public final void initViews(View contentView) {
        // Tapping outside no longer closes the dialog; whether back can cancel it still depends on
        // the "canceable" argument handled by the parent.
        getDialog().setCanceledOnTouchOutside(false);
        ((IOButton) contentView.findViewById(R.id.claim_button)).setOnClickListener(this);
        headerImage = contentView.findViewById(R.id.anniversary_header_image);
        textView = contentView.findViewById(R.id.anniversary_text);
        recyclerView = contentView.findViewById(R.id.recycler);
        // No item action listener is passed, so this dialog gives the tiles none.
        adapter = new RewardsAdapter(null);
        // A row has six spans, and the span lookup decides how many of them each tile takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(contentView.getContext(), 6);
        gridLayoutManager.setSpanSizeLookup(new RewardSpanSizeLookup(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The callback, which receives this dialog, runs only after the RecyclerView has a known
        // size.
        ViewUtils2.whenSizeKnown(recyclerView, new GridSpacingCallback(this));

        textView.setText(rewardEntity.getRewardsInfo());

        RequestCreator request = Picasso.get().load(rewardEntity.getImage());
        // fit() resizes the image to headerImage's bounds, so Picasso waits until the view has
        // been measured before it loads.
        request.fit();
        request.into(headerImage);

        // The data is set last, after the adapter and the layout manager are attached.
        this.adapter.setData(rewardEntity);
    }

    @Override
    public final void onClick(View view) {
        // The parent plays the click sound and reports the click to its listener, but it dismisses
        // only for ids 111 to 113, so the claim button is dismissed here.
        super.onClick(view);
        if (view.getId() == R.id.claim_button) {
            dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        // Clearing both lets the RecyclerView drop its references to them before the view is
        // destroyed.
        recyclerView.setLayoutManager(null);
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    public static final class RewardsAdapter extends OnlineRewardV6Adapter {

        public RewardsAdapter(ItemsAdapter.ItemActionListener itemActionListener) {
            super(itemActionListener);
        }

        @NonNull
        @Override
        public final ItemsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemsAdapter.ItemViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Every view type except 2 gets half a dp of left and right padding, and its top and
            // bottom padding are kept.
            if (viewType != 2) {
                int padding = DisplayUtils.dpToPx(0.5F, parent.getContext());
                viewHolder.itemView.setPadding(padding, viewHolder.itemView.getPaddingTop(), padding, viewHolder.itemView.getPaddingBottom());
            }
            return viewHolder;
        }

        /**
         * Fills the grid in the order the online reward grid uses: diamonds, gold, wood, iron,
         * stone, the reward's items, then its descriptions as one text tile, which the span lookup
         * puts on a full row of its own.
         */
        public final void setData(AnniversaryRewardEntity entity) {
            ArrayList<ImperialItem> collectedItems = new ArrayList<>();
            int diamonds = entity.getDiamondsAmount();
            int timeLeft = entity.getDiamondsExpirationTime();
            // A diamonds tile is added only for a positive amount; zero or a negative amount adds
            // nothing.
            if (diamonds > 0) {
                ItemsAdapter.ImperialItemLocalImage diamond = new ItemsAdapter.ImperialItemLocalImage();
                diamond.setGroup("timed");
                diamond.setTimeLeft(timeLeft);
                // A time of 0 or less makes the tile not expirable; for example, 500 diamonds with
                // a time of 0 give a tile showing 500 with no expiry.
                diamond.setExpirable(timeLeft > 0);
                diamond.setQuantityVisual(NumberUtils.wholeFormat.format(diamonds));
                diamond.setImageId(R.drawable.diamonds_reward);
                collectedItems.add(diamond);
            }
            addResourceImage(collectedItems, R.drawable.resource_gold_big, entity.getGold());
            addResourceImage(collectedItems, R.drawable.resource_wood_big, entity.getWood());
            addResourceImage(collectedItems, R.drawable.resource_iron_big, entity.getIron());
            addResourceImage(collectedItems, R.drawable.resource_stone_big, entity.getStone());
            // A null item list is skipped instead of being added.
            if (entity.getIoItems() != null) {
                collectedItems.addAll(entity.getIoItems());
            }
            String[] descriptions = entity.getDescriptions();
            if (descriptions != null && descriptions.length > 0) {
                StringBuilder text = new StringBuilder();
                for (String description : descriptions) {
                    // Each entry gets a bullet and a blank line after it; for example, ["A", "B"]
                    // becomes "• A\n\n• B\n\n", trailing blank line included.
                    text.append("\u2022 ").append(description).append("\n\n");
                }
                collectedItems.add(new TextItem(text.toString()));
            }
            setItems(collectedItems);
        }
    }
}
