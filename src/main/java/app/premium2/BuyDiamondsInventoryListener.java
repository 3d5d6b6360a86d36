/*
 * Receives billing-service results for the buy-diamonds screen and turns the store inventory into
 * package cards. On success it sets up the promotion and copies store prices onto the model's
 * package items by product id. It then inflates one card per package, styles it from the item's
 * category, bonus and offer flags, wires its tap listeners and places the cards into the owner's
 * grids. A failed query shows an error dialog that empties the screen when closed, and both
 * consume outcomes only clear the loading state.
 */
package app.premium2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

public final class BuyDiamondsInventoryListener extends BillingService.QueryListener {
    public final BuyDiamondsView owner;

    public BuyDiamondsInventoryListener(BuyDiamondsView owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryDone(Map<String, ProductInfo> inventory) {
        BuyDiamondsView.setupPromo(owner);
        // get packages from the model
        PremiumBuyDiamondsEntity entity = (PremiumBuyDiamondsEntity) BuyDiamondsView.getModel(owner);
        PremiumBuyDiamondsEntity.PackagesItem[] packages = entity.getPackages();
        // Prices are merged by id: an item whose id is missing from the inventory keeps whatever
        // display and real price it already had. The scratched price is looked up separately under
        // getScratchedId.
        for (PremiumBuyDiamondsEntity.PackagesItem item : packages) {
            // Null entries in the package array are skipped in this loop.
            if (item != null) {
                String key = item.getId();
                ProductInfo details = inventory.get(key);
                if (details != null) {
                    String price = details.getPrice();
                    item.setDisplayPrice(price);
                    // The real price comes from BillingProvider.getRealPrice on the same
                    // ProductInfo and is kept apart from the display string.
                    item.setRealPrice(BillingProvider.getRealPrice(details));
                }
                ProductInfo d = inventory.get(item.getScratchedId());
                if (d != null) {
                    item.setScratchedDisplayPrice(d.getPrice());
                }
            }
        }

        ArrayList<View> limitedViews = new ArrayList<>();
        ArrayList<View> starterKitViews = new ArrayList<>();
        ArrayList<View> regularViews = new ArrayList<>();
        for (int i = 0, packagesItemsSize = packages.length; i < packagesItemsSize; i++) {
            PremiumBuyDiamondsEntity.PackagesItem item = packages[i];
            // Each card is inflated fresh with no parent, so the holder lookup below finds a tag
            // only if the inflated layout supplies one; otherwise a holder is built and stored as
            // the tag.
            View view = owner.mInflater.inflate(R.layout.premium_buy_diamonds_item, null);
            BuyDiamondsView.PackageItemHolder holder = (BuyDiamondsView.PackageItemHolder) view.getTag();
            if (holder == null) {
                holder = owner.new PackageItemHolder();
                holder.strikePriceView = view.findViewById(R.id.diamonds_regular);
                holder.titleOutlineView = view.findViewById(R.id.premium_buy_diamonds_package_content);
                holder.countOutlineView = view.findViewById(R.id.premium_buy_diamonds_plus_bonus);
                holder.iconView = view.findViewById(R.id.premium_buy_diamonds_package_icon);
                // The chest icon is made clickable because its listener, BuyPackageClickListener2,
                // is attached further down.
                holder.iconView.setClickable(true);
                holder.quantityOutlineView = view.findViewById(R.id.additional_bonuses_upper);
                holder.bonusOutlineView = view.findViewById(R.id.additional_bonuses_bottom);
                holder.descriptionView = view.findViewById(R.id.premium_buy_diamonds_package_price);
                holder.strikeBonusView = view.findViewById(R.id.premium_buy_diamonds_package_scratched_price);
                holder.buyButton = view.findViewById(R.id.premium_buy_diamonds_buy_button);
                holder.itemLayout = view.findViewById(R.id.premium_buy_diamonds_card_container);
                holder.priceView = view.findViewById(R.id.premium_buy_diamonds_bonus_text);
                holder.badgeIcon = view.findViewById(R.id.premium_buy_dimonds_icon_three_dimonds);
                holder.labelView = view.findViewById(R.id.dummy_text);
                TextView progressiveBonus = view.findViewById(R.id.premium_progressive_bonus);
                view.setTag(holder);
            }
            int packageColor;
            // Categories 3, 4 and 5 each get their own banner color; every other category,
            // including 0 and negatives, falls back to the default.
            switch (item.getCategoryId()) {
                case 3:
                    packageColor = Color.rgb(171, 67, 41);
                    break;
                case 4:
                    packageColor = Color.rgb(171, 34, 58);
                    break;
                case 5:
                    packageColor = Color.rgb(117, 29, 120);
                    break;
                default:
                    packageColor = Color.rgb(198, 115, 75);
                    break;
            }
            // The default bonus percent wins when it is positive; otherwise getBonusPercent is
            // used. Example: a default of 0 and a bonus of 20 give "+20% " followed by the
            // localized bonus label, while two zeros hide the banner but keep its space.
            int bonusPercent = item.getDefaultBonusPercent();
            holder.priceView.setBackgroundColor(packageColor);
            if (bonusPercent <= 0) {
                bonusPercent = item.getBonusPercent();
            }
            if (bonusPercent > 0) {
                String bonusLabel = owner.getStringRes(R.string.premium_buy_diamonds_bonus);
                holder.priceView.setText("+" + bonusPercent + "% " + bonusLabel);
            } else {
                holder.priceView.setVisibility(View.INVISIBLE);
            }
            int diamondsRegular = item.getDiamondsRegular();
            // A regular amount of 0 removes the struck-through amount from the layout entirely;
            // any other value is shown in compact format with a stroke width of 6.
            if (diamondsRegular == 0) {
                holder.strikePriceView.setVisibility(View.GONE);
            } else {
                String regular = NumberUtils.compactFormat.format(diamondsRegular);
                holder.strikePriceView.setText(regular);
                holder.strikePriceView.setStrokeWidth(6f);
                holder.strikePriceView.setVisibility(View.VISIBLE);
            }
            String decimal = NumberUtils.compactFormat.format(item.getDiamonds());
            holder.titleOutlineView.setText(decimal);
            // Exactly one of three layouts applies. Limited offers hide the bonus rows and banner.
            // Packages without bonus resources show a three-diamonds image whose tap goes to
            // BuyPackageClickListener. All other packages only hide the count row.
            if (item.isLimitedOffer()) {
                holder.quantityOutlineView.setVisibility(View.GONE);
                holder.bonusOutlineView.setVisibility(View.GONE);
                holder.countOutlineView.setVisibility(View.INVISIBLE);
                int offset = owner.getResources().getDimensionPixelOffset(R.dimen.dp6);
                holder.countOutlineView.setPadding(0, 0, 0, offset);
                holder.priceView.setVisibility(View.GONE);
            } else if (!item.withBonusResources()) {
                holder.badgeIcon.setVisibility(View.INVISIBLE);
                holder.quantityOutlineView.setVisibility(View.INVISIBLE);
                holder.bonusOutlineView.setBackgroundResource(R.drawable.img_premium_three_diamonds);
                holder.countOutlineView.setVisibility(View.INVISIBLE);
                holder.priceView.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.titleOutlineView.setCompoundDrawablePadding(10);
                holder.bonusOutlineView.setOnClickListener(new BuyPackageClickListener(owner, item));
            } else {
                holder.countOutlineView.setVisibility(View.INVISIBLE);
            }
            // Best offers show the quantity row again even after the limited-offer branch hid it,
            // and they switch to the special card background.
            if (item.isBestOffer()) {
                holder.quantityOutlineView.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.drawable.img_premium_special_card);
            }
            int number = item.getChestAmountMod();
            String bonus = item.getChestHourMod();
            int categoryId = item.getCategoryId();
            // Chest quantity and hour texts are written only for positive categories; a count of 0
            // or a null hour text leaves the view's existing text.
            if (categoryId > 0) {
                if (number > 0) {
                    holder.quantityOutlineView.setText("x" + number);
                }
                if (bonus != null) {
                    holder.bonusOutlineView.setText(bonus);
                }
            }
            holder.iconView.setImageResource(IconResources.getClosedChestCategoryIcon(categoryId));
            holder.iconView.setOnClickListener(new BuyPackageClickListener2(owner, item));
            String labelText = null;
            int labelResource = 0;
            // The three label checks run in order, and each overwrites the previous text and band,
            // so limited offer beats most popular, which beats best offer. The best-offer button
            // background is kept even when its label is overwritten.
            if (item.isBestOffer()) {
                labelText = owner.getStringRes(R.string.premium_buy_diamonds_best_offer);
                // MOST_POPULAR has higher priority
                holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
                labelResource = R.drawable.img_premium_band_orange;
            }
            if (item.isMostPopular()) {
                labelText = owner.getStringRes(R.string.premium_buy_diamonds_most_popular);
                labelResource = R.drawable.img_premium_band_blue;
            }
            if (item.isLimitedOffer()) {
                labelText = owner.getStringRes(R.string.premium_buy_diamonds_limited_offer);
                labelResource = R.drawable.img_premium_band_green;
            }
            // A band resource of 0 means no flag was set, so the label keeps its space but is not
            // shown.
            if (labelResource != 0) {
                holder.labelView.setBackgroundResource(labelResource);
                holder.labelView.setText(labelText);
                holder.labelView.setTextColor(Color.WHITE);
                holder.labelView.setVisibility(View.VISIBLE);
            } else {
                holder.labelView.setVisibility(View.INVISIBLE);
            }
            String price = item.getDisplayPrice();
            int releaseType = ReleaseConfigurations.buildType;
            holder.descriptionView.setText(price);
            String priceStrike = item.getScratchedDisplayPrice();
            // A null or empty scratched price removes the strike view; the view is filled only
            // when the inventory lookup above supplied a price or the item already had one.
            if ((priceStrike == null || priceStrike.isEmpty())) {
                holder.strikeBonusView.setVisibility(View.GONE);
            } else {
                holder.strikeBonusView.setVisibility(View.VISIBLE);
                holder.strikeBonusView.setText(priceStrike);
            }
            holder.buyButton.setOnClickListener(new BuyDiamondsClickListener(owner, item));
            regularViews.add(view);
        }
        // Each grid is filled from its own list; the loop above adds every card to regularViews,
        // which feeds the central grid.
        BuyDiamondsView.fillGrid(owner.upperGrid, limitedViews);
        BuyDiamondsView.fillGrid(owner.centralGrid, regularViews);
        BuyDiamondsView.fillGrid(owner.bottomGrid, starterKitViews);
    }

    @Override
    public void onQueryInventoryFailed(String message) {
        // The message shown is the one the billing helper reported. Closing the dialog is handled
        // by OwnerDismissListener, which empties the screen.
        BaseDialog dialog = DialogFactory.createErrorMessageDialog(message);
        dialog.addDismissListener(new OwnerDismissListener(owner));
        dialog.show(owner.mCallbackSafeFragmentManager, "error_dialog");
    }

    /**
     * Both consume outcomes end the same way: the loading state is cleared, and no message is
     * shown for a failure.
     */
    @Override
    public void onConsumeFailed(String errorMessage) {
        owner.setLoading(false);
    }

    @Override
    public void onConsumeDone() {
        owner.setLoading(false);
    }
}
