/*
 * Builds the premium menu and opens the screen chosen from it. loadItems appends ListItems to a
 * list created in onChildLayoutReady, choosing entries from the model's tutorial, vacation,
 * friend, realm, holiday and world cup flags. onItemClick maps each item id to a controller call.
 * onRefreshUi fills in the owned diamond count, shows or removes a promotion header with a
 * countdown, and highlights a menu entry once during tutorial navigation. onRefresh merges
 * incoming arguments into the shared params bundle before asking the controller to reload.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumViewController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.questnavigation.NavigationData;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Premium menu. Each ListItem's item id selects the controller call in onItemClick.
 */
public class PremiumHomeView extends ListScreen implements CountdownManager.ExpiryListener {

    // View related
    private LinearLayout headerDiamondsLayout;
    private ImageView diamondsDivider;
    private TextView diamondsOwnedText;
    private LinearLayout promotionLayout;
    private URLImageView promotionImage;
    private TextView promotionText;
    private TextView promotionTimer;
    private LinearLayout headerView;
    private ArrayList<ListItem> items;

    /**
     * This field is static, so once it is set after the first tutorial highlight, it suppresses
     * highlighting for every instance until it is reset.
     */
    public static boolean hasShownTutorialDialog;

    @Override
    public final ListItem[] loadItems() {
        // Tutorial mode shows premium first, then buy diamonds, then the optional friend and
        // transfer entries; the other entries are left out.
        if (((PremiumHomeEntity) model).inTutorialMode()) {
            addPremiumItem();
            addBuyDiamondsItem();
            if (((PremiumHomeEntity) model).canBuyForFriend()) {
                addBuyForFriendItem();
            }
            if (((PremiumHomeEntity) model).inManyRealms()) {
                addTransferItem();
            }
        } else {
            addBuyDiamondsItem();
            if (((PremiumHomeEntity) model).canBuyForFriend()) {
                addBuyForFriendItem();
            }
            // In vacation mode only buy diamonds and the optional friend entry remain. Otherwise
            // premium, 10 hour production (id 2), the optional 48 hour production (id 3) and
            // vacation (id 4) follow them.
            if (!((PremiumHomeEntity) model).isInVacationMode()) {
                addPremiumItem();
                ListItem buyCasket = new ListItem(R.string.premium_10_hour_production, R.drawable.img_home_10_hour_production, 2);
                items.add(buyCasket);
                if (((PremiumHomeEntity) model).hasReturningEmperor()) {
                    ListItem fortyEightHours = new ListItem(R.string.premium_48_hour_production, R.drawable.img_home_48_hour_production, 3);
                    items.add(fortyEightHours);
                }
                ListItem vacation = new ListItem(R.string.premium_vacation_mode, R.drawable.img_home_vacantion_mode, 4);
                items.add(vacation);
            }
            // Holiday (id 7), transfer (id 8) and world cup donation (id 9) are also offered only
            // outside vacation mode, each behind its own model flag.
            if (!((PremiumHomeEntity) model).isInVacationMode()) {
                if (((PremiumHomeEntity) model).inHolidayMode()) {
                    ListItem holiday = new ListItem(R.string.premium_holiday_protection, R.drawable.img_home_holiday_protection, 7);
                    items.add(holiday);
                }

                if (((PremiumHomeEntity) model).inManyRealms()) {
                    addTransferItem();
                }

                if (((PremiumHomeEntity) model).inWorldCupMode()) {
                    ListItem donation = new ListItem(R.string.premium_donate_for_world_cup, R.drawable.img_home_donate_to_world_cup, 9);
                    items.add(donation);
                }
            }
        }
        // onItemClick reads each entry's item id, not its position, so the different orders of the
        // two modes still reach the right action.
        ListItem[] itemsArray = new ListItem[items.size()];
        return items.toArray(itemsArray);
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The header is inflated without a parent because it is attached to the list only when a
        // promotion bonus is shown.
        headerView = (LinearLayout) layoutInflater.inflate(R.layout.view_premium_header, null);
        View header = headerView;
        headerDiamondsLayout = (LinearLayout) header.findViewById(R.id.available_diamonds_layout);
        diamondsDivider = (ImageView) header.findViewById(R.id.diamonds_divider);

        diamondsOwnedText = (TextView) header.findViewById(R.id.premium_diamonds_owned);

        promotionLayout = (LinearLayout) header.findViewById(R.id.premium_promotion_bonus_image_and_timer);

        promotionImage = (URLImageView) header.findViewById(R.id.premium_promotion_bonus_image);

        promotionText = (TextView) header.findViewById(R.id.premium_promotion_bonus_text);

        promotionTimer = (TextView) header.findViewById(R.id.premium_promotion_bonus_remaining_time);

        // items must exist before loadItems runs, because the add helpers only append to it.
        items = new ArrayList<>();
    }

