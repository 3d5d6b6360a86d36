/*
 * Builds and refreshes one row of the build list for an item: its icon, its build button, its
 * title with the level, its resource or diamond costs and its build time. createView reads the
 * shared screen entity through the screen field for the queue, the available resources and the
 * attack state, and the item itself for costs and flags. The screen, context and clickListener
 * fields must be set before the first row is built. Because rows are recycled, every visual
 * property is set on every call, so nothing from a previous item carries over.
 */
package app.build2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import multicast.MulticastClickListener;
import app.ui.ViewFactory;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.BuildingType;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem.RequirementsItem;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * The adapter for the list of items in the BuildScreenFragment.
 *
 */
public final class BuildScreenAdapter implements ViewFactory {

    /**
     * The fragment whose entity, lockedQueueSlots and getUpgradeTextRes drive each row's state.
     */
    public BuildScreenFragment screen;
    public Context context;

    /**
     * Shared by the icon and, through a MulticastClickListener, by the build button; each view
     * carries an ItemClickTag so the listener can tell which row and which control was clicked.
     */
    public View.OnClickListener clickListener;

    /**
     * Both colors are read once when the class loads, so PelriRelV6App.instance must already be
     * set by then.
     */
    public static final int defaultTextColor;
    private static final int redTextColor;

    static {
        redTextColor = PelriRelV6App.instance.getResources().getColor(R.color.TextColorRed);
        defaultTextColor = PelriRelV6App.instance.getResources().getColor(R.color.TextColorInDefaultBackground);
    }

    @Override
    public final View createView(LayoutInflater inflater, int position, Object object, View convertView,
            ViewGroup parent) {
        ItemsItem item = (ItemsItem) object;
        boolean enoughResources;
        // A recycled row is reused as is, which is why every branch below sets its text, color,
        // enabled state and background explicitly.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_item_build_screen, null);
        }

        final BuildScreenFragment frag = screen;

        final BuildScreenEntity model = frag.getEntity();

        ImageView imageViewIcon = (ImageView) convertView.findViewById(R.id.imageViewIcon);
        // Action 1 marks the icon, and it passes -1 because the icon click does not use the row
        // position.
        imageViewIcon.setTag(R.id.CLICK_INFO_KET, new ItemClickTag(item, 1, -1));
        imageViewIcon.setOnClickListener(clickListener);
        imageViewIcon.setImageBitmap(BitmapLoader.loadItemBitmap(item.getItemId(), false));

        Button constructButton = (Button) convertView.findViewById(R.id.constructButton);
        constructButton.setTag(R.id.CLICK_INFO_KET, new ItemClickTag(item, 2, position));
        // A new multicast wrapper is made on each bind and also stored under LISTENER_KEY, so
        // other code can get the listener from the button and add to it.
        final MulticastClickListener multicastClickListener = new MulticastClickListener(clickListener);
        constructButton.setOnClickListener(multicastClickListener);
        constructButton.setTag(R.id.LISTENER_KEY, multicastClickListener);
        if (item.isMaxLevel()) {
            constructButton.setEnabled(false);
        } else {
            constructButton.setEnabled(true);
        }
        // This runs after the max-level check, so an item whose isFotressBroken flag is set gets
        // its button enabled again whenever the queue has room, even at max level.
        if (item.isFotressBroken()) {
            if (!model.isQueueFull()) {
                constructButton.setEnabled(true);
            }
        }

        int constructButtonResource = R.drawable.button_default_selector_small;
        // The item whose id matches GREAT_TOWERS gets the diamond-styled button background; every
        // other item uses the default one.
        if (item.getItemId() == (BuildingType.GREAT_TOWERS.getId())) {
            constructButtonResource = R.drawable.button_diamonds_selector_small;
        }

        constructButton.setBackground(ContextCompat.getDrawable(context, constructButtonResource));
        boolean settedMaxLevel = false;
        if (item.isMaxLevel()) {
            settedMaxLevel = true;
            constructButton.setText(R.string.max_level);
        }
        // Size 14 is restored on every bind because the transport branch below shrinks it to 11,
        // and a recycled row would otherwise keep the smaller size.
        constructButton.setTextSize(14);
        if (!settedMaxLevel) {
            final AvailableResources resources = frag.getEntity()
                    .getAvailableResources();
            // All four costs must be at or below what is available. For example, wood 100 against
            // 80 available makes this false, whatever the other three are.
            enoughResources = true;
            enoughResources = item.getWood() <= resources
                            .getWood()
                    && enoughResources;

            enoughResources = item.getIron() <= resources
                            .getIron()
                    && enoughResources;

            enoughResources = item.getStone() <= resources
                            .getStone()
                    && enoughResources;

            enoughResources = item.getGold() <= resources
                            .getGold()
                    && enoughResources;

            if (!enoughResources) {
                if (item.isTransportAvailable()) {
                    constructButton.setTextSize(11);
                    // A level of 0, or an item that cannot be upgraded, gets the
                    // transport-and-build label; otherwise it gets move-and-upgrade.
                    if (item.getLevel() == 0 || !item.isUpgradable()) {
                        constructButton.setText(R.string.transport_and_build);
                    } else {
                        constructButton.setText(R.string.move_and_upgrade);
                    }
                } else {
                    constructButton.setText(frag.getUpgradeTextRes(item));
                }
            } else {
                constructButton.setText(frag.getUpgradeTextRes(item));
            }
        }

        // The queue counts as full when its length equals 4 minus the locked slots. With 1 locked
        // slot, 3 entries fill it. A null queue never counts as full.
        boolean queueFull = model.getQueue() != null && model.getQueue().length == (4 - frag.lockedQueueSlots);
        RequirementsItem[] reqs = item.getRequirements();

