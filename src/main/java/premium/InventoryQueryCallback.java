/*
 * Receives the billing inventory query result for PremiumBuyDiamondsView and turns it into the
 * diamond shop cards. It first copies store prices from the SKU-to-ProductInfo map onto each
 * package of the fragment's model. It then inflates one card per package, styles it by tier and
 * offer flags, wires the buy and icon click listeners, and passes the cards to the fragment's
 * grids through fillGroup. A failed query shows an error dialog, and both consume results clear
 * the fragment's loading state.
 */
package premium;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;

public final class InventoryQueryCallback extends BillingService.QueryListener {

    public final PremiumBuyDiamondsView fragment;

    public InventoryQueryCallback(PremiumBuyDiamondsView view) {
        fragment = view;
    }

    @Override
    public void onQueryInventoryDone(Map<String, ProductInfo> sku2Price) {
        PremiumBuyDiamondsView.showPromo(fragment);
        PremiumBuyDiamondsEntity model = (PremiumBuyDiamondsEntity) PremiumBuyDiamondsView.getBuyDiamondsModel(fragment);
        PremiumBuyDiamondsEntity.PackagesItem[] packages = model.getPackages();
        // Prices are written onto the model items in place. A package whose SKU is missing from
        // the map keeps its existing price fields, and null array entries are skipped in this
        // loop.
        for (PremiumBuyDiamondsEntity.PackagesItem item : packages) {
            if (item != null) {
                ProductInfo infoPrice = sku2Price.get(item.getId());
                if (infoPrice != null) {
                    item.setPrice(infoPrice.getPrice());
                    // getRealPrice turns the ProductInfo into a RealPrice; PurchaseListener uses
                    // the same call for purchase tracking.
                    item.setRealPrice(BillingProvider.getRealPrice(infoPrice));
                }
                // The strike price is looked up under a separate SKU, getStrikeSku, and is set
                // only when that SKU is present in the map.
                ProductInfo infoStridePrice = sku2Price.get(item.getStrikeSku());
                if (infoStridePrice != null) {
                    item.setStrikePrice(infoStridePrice.getPrice());
                }
            }
        }

        // The code fills three grids from three lists, but this loop adds every card to
        // centralViews only, so upperViews and bottomViews reach fillGroup empty.
        ArrayList<View> upperViews = new ArrayList<View>();
        ArrayList<View> centralViews = new ArrayList<View>();
        ArrayList<View> bottomViews = new ArrayList<View>();
        for (int i = 0; i < packages.length; i++) {
            PremiumBuyDiamondsEntity.PackagesItem packageItem = packages[i];
            int packageTier = packageItem.getTier();
            // A fresh card is inflated for each package with no parent, so its root layout params
            // are not resolved against a container until fillGroup places it.
            View view = fragment.inflater.inflate(R.layout.premium_buy_diamonds_item,
                    null);
            PremiumBuyDiamondsView.ViewHolder holder =
                    (PremiumBuyDiamondsView.ViewHolder) view.getTag();
            // The holder caches the card's child views in the view tag; when the tag is empty, a
            // new holder is built and stored.
            if (holder == null) {
                holder = fragment.new ViewHolder();
                holder.strikePriceText = (StrikeThroughRedTextView)
                        view.findViewById(R.id.diamonds_regular);
                holder.amountText = (OutlineTextView) view
                        .findViewById(R.id.premium_buy_diamonds_package_content);
                holder.discountText = (OutlineTextView) view
                        .findViewById(R.id.premium_buy_diamonds_plus_bonus);
                holder.diamondIcon = (ImageView) view.findViewById(R.id
                        .premium_buy_diamonds_package_icon);
                holder.diamondIcon.setClickable(true);

                holder.bonusText = (OutlineTextView) view.findViewById(R.id
                        .additional_bonuses_upper);
                holder.priceText = (OutlineTextView) view.findViewById(R.id
                        .additional_bonuses_bottom);
                holder.titleText = (TextView) view.findViewById(R.id
                        .premium_buy_diamonds_package_price);
                holder.oldPriceText = (StrikeThroughRedTextView) view.findViewById(R.id
                        .premium_buy_diamonds_package_scratched_price);
                holder.buyButton = (Button) view.findViewById(R.id
                        .premium_buy_diamonds_buy_button);
                holder.rootLayout = (RelativeLayout) view.findViewById(R.id
                        .premium_buy_diamonds_card_container);
                holder.subtitleText = (TextView) view.findViewById(R.id
                        .premium_buy_diamonds_bonus_text);
                holder.badgeIcon = (ImageView) view.findViewById(R.id
                        .premium_buy_dimonds_icon_three_dimonds);
                holder.extraText = (TextView) view.findViewById(R.id
                        .dummy_text);
                TextView bonusPercent = (TextView) view.findViewById(R.id
                        .premium_progressive_bonus);

                view.setTag(holder);
            }
            int colorTier;
            // Tiers 5, 4 and 3 each get their own subtitle background colour; every other tier,
            // including 0 and negative values, shares the default colour.
            switch (packageTier) {
                case 5:
                    colorTier = Color.rgb(117, 29, 120);
                    break;
                case 4:
                    colorTier = Color.rgb(171, 34, 58);
                    break;
                case 3:
                    colorTier = Color.rgb(171, 67, 41);
                    break;
                default:
                    colorTier = Color.rgb(198, 115, 75);
            }

            int bonusPercent = packageItem.getBonusPercent();
            holder.subtitleText.setBackgroundColor(colorTier);

            // A zero or negative bonus falls back to the default bonus. For example, bonus 0 with
            // default 20 gives "+20% " followed by the localized bonus label, while 0 for both
            // hides the subtitle but keeps its space.
            if (bonusPercent <= 0) {
                bonusPercent = packageItem.getDefaultBonusPercent();
            }
            if (bonusPercent > 0) {
                String textBonus = fragment.getStringRes(R.string.premium_buy_diamonds_bonus);
                String bonus = "+" + bonusPercent + "%"
                        + " " + textBonus;
                holder.subtitleText.setText(bonus);
            } else {
                holder.subtitleText.setVisibility(View.INVISIBLE);
            }
            Integer amount = packageItem.getDiamondsRegular();
            // A zero regular amount removes the regular-diamonds text from the layout; otherwise
            // the amount is shown formatted, with a stroke width of 6.
            if (amount == 0) {
                holder.strikePriceText.setVisibility(View.GONE);
            } else {
                String amountText = NumberUtils.wholeFormat.format(amount);
                holder.strikePriceText.setText(amountText);
                holder.strikePriceText.setStrokeWidth(6);
                holder.strikePriceText.setVisibility(View.VISIBLE);
            }
            String amountText = NumberUtils.wholeFormat.format(packageItem.getDiamonds());
            holder.amountText.setText(amountText);

            /* Limited offer */
            if (packageItem.isLimitedOffer()) {
                // A limited offer drops both bonus texts and the subtitle, and keeps the discount
                // text invisible but laid out, with a bottom padding of the dp6 dimension.
                holder.bonusText.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.INVISIBLE);

                int paddingS = fragment.getResources().getDimensionPixelOffset(R.dimen.dp6);
                holder.discountText.setPadding(0, 0, 0, paddingS);
                holder.subtitleText.setVisibility(View.GONE);
            } else if (!packageItem.isUnlocked()) {

                // A package that is neither a limited offer nor unlocked hides its icons and bonus
                // texts, turns priceText into a three-diamonds image, and makes that image
                // clickable through PackageBuyListener.
                holder.badgeIcon.setVisibility(View.INVISIBLE);
                holder.bonusText.setVisibility(View.INVISIBLE);
                holder.priceText.setBackgroundResource(R.drawable.img_premium_three_diamonds);
                holder.discountText.setVisibility(View.INVISIBLE);
                holder.subtitleText.setVisibility(View.INVISIBLE);
                holder.diamondIcon.setVisibility(View.INVISIBLE);
                holder.amountText.setCompoundDrawablePadding(10);
                holder.priceText.setOnClickListener(new PackageBuyListener(fragment, packageItem));
            }

            else {
                holder.discountText.setVisibility(View.INVISIBLE);
            }
            // Best offer is checked after the branch above, so it can make bonusText visible again
            // even on a locked package; it also swaps the card background.
            if (packageItem.isBestOffer()) {
                holder.bonusText.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.img_premium_special_card);
            }