    @Override
    public final void onRefreshUi() {
        // The list is cleared at the start of each refresh so that the append-only builders start
        // from an empty list.
        items.clear();
        super.onRefreshUi();

        String diamonds = NumberFormatter.formatObject(((PremiumHomeEntity) model).getAvailableDiamonds());
        diamondsOwnedText.setText(diamonds);

        boolean hasPromotionBonus;
        // The promotion header depends only on the has_promotion_bonus argument, which defaults to
        // false when there are no params.
        if (params != null) {
            hasPromotionBonus = params.getBoolean("has_promotion_bonus");
        } else {
            hasPromotionBonus = false;
        }
        if (hasPromotionBonus) {
            PremiumHomeEntity.PromotionBonusData promotionBonusData = ((PremiumHomeEntity) model).promotionBonusData;

            String url = promotionBonusData.getBackgroundImageUrl();

            promotionImage.loadImage(url, getActivity(), true);
            promotionImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            String description = promotionBonusData.getDescription();
            promotionText.setText(description);

            // Time left is multiplied by 1000 for the countdown, so 90 becomes 90000.
            int promotionTime = promotionBonusData.getTimeLeft() * 1000;

            // A new CountdownManager is made on each refresh. Subscription id 0 is unsubscribed
            // before the timer is subscribed again, and expiry calls onExpired on this view.
            CountdownManager countdownManager = new CountdownManager(this);

            countdownManager.unsubscribe(0);
            countdownManager.subscribe(new CountdownManager.Subscriber(promotionTime, 0, promotionTimer));
            // The header is added only when the list has none, and the layout visibilities are set
            // only then, so later refreshes just update the image, text and timer.
            if (listView.getHeaderViewsCount() <= 0) {
                // Detach the adapter while the header is added, then attach it again
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setAdapter(adapter4);

                promotionLayout.setVisibility(View.VISIBLE);
                headerDiamondsLayout.setVisibility(View.VISIBLE);
                diamondsDivider.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a bonus, any header present is removed, and this also hides the owned
            // diamond count that the header holds.
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }

        // Update tutorial states
        if (NavigationData.getInstance().navMethod == 1105 && !hasShownTutorialDialog) {
            // During the tutorial navigation checked above, 2 is passed when buy-for-friend is
            // offered and 1 otherwise; the static flag then blocks repeats.
            if (((PremiumHomeEntity) model).canBuyForFriend()) {
                highlightItem(2);
            } else {
                highlightItem(1);
            }
            hasShownTutorialDialog = true;
        }
    }

    private void addPremiumItem() {
        ListItem buyCasket = new ListItem(R.string.premium_premium, R.drawable.img_home_premium, 0);
        items.add(buyCasket);
    }

    private void addBuyDiamondsItem() {
        ListItem getDiamonds = new ListItem(R.string.premium_buy_diamonds, R.drawable.img_home_buy_diamonds, 5);
        items.add(getDiamonds);
    }

    private void addBuyForFriendItem() {
        ListItem extendItem2 = new ListItem(R.string.premium_buy_diamonds_for_a_friend, R.drawable.img_home_buy_diamonds_for_friend, 6);
        items.add(extendItem2);
    }

    private void addTransferItem() {
        ListItem transferItem = new ListItem(R.string.premium_transfer_diamonds, R.drawable.img_home_transfer_diamonds, 8);
        items.add(transferItem);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium);
    }

    @Override
    public final void onItemClick(View layout, int position, ListItem item) {
        super.onItemClick(layout, position, item);
        // Cases 5 and 6 write into the shared params bundle before their call, so those keys stay
        // in params for later clicks and refreshes.
        switch (item.itemId) {
            case 0:
                ((PremiumViewController) controller).loadPremium(params);
                break;
            case 1:
                ((PremiumViewController) controller).loadCaskets(params);
                break;
            case 2:
                ((PremiumViewController) controller).loadTenHoursIncome(params);
                break;
            case 3:
                ((PremiumViewController) controller).loadFortyEightHoursIncome(params);
                break;
            case 4:
                ((PremiumViewController) controller).loadVacation(params);
                break;
            case 5:
                params.putBoolean("from_premium_home", true);
                ((PremiumViewController) controller).loadBuyDiamonds(params);
                break;
            case 6:
                params.putInt("arg_from", 2);
                ((PremiumViewController) controller).openMapSearch(params);
                break;
            case 7:
                ((PremiumViewController) controller).loadHoliday(params);
                break;
            case 8:
                ((PremiumViewController) controller).loadWelbeRix(params);
                break;
            case 9:
                ((PremiumViewController) controller).loadDiamondsDonation(params);
        }
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // params is created on first use and incoming values are merged with putAll, so keys with
        // the same name are overwritten while others from earlier refreshes stay.
        if (this.params == null) {
            this.params = new Bundle();
        }
        this.params.putAll(params);
        ((PremiumViewController) controller).loadPremiumHome(this.params);
    }

    @Override
    public final void onExpired(int id) {
        // Any expired countdown hides the promotion row; only id 0 is subscribed in this view.
        promotionLayout.setVisibility(View.GONE);
    }
}
