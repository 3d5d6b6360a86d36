/*
 * Builds the item list for an OnlineRewardV6Entity and shows its descriptions as an extra text
 * row. setEntity gathers, in order, a diamond item, the resource images and the entity's own
 * items, then appends one TextItem when there is at least one item and at least one description.
 * getItemViewType returns 2 for a TextItem and 1 for anything else. onCreateViewHolder and
 * onBindViewHolder use that value to inflate and fill the text row, and hand every other type to
 * ItemsAdapter.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.NumberUtils;

public class OnlineRewardV6Adapter extends ItemsAdapter {

    public static final class TextViewHolder extends ItemViewHolder {
        /**
         * Bound to the description text in onBindViewHolder.
         */
        public final TextView textView;

        public TextViewHolder(@NonNull View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text);
        }
    }

    public static class TextItem extends ImperialItem {

        private String text;

        public TextItem(String text) {
            this.text = text;
        }
    }

    public OnlineRewardV6Adapter(ItemActionListener itemActionListener) {
        super(itemActionListener);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder instanceof TextViewHolder) {
            // This cast holds because the text holder is created only for view type 2, which
            // getItemViewType returns only for a TextItem.
            TextItem item = (TextItem) items.get(position);
            ((TextViewHolder) holder).textView.setText(item.text);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.online_reward_text_item, parent, false);
            return new TextViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public final void setEntity(OnlineRewardV6Entity entity) {
        ArrayList<ImperialItem> collectedItems = new ArrayList<>();

        int diamonds = entity.getDiamonds();
        int timeLeft = entity.getDiamondsTimeLeft();
        // The diamond item is added only for a positive amount; it is marked expirable only when
        // its time left is positive, and its quantity is shown through wholeFormat.
        if (diamonds > 0) {
            ImperialItemLocalImage diamond = new ImperialItemLocalImage();
            diamond.setGroup("timed");
            diamond.setTimeLeft(timeLeft);
            diamond.setExpirable(timeLeft > 0);
            diamond.setQuantityVisual(NumberUtils.wholeFormat.format(diamonds));
            diamond.setImageId(R.drawable.diamonds_reward);
            collectedItems.add(diamond);
        }

        // One call per resource, in the order gold, wood, iron, stone, each with its large
        // drawable.
        addResourceImage(collectedItems, R.drawable.resource_gold_big, entity.getGold());
        addResourceImage(collectedItems, R.drawable.resource_wood_big, entity.getWood());
        addResourceImage(collectedItems, R.drawable.resource_iron_big, entity.getIron());
        addResourceImage(collectedItems, R.drawable.resource_stone_big, entity.getStone());

        if (entity.getItems() != null) {
            collectedItems.addAll(entity.getItems());
        }

        // Descriptions are added only when there is at least one item to show.
        if (!collectedItems.isEmpty()) {
            String[] messages = entity.getDescriptions();

            String text = null;
            if (messages != null && messages.length > 0) {
                StringBuilder sbText = new StringBuilder();
                for (String message : messages) {
                    // Each message becomes a bullet followed by a blank line, so ["A","B"] gives
                    // "• A\n\n• B\n\n".
                    sbText.append("\u2022 ")
                            .append(message)
                            .append("\n\n");
                }
                text = sbText.toString();
            }
            if (text != null && !text.equals("")) {
                collectedItems.add(new TextItem(text));
            }
        }

        // Replaces the adapter's items with the newly built list.
        this.setItems(collectedItems);
    }

    @Override
    public final int getItemViewType(int position) {
        ImperialItem item = items.get(position);
        if (item instanceof TextItem) {
            return 2;
        }
        return 1;
    }
}
