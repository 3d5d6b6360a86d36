/*
 * Builds and binds one row of the construction list: icon, action button, title with level, four
 * resource costs or a diamond cost, and build time. inflate2 reads each row's item plus the
 * fragment's shared build model (available resources, queue, attack state) to pick button state,
 * label and row background, and the static helpers format labels and cost colours. Each tappable
 * view carries a ClickInfo tag so the shared click listener can tell which item and action was
 * hit. Rows are recycled, so every visual property is set on both branches of each check.
 */
package build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.adapter.ViewFactory;
import app.ui.glow.RowGlowAnimator;
import listeners.MultiClickListener;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public final class BuildListAdapter implements ViewFactory {
	
	/**
	 * Both colours are resolved once, when the class loads, through the application instance, so
	 * that instance must exist before the class is first used.
	 */
	public static final int defaultTextColor;
	private static final int redTextColor;

	static {
		redTextColor = PelriRelV6App.instance.getResources().getColor(R.color.TextColorRed);
		defaultTextColor = PelriRelV6App.instance.getResources().getColor(R.color.TextColorInDefaultBackground);
	}

	/**
	 * Level 5 with bonus 2 gives "5 + 2", and RTL swaps the arguments to "2 + 5". A bonus of 0 or
	 * less gives just "5".
	 */
	public static String buildLevelText(BuildScreenEntity.ItemsItem itemsItem) {
		int currentLevel = itemsItem.getLevel();
		int bonusLevel = itemsItem.getBonusLevel();

		if (bonusLevel > 0) {
			return LocaleManager.isRtl ? LocaleManager.formatLocalized("%s + %s", bonusLevel, currentLevel) :
					LocaleManager.formatLocalized("%s + %s", currentLevel, bonusLevel);
		}

		return String.valueOf(currentLevel);
	}

	/**
	 * With a name of "Mill" at level 5 with bonus 2, LTR gives "Mill [5 + 2]" and RTL gives "[5 +
	 * 2] Mill".
	 */
	public static String buildItemLabel(BuildScreenEntity.ItemsItem itemsItem) {
		String itemName = itemsItem.getName();
		String levelText = buildLevelText(itemsItem);
		return LocaleManager.isRtl ? "[" + levelText + "] " + itemName : itemName + " [" + levelText + "]";
	}

	/**
	 * A cost turns red only when it exceeds what is available, for example 1200 needed with 1000
	 * held. At max level it always stays the default colour.
	 */
	public static void setResourceText(View parent, int viewId, long amount, long available,
										BuildScreenEntity.ItemsItem itemsItem, boolean maxLevel) {
		TextView textView = parent.findViewById(viewId);
		textView.setText(NumberUtils.wholeFormat.format(amount));
		if (maxLevel) {
			textView.setTextColor(defaultTextColor);
		} else {
			int color = amount > available ? redTextColor : defaultTextColor;
			textView.setTextColor(color);
		}
	}
	public View.OnClickListener clickListener;
	public BuildScreenFragment2 screen;
	public Context context;
	
	/**
	 * The viewType argument is used as the row position and is stored only in the action button's
	 * ClickInfo.
	 */
	@Override
	public View inflate2(LayoutInflater inflater, int viewType, Object data, View convertView, ViewGroup parent) {
		final int position = viewType;
		BuildScreenEntity.ItemsItem itemsItem = (BuildScreenEntity.ItemsItem) data;

    	View.OnClickListener defaultClickListener = clickListener;
    	BuildScreenFragment2 mFragment = screen;

        // A recycled row keeps whatever the previous item set, so each property below is
        // reassigned on every path.
        View view = convertView == null ? inflater.inflate(R.layout.list_view_item_build_screen, null) : convertView;

        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
        imageViewIcon.setTag(R.id.CLICK_INFO_KET, new ClickInfo(itemsItem, 1, -1));
        imageViewIcon.setOnClickListener(defaultClickListener);
        imageViewIcon.setImageBitmap(BitmapLoader.loadDevelopmentImage(itemsItem.getItemId(), false));
        BuildScreenEntity buildScreenEntity = mFragment.getBuildModel();
        Button btnAction = (Button) view.findViewById(R.id.constructButton);
        btnAction.setTag(R.id.CLICK_INFO_KET, new ClickInfo(itemsItem, 2, position));
		// The shared listener is wrapped, and the wrapper is also stored under LISTENER_KEY so it
		// can be fetched from the button later.
		MultiClickListener multiClickListener = new MultiClickListener(defaultClickListener);
		btnAction.setOnClickListener(multiClickListener);
		btnAction.setTag(R.id.LISTENER_KEY, multiClickListener);
        // The button is disabled at max level, but the check below re-enables it when
        // getIsFotressBroken is true and the queue is not full.
        if (!itemsItem.getIsMaxLevel()) {
            btnAction.setEnabled(true);
        } else {
            btnAction.setEnabled(false);
        }
        if (itemsItem.getIsFotressBroken() && !buildScreenEntity.getIsQueueFull()) {
            btnAction.setEnabled(true);
        }

        int[] drawables = new int[] {
                R.drawable.button_default_selector_small,
                R.drawable.button_diamonds_selector_small
        };
        // Index 1, the diamonds selector, is chosen only for the GREAT_TOWERS item id; every other
        // item gets index 0.
        int drawableRes = drawables[itemsItem.getItemId() == BuildScreenEntity.BuildingType.GREAT_TOWERS.getId() ? 1 : 0];
        btnAction.setBackground(ContextCompat.getDrawable(context, drawableRes));

    	boolean isMax = itemsItem.getIsMaxLevel();
        // This resets to 14sp because a recycled row may still carry the 11sp size set for
        // transport labels.
        btnAction.setTextSize(14.0f);
        if (isMax) {
        	btnAction.setText(R.string.max_level);
		} else {
			// Check if user has enough resources for this building
			BuildScreenEntity.AvailableResources resources = mFragment.getBuildModel().getAvailableResources();
	    	boolean hasEnoughWood = itemsItem.getWood() <= resources.getWood();
	    	boolean hasEnoughIron = itemsItem.getIron() <= resources.getIron();
	    	boolean hasEnoughStone = itemsItem.getStone() <= resources.getStone();
	    	boolean hasEnoughGold = itemsItem.getGold() <= resources.getGold();
	    	
	    	// Every one of the four costs must be within the available amount. A single shortfall,
	    	// such as needing 300 iron with 200 held, makes this false.
	    	boolean hasEnoughResources = hasEnoughWood && hasEnoughIron && hasEnoughStone && hasEnoughGold;
	    	
	    	if (hasEnoughResources) {
	    		btnAction.setText(mFragment.getItemTypeIndex(itemsItem));
	    	} else {
	    		// When resources are short but transport is available, the label becomes
	    		// move_and_upgrade for an existing upgradable building (level not 0) and
	    		// transport_and_build otherwise. Without transport the normal label is kept.
	    		if (itemsItem.getIsTransportAvailable()) {
	    			btnAction.setTextSize(11.0f);
	    			if (itemsItem.getLevel() != 0 && itemsItem.getUpgradable()) {
	    				btnAction.setText(R.string.move_and_upgrade);
	    			} else {
	    				btnAction.setText(R.string.transport_and_build);
	    			}
	    		} else {
	    			btnAction.setText(mFragment.getItemTypeIndex(itemsItem));
	    		}
	    	}
		}
        
        BuildScreenEntity buildScreenEntity2 = mFragment.getBuildModel();

		// Because && binds tighter than ||, this reads as (queue length differs from 4 minus
		// lockedSlotCount AND no requirements are listed or missing) OR transport is available.
		// Rows failing it are always gold. For example, a queue of length 2 with 2 locked slots
		// fails the first part unless transport is available.
		if ((buildScreenEntity2.getQueue() == null || buildScreenEntity2.getQueue().length != 4 - mFragment.lockedSlotCount) && ((itemsItem.getRequirements() == null || itemsItem.getRequirements().length <= 0) && !itemsItem.getHasMissingRequirements()) || itemsItem.getIsTransportAvailable()) {
			// Rows that pass still turn gold when the city is under attack with a non-empty queue;
			// otherwise the background is cleared.
			if (buildScreenEntity2.getIsUnderAttack() && buildScreenEntity2.getQueue() != null && buildScreenEntity2.getQueue().length > 0) {
				view.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
			} else {
				view.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
			}
		} else {
			view.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
		}

        TextView textViewItemTitle = (TextView) view.findViewById(R.id.textViewItemTitle);
    	textViewItemTitle.setText(buildItemLabel(itemsItem));

        BuildScreenEntity buildScreenEntity1 = mFragment.getBuildModel();
        boolean isMax2 = itemsItem.getIsMaxLevel();

        setResourceText(view, R.id.th_wood, itemsItem.getWood(), buildScreenEntity1.getAvailableResources().getWood(), itemsItem, isMax2);
        setResourceText(view, R.id.th_iron, itemsItem.getIron(), buildScreenEntity1.getAvailableResources().getIron(), itemsItem, isMax2);
        setResourceText(view, R.id.th_stone, itemsItem.getStone(), buildScreenEntity1.getAvailableResources().getStone(), itemsItem, isMax2);
        setResourceText(view, R.id.th_gold, itemsItem.getGold(), buildScreenEntity1.getAvailableResources().getGold(), itemsItem, isMax2);


        long diamonds = itemsItem.getDiamonds();
        View resourcesLayout = view.findViewById(R.id.build_screen_four_resources_layout);
        TextView diamondsTextView = (TextView) view.findViewById(R.id.diamonds_cost);
        // A diamond cost replaces the four resource costs. The resource layout goes INVISIBLE, so
        // it keeps its space, and the diamond cost is coloured against the available diamonds.
        if (diamonds > 0) {
            resourcesLayout.setVisibility(View.INVISIBLE);
            diamondsTextView.setVisibility(View.VISIBLE);
            setResourceText(view, R.id.diamonds_cost, diamonds, buildScreenEntity1.getAvailableDiamonds(), itemsItem, isMax2);
        } else {
            resourcesLayout.setVisibility(View.VISIBLE);
            diamondsTextView.setVisibility(View.GONE);
        }

        TextView textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        textViewTime.setText(itemsItem.getBuildTime());
        // The row's own tag is overwritten with the item id on every bind.
        view.setTag(itemsItem.getItemId());
        // Remove an animation layer left over on a recycled row
        ViewGroup rowGroup = (ViewGroup) view;
        RowGlowAnimator glowAnimator = RowGlowAnimator.getInstance();
        // The leftover layer's animations are cleared before it is detached.
        AnimationLayerFrameLayout animationLayer = (AnimationLayerFrameLayout) rowGroup.findViewById(741);
        if (animationLayer != null) {
            animationLayer.clearAnimations();
            rowGroup.removeView(animationLayer);
        }
        return view;
	}

	/**
	 * Immutable payload attached to clickable views under CLICK_INFO_KET, pairing the item with an
	 * action code and a row position.
	 */
	public static final class ClickInfo {
        public final BuildScreenEntity.ItemsItem item;
        public final int action;
        public final int position;

        public ClickInfo(BuildScreenEntity.ItemsItem item, int action, int position) {
            this.item = item;
            this.action = action;
            this.position = position;
        }
    }
}
