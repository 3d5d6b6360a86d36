package org.pelrirel.android.v6.mvc.view.inventory2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.barbarian.BarbarianSpecialOfferDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ResourceNames;
import org.pelrirel.android.v6.util.TimeUtils;

/**
 * Chest tab of the inventory. It shows a grid of chests with countdown timers, opens a detail
 * dialog or the barbarian offer on tap, and reloads the inventory after claims and expiries.
 */
public class InventoryChestView extends AbstractInventoryView<InventoryChestTabEntity, InventoryController>
        implements View.OnClickListener, CountdownManager.ExpiryListener,
        MapController.ViewResultListener {
    private CountdownManager countdownManager;

    @Override
    protected final List<View> createItemViews(InventoryChestTabEntity model, LayoutInflater inflater) {
        // Stops timers bound to views from the previous model before new views are built.
        countdownManager.clear();
        InventoryChestTabEntity.Chest[] chests = model.chests;
        List<View> views = null;
        if (chests != null && chests.length != 0) {
            views = new ArrayList<View>();
            for (int i = 0; i < chests.length; i++) {
                InventoryChestTabEntity.Chest chest = chests[i];
                View chestView = inflater.inflate(
                        R.layout.grid_item_inventory_chest, null);
                chestView.setTag("inventory_view");
                ImageView chestIcon = (ImageView) chestView
                        .findViewById(R.id.chest_item_img);
                int closedImageId = IconResources.getClosedChestCategoryIcon(chest.categoryId);
                chestIcon.setImageResource(closedImageId);
                // The tag is the index into model.chests that onClick uses. Views must be created
                // in the same order as the array.
                chestIcon.setTag(i);
                chestIcon.setOnClickListener(this);

                if (!chest.canOpen) {
                    chestView.findViewById(R.id.chest_item_chains).setVisibility(View.VISIBLE);
                }

                if (chest.iconType > 0) {
                    final ImageView frontIcon = ((ImageView) chestView.findViewById(R.id.chest_item_front_icon));
                    int iconRes = 0;
                    // icon type 3 shows the barbarian camp of the chest's level
                    if (chest.iconType == 3) {
                        iconRes = IconResources.getBarbarianCampIcon(chest.nomadCampLevel);
                    } else {
                        switch (chest.iconType) {
                        case 1:
                            iconRes = R.drawable.icon_chest_gift;
                            break;
                        case 2:
                            iconRes = R.drawable.icon_chest_watch;
                            break;
                        case 3:
                            iconRes = IconResources.getBarbarianCampIcon(0);
                            break;
                        case 4:
                            iconRes = R.drawable.img_premium;
                            break;
                        case 5:
                            iconRes = R.drawable.icon_chest_dice;
                            break;
                        case 6:
                            iconRes = R.drawable.icon_chest_watch_wheel;
                            break;
                        case 7:
                            iconRes = R.drawable.icon_chest_watch_boss;
                            break;
                        }
                    }

                    // watch icons carry the bonus hours as text
                    if ((chest.iconType == 2 ||
                            chest.iconType == 6 ||
                            chest.iconType == 7)
                            && chest.bonusHours > 0) {
                        TextView frontIconText = (TextView) chestView.findViewById(R.id.chest_item_front_icon_tv);
                        frontIconText.setBackgroundResource(iconRes);
                        frontIconText.setText(String.valueOf(chest.bonusHours));
                        frontIconText.setVisibility(View.VISIBLE);
                    } else {
                        frontIcon.setImageResource(iconRes);
                        frontIcon.setVisibility(View.VISIBLE);
                    }
                }

                final ImageView chestBack = ((ImageView) chestView.findViewById(R.id.chest_item_icon_back));

                if (chest.population > 0) {
                    chestBack.setVisibility(View.VISIBLE);
                }

                TextView chestAmountBadge = (TextView) chestView.findViewById(R.id.chest_item_badge);
                int amount = chests[i].count;
                if (amount > 1) {
                    chestAmountBadge.setText(Integer.toString(amount));
                    chestAmountBadge.setVisibility(View.VISIBLE);
                }

                if (chest.timeLeft > 0) {
                    int timerChestId = chest.id;
                    // Converts seconds to milliseconds, for example 90 becomes 90000.
                    long timeoutInMillis = chest.timeLeft * 1000;
                    TextView timerView = (TextView) chestView.findViewById(R.id.timer_text_view);
                    timerView.setVisibility(View.VISIBLE);
                    timerView.setText(TimeUtils.formatDurationWithSeconds(timeoutInMillis, true));
                    // Leaves at most one subscriber per chest id.
                    countdownManager.unsubscribe(timerChestId);
                    CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(timeoutInMillis, timerChestId, timerView);
                    countdownManager.subscribe(subscriber);
                }

                views.add(chestView);
            }
        }
        return views;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.view_title_inventory);
    }

    @Override
    protected final int getEmptyHintResId() {
        return R.string.view_hoard_empty_hint;
    }

    @Override
    protected final int getInformationMessageResId() {
        return R.string.inventory_information_msg;
    }

    @Override
    public final void onChildLayoutReady(View viewGroup) {
        super.onChildLayoutReady(viewGroup);
        chestContainer.setColumnWidith(false);
        chestContainer.setViewsSameWidth(true);
        ((InventoryController) controller).setViewResultListener(this);
        // Must be created before the first refresh, because createItemViews uses it.
        countdownManager = new CountdownManager(this);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object data, Bundle args) {
        // Any result ends the loader. The inventory is reloaded after actionable messages or a
        // successful claim. A new tab entity replaces the model. Any other result only re-enables
        // the layout.
        stopLoader();
        showModelMessages((BaseEntity) data);
        if (!hasErrorMessage((BaseEntity) data)) {
            if (data instanceof ClaimedChestEntity
                    && ((ClaimedChestEntity) data).success) {
                ((InventoryController) controller).loadInventory();
            } else if (data instanceof InventoryChestTabEntity) {
                InventoryChestTabEntity model = (InventoryChestTabEntity) data;
                updateModel(model);
            } else {
                enableLayout();
            }
        } else {
            ((InventoryController) controller).loadInventory();
        }
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        // Index set as the tag in createItemViews.
        int position = (Integer) v.getTag();
        InventoryChestTabEntity.Chest chest = model.chests[position];
        // category 23 opens the barbarian special offer instead of the chest dialog
        if (chest.categoryId == 23) {
            long timeLeft;
            // The countdown holds milliseconds, which are converted to seconds here, for example
            // 65000 becomes 65. With no entry or 0, chest.timeLeft is used.
            if (countdownManager.remainingTimes.get(chest.id) != null) {
                timeLeft = countdownManager.remainingTimes.get(chest.id).longValue();
            } else {
                timeLeft = 0;
            }
            if (timeLeft > 0) {
                timeLeft /= 1000;
            }
            if (timeLeft == 0) {
                timeLeft = chest.timeLeft;
            }

            VillageEntity.BarbarianSpecialOfferEntity specialOfferEntity = new VillageEntity.BarbarianSpecialOfferEntity();
            specialOfferEntity.chestId = chest.id;
            specialOfferEntity.price = chest.price;
            specialOfferEntity.timeLeft = timeLeft;
            specialOfferEntity.maxMultiplier = chest.maxMultiplier;
            specialOfferEntity.availableDiamonds = model.availableDiamonds;
            BarbarianSpecialOfferDialog barbarianSpecialOfferDialog = BarbarianSpecialOfferDialog.newInstance(specialOfferEntity, new BarbarianSpecialOfferDialog.BarbarianOfferClaimedListener() {
                @Override
                public void onClaimed() {
                    ((InventoryController) controller).loadInventory();
                }
            });
            barbarianSpecialOfferDialog.show(mCallbackSafeFragmentManager, "barbarian_special_offer_dialog");
            return;
        }
        final int id = chest.id;
        Bundle args = new Bundle();
        int categoryId = chest.categoryId;
        int iconRes = IconResources.getOpenChestCategoryIcon(categoryId);
        String title = getStringRes(ResourceNames.getChestNameId(categoryId));
        args.putString("title_txt", title);
        args.putInt("layout_r_id", R.layout.dialog_chest_info);
        args.putInt("chest_count", chest.count);
        args.putString("chest_description", chest.description);
        args.putInt("chest_icon", iconRes);
        args.putInt("chest_population", chest.population);
        args.putBoolean("chest_max_happiness", chest.maxHappiness);
        args.putBoolean("can_open", chest.canOpen);
        // The dialog reads these values back by the same keys.
        InventoryChestTabEntity.Resource resource = chest.resources;
        args.putInt("chest_wood", resource.wood);
        args.putInt("chest_iron", resource.iron);
        args.putInt("chest_stone", resource.stone);
        args.putInt("chest_gold", resource.gold);
        args.putInt("chest_archers", resource.archers);
        args.putInt("chest_spies", resource.spies);
        args.putInt("chest_carts", resource.carts);
        args.putInt("chest_premium", resource.premiumDays);
        // Only button id 1 claims the chest. Every button press closes the dialog afterwards.
        DialogFactory.createDialogOfClass(ChestDialog.class, args, new ConfigurableDialog.ButtonClickListener() {

            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle args, int buttonId) {
                switch (buttonId) {
                    // claim button
                    case 1:
                        ((InventoryController) controller).claimChest(id);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }).show(getFragmentManager(), "chest_dialog");
    }

    @Override
    public final void onExpired(int actionId) {
        // Reloads only while the fragment is attached and on screen.
        if (isAdded() && isVisible()) {
            ((InventoryController) controller).loadInventory();
        }
    }

    @Override
    public void onDestroy() {
        // Null when onChildLayoutReady never ran.
        if (countdownManager != null) {
            countdownManager.clear();
        }
        super.onDestroy();
    }
}
