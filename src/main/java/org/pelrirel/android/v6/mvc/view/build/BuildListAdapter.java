/*
 * Binds one row of a building list from an item and the screen entity held by the BuildScreenView.
 * The icon and construct button carry a ClickInfo tag, so one shared click listener can tell which
 * item and action was tapped. The button's enabled state and label depend on max level, a broken
 * fortress, a full queue and resource shortfalls. The row background turns gold when the queue or
 * requirements block the item, and each of the four cost fields turns red when the cost exceeds
 * the amount on hand.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public final class BuildListAdapter implements ItemViewProvider {

    /**
     * Payload that the shared listener reads from a view's CLICK_INFO_KET tag. This adapter sets
     * action 1 on the icon and action 2 on the construct button.
     */
    public static final class ClickInfo {
        BuildScreenEntity.ItemsItem item;
        int action;
        int position;
        
        public ClickInfo(BuildScreenEntity.ItemsItem entity, int action) {
            // Position -1 means no list position was given, as for the icon tag.
            this(entity, action, -1);
        }
        
        public ClickInfo(BuildScreenEntity.ItemsItem entity, int action, int position) {
            this.item = entity;
            this.action = action;
            this.position = position;
        }
    }
    
    private View.OnClickListener clickListener;
    private BuildScreenView buildScreen;
    private Context context;
    /**
     * Both colours are resolved once, when the class loads, through the application instance, so
     * that instance must exist before the adapter class is first used.
     */
    private static final int colorRed = PelriRelV6App.getInstance().getResources().getColor(R.color.TextColorRed);
    private static final int colorDefault = PelriRelV6App.getInstance().getResources().getColor(R.color.TextColorInDefaultBackground);
    
    public BuildListAdapter(Context context, View.OnClickListener mGlobalClickListener, BuildScreenView buildScreen) {
        this.clickListener = mGlobalClickListener;
        this.buildScreen = buildScreen;
        this.context = context;
    }
    
   
    @Override
    public final View getView(LayoutInflater inflater, int position, Object data, View convertView, ViewGroup parent) {
        BuildScreenEntity.ItemsItem item = (BuildScreenEntity.ItemsItem) data;
        View itemView;
        // Recycled rows keep every tag, listener, colour and size set below, so each of them is
        // set again on every bind.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.list_view_item_build_screen, null);
        } else {
            itemView = convertView;
        }
        
        ImageView iconView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
        // The icon tag has no position, so its ClickInfo keeps position -1.
        iconView.setTag(R.id.CLICK_INFO_KET, new ClickInfo(item, 1));
        iconView.setOnClickListener(this.clickListener);

        iconView.setImageBitmap(ImageUtil.getDevelopmentImg(context, item.getType(), false));
        BuildScreenEntity screenEntity = buildScreen.getEntity();
        Button button = (Button) itemView.findViewById(R.id.constructButton);
        button.setTag(R.id.CLICK_INFO_KET, new ClickInfo(item, 2, position));
        // The button's clicks go through a ClickDispatcher that wraps the shared listener, and the
        // same dispatcher is also stored under LISTENER_KEY on the button.
        ClickDispatcher dispatcher = new ClickDispatcher(this.clickListener);
        button.setOnClickListener(dispatcher);
        button.setTag(R.id.LISTENER_KEY, dispatcher);
        
        if (!item.getIsMaxLevel()) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
        // This check runs after the max-level check, so a broken fortress with a free queue
        // re-enables the button even at max level.
        if (item.getIsFotressBroken() && !screenEntity.getIsQueueFull()) {
            button.setEnabled(true);
        }
        boolean isMaxLevel = item.getIsMaxLevel(); 
        // The size is reset to 14 because a recycled row may still have 11 from the transport
        // branch.
        button.setTextSize(14f);
        if (isMaxLevel) {
            button.setText(R.string.max_level);
        } else {
            BuildScreenEntity.AvailableResources availableResources = buildScreen.getEntity().getAvailableResources();
            // This is true when any single cost exceeds its available amount; for example, wood
            // cost 500 against 300 available is enough. Null available resources count as no
            // shortfall.
            boolean showTransportAndBuild = availableResources != null && ((item.getWood() > availableResources.getWood())
                    || (item.getIron() > availableResources.getIron())
                    || (item.getStone() > availableResources.getStone())
                    || (item.getGold() > availableResources.getGold()));
            if (showTransportAndBuild && item.getIsTransportAvailable()) {
                button.setTextSize(11f);
                // Level 0 or a non-upgradable item gets the transport-and-build label, and
                // otherwise the item gets move-and-upgrade.
                if (item.getLevel() == 0 || !item.getUpgradable()) {
                    button.setText(R.string.transport_and_build);
                } else {
                    button.setText(R.string.move_and_upgrade);
                }
            } else {
                setConstructButtonText(item, button);
            }
        }

        BuildScreenEntity queueEntity = buildScreen.getEntity();
        // The row turns gold when the queue length equals 4 minus reservedSlots, for example 3
        // entries with one reserved slot, or when the item has requirements or missing
        // requirements. In every case this applies only if transport is not available.
        if (((queueEntity.getQueue() != null && queueEntity.getQueue().length == 
                4 - buildScreen.reservedSlots)
                || (item.getRequirements() != null && item.getRequirements().length > 0) || item.getHasMissingRequirements())
                && !item.getIsTransportAvailable()) {
            itemView.findViewById(R.id.listItemBuild).setBackgroundResource(
                    R.color.BackgroundTransparentGold);
        } else {
            BuildScreenEntity attackEntity = buildScreen.getEntity();
            // Otherwise, an attack with a non-empty queue also turns the row gold.
            if (attackEntity.getIsUnderAttack() && attackEntity.getQueue() != null && attackEntity.getQueue().length > 0) {
                itemView.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                // An explicit transparent background clears gold left on a recycled row.
                itemView.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
            }
        }

        ((TextView) itemView.findViewById(R.id.textViewItemTitle)).setText(buildTitle(item));
        
        
        BuildScreenEntity screenEntity2 = buildScreen.getEntity();
        boolean isMaxLevel1 = item.getIsMaxLevel();
        long wood = item.getWood();
        BuildScreenEntity.AvailableResources availableResources = screenEntity2.getAvailableResources();
        if (availableResources == null) {
            // An answer without resources (the parser leaves them null) shows the costs alone, none as short.
            availableResources = new BuildScreenEntity.AvailableResources();
            // With Long.MAX_VALUE, price > available is false for every cost, so no field turns
            // red.
            availableResources.setWood(Long.MAX_VALUE);
            availableResources.setIron(Long.MAX_VALUE);
            availableResources.setStone(Long.MAX_VALUE);
            availableResources.setGold(Long.MAX_VALUE);
        }
        bindResourceCost(itemView, R.id.th_wood, wood, availableResources.getWood(), item, isMaxLevel1);
        bindResourceCost(itemView, R.id.th_iron, item.getIron(), availableResources.getIron(), item, isMaxLevel1);
        bindResourceCost(itemView, R.id.th_stone, item.getStone(), availableResources.getStone(), item, isMaxLevel1);
        bindResourceCost(itemView, R.id.th_gold, item.getGold(), availableResources.getGold(), item, isMaxLevel1);
        ((TextView) itemView.findViewById(R.id.textViewTime)).setText(item.getBuildTime());
        // The row's own tag is the item type, separate from the keyed click tags on its children.
        itemView.setTag(item.getType());
        return itemView;
    }

    /**
     * In right-to-left languages the bracketed level comes before the name.
     */
    public static String buildTitle(BuildScreenEntity.ItemsItem item) {
        String name = item.getName();
        if (LanguageUtils.isRightToLeft()) {
            return String.format("[%s] %s", buildLevelText(item), name);
        } else {
            return String.format("%s [%s]", name, buildLevelText(item));
        }
    }
    
    /**
     * For level 5 and bonus 2 this gives "5 + 2", or "2 + 5" in right-to-left languages. A bonus
     * of 0 or below gives just "5".
     */
    private static String buildLevelText(BuildScreenEntity.ItemsItem item) {
        int level = item.getLevel();
        int allianceLevel = item.getBonusLevel();
        return allianceLevel > 0 ? (LanguageUtils.isRightToLeft() ? 
                LanguageUtils.formatText("%s + %s", allianceLevel, level)
                : LanguageUtils.formatText("%s + %s", level, allianceLevel))
                : String.valueOf(level);
    }

    /**
     * The cost is always shown, but it is coloured red only when the item is not at max level and
     * the price exceeds availableResource.
     */
    private static void bindResourceCost(View containerView, int textViewId, long price, long availableResource,
                                         BuildScreenEntity.ItemsItem listItem, boolean isMaxLevel) {
        TextView resTextView = (TextView) containerView.findViewById(textViewId);
        resTextView.setText(NumberFormatter.formatObject(price));
        if (isMaxLevel) {
            resTextView.setTextColor(colorDefault);
        } else {
            resTextView.setTextColor(price > availableResource ? colorRed : colorDefault);
        }
    }    
    
    private void setConstructButtonText(BuildScreenEntity.ItemsItem item, Button constructButton) {
        // getItemCategory's result is used directly as a string resource id for the label.
        int constructButtonTitleRes = buildScreen.getItemCategory(item);
        constructButton.setText(constructButtonTitleRes);
    }
}