            int bonusCount = packageItem.getBonusCount();
            String bonusLabel = packageItem.getBonusLabel();

            // Bonus count and label are written only for positive tiers. For example, tier 2 with
            // count 3 shows "x3", while a count of 0 or a null label leaves the text from the
            // layout in place.
            if (packageTier > 0) {
                if (bonusCount > 0) {
                    holder.bonusText.setText("x" + String.valueOf(bonusCount));
                }
                if (bonusLabel != null) {
                    holder.priceText.setText(bonusLabel);
                }
            }

            holder.diamondIcon.setImageResource(IconResources.getDiamondsPackageIcon(packageTier));

            // Tapping the package icon and tapping the buy button go to separate listeners,
            // BuyPackageClickListener and BuyClickListener, each bound to this package.
            holder.diamondIcon.setOnClickListener(new BuyPackageClickListener(fragment,
                    packageItem));


            int drawableId = 0;
            String itemText = null;

            // The band flags are checked in order and each later one overwrites the earlier, so
            // limited offer beats most popular, which beats best offer; best offer still keeps its
            // buy button background. A drawableId of 0 means no flag matched and hides the band.
            if (packageItem.isBestOffer()) {
                itemText = fragment.getStringRes(R.string.premium_buy_diamonds_best_offer);
                holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
                drawableId = R.drawable.img_premium_band_orange;
            }
            if (packageItem.isMostPopular()) {
                itemText = fragment.getStringRes(R.string.premium_buy_diamonds_most_popular);
                drawableId = R.drawable.img_premium_band_blue;
            }
            if (packageItem.isLimitedOffer()) {
                itemText = fragment.getStringRes(R.string.premium_buy_diamonds_limited_offer);
                drawableId = R.drawable.img_premium_band_green;
            }
            if (drawableId != 0) {

                holder.extraText.setBackgroundResource(drawableId);
                holder.extraText.setText(itemText);
                holder.extraText.setTextColor(Color.WHITE);

                holder.extraText.setVisibility(View.VISIBLE);
            } else {
                holder.extraText.setVisibility(View.INVISIBLE);
            }