        // The gold background marks a row that is blocked by a full queue or by requirements and
        // has no transport. In every other case the row turns gold only when the entity is under
        // attack and the queue has entries; otherwise it is transparent.
        if (queueFull || (reqs != null && reqs.length > 0) || item.isHasMissingRequirements()) {
            if (!item.isTransportAvailable()) {
                convertView.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
            } else {
                BuildScreenEntity buildScreenEntity = (BuildScreenEntity) frag.getEntity();
                if (buildScreenEntity.isUnderAttack()) {
                    if (buildScreenEntity.getQueue() != null && buildScreenEntity.getQueue().length > 0) {
                        convertView.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
                    } else {
                        convertView.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
                    }
                } else {
                    convertView.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
                }
            }
        } else {
            BuildScreenEntity buildScreenEntity = (BuildScreenEntity) frag.getEntity();
            if (buildScreenEntity.isUnderAttack()) {
                if (buildScreenEntity.getQueue() != null && buildScreenEntity.getQueue().length > 0) {
                    convertView.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
                } else {
                    convertView.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
                }
            } else {
                convertView.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
            }
        }

        TextView textViewItemTitle = (TextView) convertView.findViewById(R.id.textViewItemTitle);
        textViewItemTitle.setText(titleWithLevel(item));

        // At max level the costs are shown in the default color, so a level that cannot be built
        // is never marked red.
        boolean maxLevel = item.isMaxLevel();
        final AvailableResources availableResources = model.getAvailableResources();
        bindResourceCost(convertView, R.id.th_wood, item.getWood(), availableResources.getWood(), item, maxLevel);
        bindResourceCost(convertView, R.id.th_iron, item.getIron(), availableResources.getIron(), item, maxLevel);
        bindResourceCost(convertView, R.id.th_stone, item.getStone(), availableResources.getStone(), item, maxLevel);
        bindResourceCost(convertView, R.id.th_gold, item.getGold(), availableResources.getGold(), item, maxLevel);

        long diamonds = item.getDiamonds();
        View fourResourcesLayout = convertView.findViewById(R.id.build_screen_four_resources_layout);
        TextView diamondsTextView = (TextView) convertView.findViewById(R.id.diamonds_cost);
        // INVISIBLE keeps the space of the four cost fields, so the diamond cost can take their
        // place. GONE removes the diamond view when the item costs no diamonds.
        if (diamonds > 0) {
            fourResourcesLayout.setVisibility(View.INVISIBLE);
            diamondsTextView.setVisibility(View.VISIBLE);
            bindResourceCost(convertView, R.id.diamonds_cost, diamonds, model.getAvailableDiamonds(), item, maxLevel);
        } else {
            fourResourcesLayout.setVisibility(View.VISIBLE);
            diamondsTextView.setVisibility(View.GONE);
        }

        TextView textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
        textViewTime.setText(item.getBuildTime());
        // The row's tag holds the item id, separate from the click tags set on its child views.
        convertView.setTag(item.getItemId());

        // Remove an animation layer left over on a recycled row.
        ViewGroup rowGroup = (ViewGroup) convertView;
        // Looks up the layer by the fixed id 741 and clears its animations before removing it, so
        // a reused row does not keep running them.
        AnimationLayerFrameLayout animationLayer = (AnimationLayerFrameLayout) rowGroup.findViewById(741);
        if (animationLayer != null) {
            animationLayer.clearAnimations();
            rowGroup.removeView(animationLayer);
        }

        return convertView;
    }

    /**
     * A positive bonus gives "level + bonus" and swaps the order for right-to-left text. For
     * example, level 5 with bonus 2 gives "5 + 2", or "2 + 5" in RTL. A bonus of 0 or less gives
     * just the level.
     */
    public static String levelText(ItemsItem item) {
        int level = item.getLevel();
        int bonus = item.getBonusLevel();
        if (bonus > 0) {
            String levelText = "%s + %s";
            if (StringFormatter.isRtl) {
                return StringFormatter.format(levelText, bonus, level);
            }
            return StringFormatter.format(levelText, level, bonus);
        }
        return String.valueOf(level);
    }

    /**
     * Writes the formatted cost into the given view and colors it red only when the item is below
     * max level and the cost is greater than the available amount. A cost of 120 with 100
     * available is red, and 100 with 100 available keeps the default color.
     */
    public static void bindResourceCost(View rowView, int textViewId, long cost, long availableAmount, ItemsItem item, boolean maxLevel) {
        TextView textView = (TextView) rowView.findViewById(textViewId);
        Long costValue = cost;
        textView.setText(NumberUtils.wholeFormat.format(costValue));
        if (maxLevel) {
            textView.setTextColor(defaultTextColor);
        } else {
            textView.setTextColor(cost > availableAmount ? redTextColor : defaultTextColor);
        }
    }

    /**
     * Puts the bracketed level after the name, as in "Wall [5 + 2]", or before it in RTL, as in
     * "[2 + 5] Wall".
     */
    public static String titleWithLevel(ItemsItem item) {
        String name = item.getName();

        return StringFormatter.isRtl ? "[" + levelText(item) + "] " + name : name + " [" + levelText(item) + "]";
    }

    /**
     * Click tag for the icon and the build button of a row.
     */
    public static final class ItemClickTag {

        /**
         * The row position for the build button, or -1 for the icon.
         */
        public final int position;
        public final ItemsItem item;
        /**
         * 1 for the icon and 2 for the build button, as set in createView.
         */
        public final int action;

        public ItemClickTag(ItemsItem item, int action, int position) {
            this.item = item;
            this.action = action;
            this.position = position;
        }
    }
}
