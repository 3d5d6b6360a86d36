/*
 * Inventory tab that lists chests, with one grid cell built per chest from the tab entity: closed
 * category icon, chains when it cannot be opened, an optional front icon or bonus-hours badge, a
 * count badge and a live countdown. A click on a cell opens either the barbarian special offer
 * dialog (category 23) or a chest info dialog whose claim button calls the controller. Results
 * come back through onViewResult, which reloads the inventory after a successful claim or an
 * error, or installs a fresh inventory entity. The CountdownManager is created in
 * onChildLayoutReady and cleared on every rebuild and on destroy; an expiry reloads the inventory
 * only while the fragment is shown.
 */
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
import com.google.android.gms.internal.firebase_auth_api.NameLookups;
import org.pelrirel.android.v6.util.TimeUtils;

public class InventoryChestView extends AbstractInventoryView<InventoryChestTabEntity, InventoryController>
        implements View.OnClickListener, CountdownManager.ExpiryListener,
        MapController.ViewResultListener {
    /**
     * Timers are keyed by chest id; created in onChildLayoutReady, so createItemViews must not run
     * before it.
     */
    private CountdownManager countdownManager;

    @Override
    protected final List<View> createItemViews(InventoryChestTabEntity model, LayoutInflater inflater) {
        // Subscriptions for the previous refresh's views are dropped before those views are
        // replaced.
        countdownManager.clear();
        InventoryChestTabEntity.Chest[] chests = model.getChests();
        // Stays null when there are no chests, which the base class shows as the empty state.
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
                int closedImageId = IconResources.getClosedChestCategoryIcon(chest.getCategoryId());
                chestIcon.setImageResource(closedImageId);
                // The tag is the array index that onClick uses to find the chest in the current
                // model.
                chestIcon.setTag(i);
                chestIcon.setOnClickListener(this);

                // Chests that cannot be opened get the chains overlay.
                if (!chest.getCanOpen()) {
                    chestView.findViewById(R.id.chest_item_chains).setVisibility(View.VISIBLE);
                }

                // An icon type of 0 or less shows no front icon.
                if (chest.getIconType() > 0) {
                    final ImageView frontIcon = ((ImageView) chestView.findViewById(R.id.chest_item_front_icon));
                    // A type outside the handled cases leaves this at 0.
                    int iconRes = 0;
                    // icon type 3 shows the barbarian camp of the chest's level
                    if (chest.getIconType() == 3) {
                        iconRes = IconResources.getBarbarianCampIcon(chest.getNomadCampLevel());
                    } else {
                        switch (chest.getIconType()) {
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
                    if ((chest.getIconType() == 2 ||
                            chest.getIconType() == 6 ||
                            chest.getIconType() == 7)
                            && chest.getBonusHours() > 0) {
                        // For watch types with positive bonus hours, the icon becomes the
                        // background of a text view so the number draws over it; e.g. type 6 with
                        // 12 bonus hours shows the wheel watch with "12".
                        TextView frontIconText = (TextView) chestView.findViewById(R.id.chest_item_front_icon_tv);
                        frontIconText.setBackgroundResource(iconRes);
                        frontIconText.setText(String.valueOf(chest.getBonusHours()));
                        frontIconText.setVisibility(View.VISIBLE);
                    } else {
                        frontIcon.setImageResource(iconRes);
                        frontIcon.setVisibility(View.VISIBLE);
                    }
                }

                final ImageView chestBack = ((ImageView) chestView.findViewById(R.id.chest_item_icon_back));

                // A positive population shows the back icon layer.
                if (chest.getPopulation() > 0) {
                    chestBack.setVisibility(View.VISIBLE);
                }

                TextView chestAmountBadge = (TextView) chestView.findViewById(R.id.chest_item_badge);
                // The badge appears only for more than one chest: a count of 1 shows nothing, a
                // count of 4 shows "4".
                int amount = chests[i].getCount();
                if (amount > 1) {
                    chestAmountBadge.setText(Integer.toString(amount));
                    chestAmountBadge.setVisibility(View.VISIBLE);
                }

                if (chest.getTimeLeft() > 0) {
                    int timerChestId = chest.getId();
                    // The time left is treated as seconds; e.g. 90 becomes 90000 ms, which is
                    // shown at once and then handed to the countdown.
                    long timeoutInMillis = chest.getTimeLeft() * 1000;
                    TextView timerView = (TextView) chestView.findViewById(R.id.timer_text_view);
                    timerView.setVisibility(View.VISIBLE);
                    timerView.setText(TimeUtils.formatDurationWithSeconds(timeoutInMillis, true));
                    // Unsubscribing first keeps one timer per chest id if the same id appears
                    // again in the list.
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
        // The grid is configured here because the base class has only just looked it up.
        chestContainer.setColumnWidith(false);
        chestContainer.setViewsSameWidth(true);
        // Controller results for this view are delivered to onViewResult.
        controller.setUpdateListener(this);
        // This view is the expiry listener, so onExpired fires when a chest timer runs out.
        countdownManager = new CountdownManager(this);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object data, Bundle args) {
        stopLoader();
        showModelMessages((BaseEntity) data);
        // On an error, the inventory is reloaded to get back in step with the server state.
        if (!hasErrorMessage((BaseEntity) data)) {
            // A successful claim triggers a full reload rather than a local edit; a failed claim,
            // or any other entity, only re-enables the layout.
            if (data instanceof ClaimedChestEntity
                    && ((ClaimedChestEntity) data).success) {
                controller.loadInventory();
            } else if (data instanceof InventoryChestTabEntity) {
                InventoryChestTabEntity model = (InventoryChestTabEntity) data;
                // A freshly loaded inventory replaces the current model.
                updateModel(model);
            } else {
                enableLayout();
            }
        } else {
            controller.loadInventory();
        }
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        // The tag was set to the chest's array index in createItemViews.
        int position = (Integer) v.getTag();
        InventoryChestTabEntity.Chest chest = model.getChests()[position];
        // category 23 opens the barbarian special offer instead of the chest dialog
        if (chest.getCategoryId() == 23) {
            long timeLeft;
            // The countdown keeps milliseconds, which are converted to seconds here; e.g. 45000 ms
            // gives 45. With no entry, or less than a second left (which divides to 0), the
            // model's own time left in seconds is used.
            if (countdownManager.remainingTimes.get(chest.getId()) != null) {
                timeLeft = countdownManager.remainingTimes.get(chest.getId()).longValue();
            } else {
                timeLeft = 0;
            }
            if (timeLeft > 0) {
                timeLeft /= 1000;
            }
            if (timeLeft == 0) {
                timeLeft = chest.getTimeLeft();
            }

            VillageEntity.BarbarianSpecialOfferEntity specialOfferEntity = new VillageEntity.BarbarianSpecialOfferEntity();
            specialOfferEntity.setChestId(chest.getId());
            specialOfferEntity.setPrice(chest.getPrice());
            specialOfferEntity.setTimeLeft(timeLeft);
            specialOfferEntity.setMaxMultiplier(chest.getMaxMultiplier());
            specialOfferEntity.setAvailableDiamonds(model.getAvailableDiamonds());
            // Claiming the offer reloads the inventory so the chest list reflects the purchase.
            BarbarianSpecialOfferDialog barbarianSpecialOfferDialog = BarbarianSpecialOfferDialog.newInstance(specialOfferEntity, new BarbarianSpecialOfferDialog.BarbarianOfferClaimedListener() {
                @Override
                public void onClaimed() {
                    controller.loadInventory();
                }
            });
            barbarianSpecialOfferDialog.show(mCallbackSafeFragmentManager, "barbarian_special_offer_dialog");
            return;
        }
        // The id is copied to a final local so the button listener can claim this chest after the
        // click returns.
        final int id = chest.getId();
        Bundle args = new Bundle();
        int categoryId = chest.getCategoryId();
        // The dialog shows the open-chest icon, while the grid cell shows the closed one.
        int iconRes = IconResources.getOpenChestCategoryIcon(categoryId);
        String title = getStringRes(NameLookups.chestNameRes(categoryId));
        args.putString("title_txt", title);
        args.putInt("layout_r_id", R.layout.dialog_chest_info);
        args.putInt("chest_count", chest.getCount());
        args.putString("chest_description", chest.getDescription());
        args.putInt("chest_icon", iconRes);
        args.putInt("chest_population", chest.getPopulation());
        args.putBoolean("chest_max_happiness", chest.getMaxHappiness());
        args.putBoolean("can_open", chest.getCanOpen());
        // Each reward amount goes into args as its own int extra.
        InventoryChestTabEntity.Resource resource = chest.getResources();
        args.putInt("chest_wood", resource.getWood());
        args.putInt("chest_iron", resource.getIron());
        args.putInt("chest_stone", resource.getStone());
        args.putInt("chest_gold", resource.getGold());
        args.putInt("chest_archers", resource.getArchers());
        args.putInt("chest_spies", resource.getSpies());
        args.putInt("chest_carts", resource.getCarts());
        args.putInt("chest_premium", resource.getPremiumDays());
        DialogFactory.createDialog(ChestDialog.class, args, new ConfigurableDialog.ButtonClickListener() {

            @Override
            public void onButtonClick(ConfigurableDialog dialog, Bundle args, int buttonId) {
                // Only button 1 claims; its result arrives later through onViewResult. Any other
                // button only closes the dialog.
                switch (buttonId) {
                    // claim button
                    case 1:
                        controller.claimChest(id);
                        break;
                    default:
                        break;
                }
                // The dialog is dismissed whichever button was pressed.
                dialog.dismiss();
            }
        }).show(getFragmentManager(), "chest_dialog");
    }

    @Override
    public final void onExpired(int actionId) {
        // Expiries while the fragment is detached or hidden start no reload.
        if (isAdded() && isVisible()) {
            controller.loadInventory();
        }
    }

    @Override
    public void onDestroy() {
        // The manager is null if onChildLayoutReady never ran, so it is checked before clearing
        // its timers.
        if (countdownManager != null) {
            countdownManager.clear();
        }
        super.onDestroy();
    }
}