            String priceItem = packageItem.getDisplayPrice();
            int releaseType = ReleaseConfigurations.buildType;
            holder.titleText.setText(priceItem);

            // The scratched price is shown only when it is non-null and non-empty; otherwise the
            // view is removed from the layout with GONE.
            String oldPrice = packageItem.getScratchedDisplayPrice();
            if (oldPrice != null && !oldPrice.isEmpty()) {
                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText(oldPrice);
            } else {
                holder.oldPriceText.setVisibility(View.GONE);
            }
            holder.buyButton.setOnClickListener(new BuyClickListener(fragment,
                    packageItem));
            centralViews.add(view);
        }
        // The cards are attached only after the loop, so each query result fills the grids in one
        // pass.
        PremiumBuyDiamondsView.fillGroup(fragment.upperGrid, upperViews);
        PremiumBuyDiamondsView.fillGroup(fragment.centralGrid, centralViews);
        PremiumBuyDiamondsView.fillGroup(fragment.bottomGrid, bottomViews);
    }

    @Override
    public void onQueryInventoryFailed(String erroMsg) {
        // The billing error message is shown as received; closing it goes through
        // OwnerDismissListener on the same fragment.
        MessageDialog dialog = DialogFactory.createMessageDialog(erroMsg);
        dialog.addDismissListener(new OwnerDismissListener(fragment));
        dialog.show(fragment.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        // Consume success and consume failure both just end the loading state; no error is shown
        // for a failed consume.
        fragment.setLoading(false);
    }

    @Override
    public void onConsumeFailed(String errorMsg) {
        fragment.setLoading(false);
    }
}
