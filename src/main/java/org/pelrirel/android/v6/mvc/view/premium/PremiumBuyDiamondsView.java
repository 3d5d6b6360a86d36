/*
 * Shows the list of diamond packs and drives their store purchase together with the
 * package-private listener classes beside it. On each refresh the pack ids are collected into
 * productIds, the billing manager is set up if needed, and it is then asked for inventory.
 * ProductDetailsCallback writes the store prices into the packs and redraws the list. Each row
 * binds a PackageClickListener on its card and a BuyClickListener on its button, and these
 * listeners read and write the shared fields productIds, billingProvider, purchaseInProgress and
 * releaseBillingOnDestroy. onCreate must run before any refresh because it creates the id list and
 * the billing manager.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class PremiumBuyDiamondsView extends BaseListFragment {

    // Text
    private OutlineTextView amountView;
    /**
     * Like the other view fields, this is reassigned on each bindItemView call, so it holds the
     * most recently bound row's view rather than a particular pack's.
     */
    private OutlineTextView multiplierView;
    // Images
    private ImageView diamondsImage;
    private ImageView plusImage;
    private ImageView chestImage;
    // Layouts
    private RelativeLayout packLayout;
    // Buttons
    private IOButton buyButton;
    private TextView badgeView;
    /**
     * Store ids of all packs in model order, refilled on each refresh and read by
     * BillingSetupListener when setup completes.
     */
    List<String> productIds;
    BillingManager billingProvider;
    /**
     * Set by PackageClickListener when it opens a pack dialog and cleared by the dialogs' close
     * listeners; while it is true, card taps open nothing.
     */
    boolean purchaseInProgress;

    /**
     * PurchaseListener clears this after a successful purchase, so onDestroy leaves disposal to
     * that purchase's consume callbacks.
     */
    boolean releaseBillingOnDestroy = true;

    @Override
    public final void bindItemView(View layout, int position, Object item) {
        PremiumBuyDiamondsEntity.PackagesItem packagesItem = (PremiumBuyDiamondsEntity.PackagesItem) item;
        int categoryId = packagesItem.getCategoryId();
        // Text
        // Diamonds
        amountView = (OutlineTextView) layout.findViewById(R.id.item_diamonds_amount);
        // Text size is picked from the unformatted digit count: 123456 has six digits and gets 16,
        // while 99999 gets 19.
        String amount = String.valueOf(packagesItem.getDiamonds());
        if (amount.length() > 5) {
            amountView.setTextSize(16);
        } else {
            amountView.setTextSize(19);
        }
        amountView.setText(NumberFormatter.formatString(amount));
        // Images
        // Diamonds
        diamondsImage = (ImageView) layout.findViewById(R.id.item_diamonds_image);
        // Diamond artwork covers categories 0 to 4; any other category leaves the image as it is.
        switch (categoryId) {
            case 0:
                diamondsImage.setImageResource(R.drawable.diamonds_one_d);
                break;
            case 1:
                diamondsImage.setImageResource(R.drawable.diamonds_two_d);
                break;
            case 2:
                diamondsImage.setImageResource(R.drawable.diamonds_three_d);
                break;
            case 3:
                diamondsImage.setImageResource(R.drawable.diamonds_four_d);
                break;
            case 4:
                diamondsImage.setImageResource(R.drawable.diamonds_five_d);
                break;
            default:
                break;
        }
        // Plus
        plusImage = (ImageView) layout.findViewById(R.id.item_diamonds_plus);
        if (packagesItem.withBonusResources()) {
            plusImage.setVisibility(View.VISIBLE);
        } else {
            plusImage.setVisibility(View.GONE);
        }
        // Chest
        chestImage = (ImageView) layout.findViewById(R.id.item_diamonds_chest);
        int resId = 0;
        // Chest artwork covers categories 1 to 5, a range offset by one from the diamond images;
        // category 0 or any other value passes 0.
        switch (categoryId) {
            case 1:
                resId = R.drawable.close_common;
                break;
            case 2:
                resId = R.drawable.close_rare;
                break;
            case 3:
                resId = R.drawable.close_uncommon;
                break;
            case 4:
                resId = R.drawable.close_epic;
                break;
            case 5:
                resId = R.drawable.close_legendary;
                break;
        }
        chestImage.setImageResource(resId);
        // Multiplier
        multiplierView = (OutlineTextView) layout.findViewById(R.id.item_diamonds_multiplier);
        int modifier = packagesItem.getChestAmountMod();
        // Only a chest amount modifier above 1 is shown; for example, 3 is shown as x3.
        if (modifier > 1) {
            multiplierView.setVisibility(View.VISIBLE);
            multiplierView.setText("x" + modifier);
        } else {
            multiplierView.setVisibility(View.GONE);
        }
        // Buttons
        // Buy
        buyButton = (IOButton) layout.findViewById(R.id.item_diamonds_buy_btn);
        buyButton.setOnClickListener(new BuyClickListener(this, packagesItem));
        // Layouts
        // Pack
        packLayout = (RelativeLayout) layout.findViewById(R.id.item_diamonds_layout);
        // Text
        // Badge
        badgeView = (TextView) layout.findViewById(R.id.item_diamonds_badge);
        // A best offer sets the card, the button and an orange badge. A most popular pack sets
        // only a blue badge and leaves the card and button backgrounds unchanged. Every other pack
        // gets the yellow card, the diamond button and no badge.
        if (packagesItem.isBestOffer()) {
            // Layout
            packLayout.setBackgroundResource(R.drawable.card_blue_compact_d);
            // Buttons
            buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
            // Text
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBackgroundResource(R.drawable.img_premium_band_orange);
            badgeView.setText(getStringRes(R.string.premium_buy_diamonds_best_offer));
        } else if (packagesItem.isMostPopular()) {
            // Text
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBackgroundResource(R.drawable.img_premium_band_blue);
            badgeView.setText(getStringRes(R.string.premium_buy_diamonds_most_popular));
        } else {
            // Everything is default for the other packs
            packLayout.setBackgroundResource(R.drawable.card_yellow_compact_d);
            buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
            badgeView.setVisibility(View.GONE);
        }
        // Make the whole pack layout clickable and display necessary messages
        packLayout.setOnClickListener(new PackageClickListener(this, packagesItem));
        // If we've got a price we should display it
        if (packagesItem.getDisplayPrice() != null) {
            buyButton.setText(packagesItem.getDisplayPrice());
        }
    }

    @Override
    public final Object[] loadItems() {
        PremiumBuyDiamondsEntity premiumBuyDiamondsEntity = (PremiumBuyDiamondsEntity) model;
        return premiumBuyDiamondsEntity.getPackages();
    }

    @Override
    protected final boolean shouldLoadBackground() {
        // Background loading is turned off on tablets.
        return !DisplayUtils.isTablet(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productIds = new ArrayList<>();
        // The billing manager is chosen by the release configuration's store payment provider id.
        billingProvider = BillingManagerFactory.create(ReleaseConfigurations.store.paymentProviderId);
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_buy_diamonds_compact_header;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        clearDivider();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_diamond_pack_compact;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // A missing model or an empty package list shows the not-available dialog instead of
        // querying the store.
        if (model == null || ((PremiumBuyDiamondsEntity) model).getPackages() == null
                || ((PremiumBuyDiamondsEntity) model).getPackages().length == 0) {
            showNotAvailableDialog();
        } else {
            PremiumBuyDiamondsEntity.PackagesItem[] localPackages = ((PremiumBuyDiamondsEntity) model).getPackages();
            productIds.clear();
            for (PremiumBuyDiamondsEntity.PackagesItem packagesItem : localPackages) {
                productIds.add(packagesItem.getId());
            }
            if (!productIds.isEmpty()) {
                // ProductDetailsCallback turns loading off again in its consume callbacks.
                setLoading(true);
                final BillingManager.InventoryListener callback = new ProductDetailsCallback(this);
                // Both paths report to the same ProductDetailsCallback. Setup is started only when
                // the manager is not yet set up, and BillingSetupListener then queries inventory
                // itself.
                if (!billingProvider.isSetUp()) {
                    billingProvider.startSetup(PelriRelV6App.getInstance(),
                            new BillingSetupListener(this, callback));
                } else {
                    billingProvider.queryInventory(productIds, true, callback);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager gets the first chance at every activity result; only results it
        // reports as unhandled reach the fragment's default handling.
        boolean isHandled = billingProvider.handleActivityResult(requestCode, resultCode, data);
        if (!isHandled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal is skipped after a successful purchase, because PurchaseListener disposes the
        // manager when consumption finishes or fails.
        if (billingProvider != null && releaseBillingOnDestroy) {
            billingProvider.dispose2(null);
        }
    }

    final void showNotAvailableDialog() {
        ConfigurableDialog notAvailableDialog = DialogFactory
                .createErrorTextDialog(getStringRes(R.string.premium_buy_diamonds_not_available));
        // Closing this dialog closes the whole view, so an unavailable store ends the screen
        // rather than leaving an empty list.
        notAvailableDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                notifyViewClosed();
            }
        });
        notAvailableDialog.show(mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_buy_diamonds_title);
    }

    protected final boolean hasBackButton() {
        return false;
    }
}
