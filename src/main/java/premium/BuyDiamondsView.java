/*
 * Shows the diamond packages offered for purchase and starts store purchases for them. When the
 * model refreshes, onRefreshUi gathers every package SKU and asks the billing helper for
 * inventory, setting the helper up first if needed. PackagesAdapter fills one compact row per
 * package and wires its buy, card and webshop buttons. bindPromotionHeader picks one of several
 * header layouts from the promotion data. A row tap goes through handlePackageClick, which uses
 * purchaseInProgress to block a second tap. startPurchase sends a purchase intention before
 * handing the SKU to the billing helper.
 */
package premium;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing5.BillingService;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.text.Format;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import ui.specialbonus.SpecialBonusDialog;
import timer.CountdownTimer;

public class BuyDiamondsView extends AbstractView<PremiumBuyDiamondsEntity, PurchaseIntentionController> implements CountdownTimer.CountdownListener {
    /**
     * Created in onCreate for the Google Play provider. It handles setup, inventory queries,
     * purchases and activity results, and is disposed in onDestroy.
     */
    public BillingService billingHelper;
    /**
     * Reused list of store SKUs to query. onRefreshUi clears it and refills it each time, so it
     * must already exist, which onCreate guarantees.
     */
    public ArrayList skus;
    public TextView infoText;
    public TextView colonyBonusText;
    public PackagesAdapter adapter;
    public OutlineTextView diamondsLabel;
    public View promoHeader;
    public TextView headerTitle;
    public TextView priceOffTitle;
    public ImageView headerBackground;
    public ImageView headerCircle;
    public ImageView headerSideDiamonds;
    public View headerDiamondsContainer;
    public ImageView headerChestIcon;
    public TextView chestMultiplierText;
    public TextView chestPercentText;
    public TextView resourcesText;
    public TextView timerText;
    public ImageView infoButton;
    public OutlineTextView progressiveBonusText;
    /**
     * Set on the first package tap so a second tap is ignored until the flag is cleared again.
     */
    public boolean purchaseInProgress;
    /**
     * When false, onDestroy leaves the billing helper undisposed.
     */
    public boolean disposeOnDestroy = true;

    /**
     * Locks input and plays the click sound before leaving for the browser. The controller is
     * reloaded first, so the screen shows fresh data when the user comes back.
     */
    public static void openWebshop(BuyDiamondsView owner, String url) {
        owner.disableViewRoot();
        owner.playSoundFx();

        Activity activity = owner.getActivity();
        // Without an activity nothing can be launched, so the layout is enabled again so the
        // screen does not stay locked.
        if (activity == null) {
            owner.enableLayout();
            return;
        }

        owner.controller.reload();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.premium_buy_diamonds_title);
    }

    @Override
    public int getViewId() {
        return R.layout.buy_diamonds_view;
    }

    @Override
    public void onRefreshUi() {
        // A missing model, a null package array or an empty one all count as "not available". No
        // inventory query is made in those cases.
        if (model == null || model.getPackages() == null || model.getPackages().length == 0) {
            //error case
            final MessageDialog messageDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
            // The listener is given this view, so closing the dialog is handled through it.
            messageDialog.addDismissListener(new ActionDialogDismissListener(this));
            messageDialog.show(mCallbackSafeFragmentManager, "error_dialog");
            return;
        }
        PremiumBuyDiamondsEntity.PackagesItem[] packages = model.getPackages();
        // Clearing first keeps SKUs from an earlier refresh out of the query.
        skus.clear();
        for (PremiumBuyDiamondsEntity.PackagesItem pack : packages) {
            skus.add(pack.getId());
            // A package can add a second SKU. For example, two packages where one has an
            // additional SKU give three entries.
            if (pack.getAdditionalSku() != null)
                skus.add(pack.getAdditionalSku());
        }

        // Only reachable if no package supplied an id. No loading state is shown in that case.
        if (skus.isEmpty()) {
            return;
        }

        // Loading stays on until the inventory listener finishes.
        setLoading(true);
        PurchaseInventoryListener queryInventoryFinishedListener = new PurchaseInventoryListener(this);

        // A fresh helper is set up first, and BillingSetupListener is given the inventory listener
        // so the query can run after setup. An already set-up helper is queried directly.
        if (!billingHelper.isSetUp()) {
            billingHelper.setUp(getActivity(), new BillingSetupListener(this, queryInventoryFinishedListener));
        } else {
            billingHelper.queryInventory(skus, true, queryInventoryFinishedListener);
        }
    }

    /**
     * Shows the bonus text and its diamonds label only for a real value. Null, an empty string and
     * "0" all hide both views. Otherwise the text is built from the value, a space and the
     * localized bonus label.
     */
    public void updateInfoText(String progressiveBonusTextText) {
        if (progressiveBonusTextText != null && !progressiveBonusTextText.isEmpty() && !progressiveBonusTextText.equals("0")) {
            progressiveBonusText.setVisibility(View.VISIBLE);
            diamondsLabel.setVisibility(View.VISIBLE);
            String infoString = androidx.concurrent.futures.ConcatHelpers.concat(progressiveBonusTextText, " ", getStringRes(R.string.premium_buy_diamonds_bonus));
            progressiveBonusText.setText(infoString);
        } else {
            progressiveBonusText.setVisibility(View.INVISIBLE);
            diamondsLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The chest icon is always shown here. Only the multiplier text depends on getChestAmount
     * being non-null.
     */
    public void updateChestBonus(PremiumHomeEntity.PromotionBonusData promotionData) {
        headerChestIcon.setVisibility(View.VISIBLE);
        if (promotionData.getChestAmount() != null) {
            chestMultiplierText.setText(promotionData.getChestAmount());
            chestMultiplierText.setVisibility(View.VISIBLE);
        } else {
            chestMultiplierText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The percent text and the resources label are shown or hidden together.
     */
    public void updateBonusPercent(PremiumHomeEntity.PromotionBonusData promotionData) {
        if (promotionData.getChestPercent() != null) {
            chestPercentText.setText(promotionData.getChestPercent());
            chestPercentText.setVisibility(View.VISIBLE);
            resourcesText.setVisibility(View.VISIBLE);
        } else {
            chestPercentText.setVisibility(View.INVISIBLE);
            resourcesText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the result first. The base class only sees it when the helper is
        // null or returns false.
        if (!(billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data))) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before the first onRefreshUi, which clears and fills it.
        skus = new ArrayList<>();
        // Always uses the Google Play provider id from the release configuration.
        billingHelper = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when disposeOnDestroy was set to false.
        if (billingHelper != null && disposeOnDestroy) {
            billingHelper.dispose(null);
        }
    }

    @Override
    public boolean supportsTitleBar() {
        // Phones get the title bar; tablets do not.
        return !DisplayUtils.isTablet(getContext());
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // When this view is a dispatcher child, the title diamond button becomes a back button.
        // Otherwise it is hidden but still takes its space.
        if (titleDiamondButton != null) {
            if (isDispatcherChild()) {
                titleDiamondButton.setOnClickListener(new ViewClickListener(this));
                titleDiamondButton.setImageResource(R.drawable.button_navigation_back_selector);
                // Under right-to-left layouts the back arrow is mirrored horizontally by a scaleX
                // of -1.
                if (LocaleManager.isRtl) {
                    titleDiamondButton.setScaleX(-1);
                }
                titleDiamondButton.setVisibility(View.VISIBLE);
            } else {
                titleDiamondButton.setVisibility(View.INVISIBLE);
            }
        }
        // These cached references are used by the header binders and update methods, so those must
        // not run before this layout callback.
        infoText = (TextView) view.findViewById(R.id.buy_diamonds_info_text);
        colonyBonusText = (TextView) view.findViewById(R.id.promotion_header_colony_bonus);
        RecyclerView diamondList = (RecyclerView) view.findViewById(R.id.diamond_packs);
        diamondList.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new PackagesAdapter(inflater);
        diamondList.setAdapter(adapter);

        promoHeader = view.findViewById(R.id.promotion_header_include);

        // Tablets get an extra top margin on the promotion header, taken from the dp30 dimension.
        if (DisplayUtils.isTablet(getActivity())) {
            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) promoHeader.getLayoutParams();
            int topMargin = getResources().getDimensionPixelSize(R.dimen.dp30);
            headerParams.setMargins(0, topMargin, 0, 0);
            promoHeader.setLayoutParams(headerParams);
        }

        headerTitle = (TextView) promoHeader.findViewById(R.id.promotion_header_title);
        priceOffTitle = (TextView) promoHeader.findViewById(R.id.promotion_price_off_header_title);
        headerBackground = (ImageView) promoHeader.findViewById(R.id.promotion_header_background);
        headerCircle = (ImageView) promoHeader.findViewById(R.id.promotion_header_circle);
        headerSideDiamonds = (ImageView) promoHeader.findViewById(R.id.promotion_header_side_diamonds);
        headerDiamondsContainer = promoHeader.findViewById(R.id.promotion_header_diamonds_container);
        headerChestIcon = (ImageView) promoHeader.findViewById(R.id.promotion_header_chest_icon);
        chestMultiplierText = (TextView) promoHeader.findViewById(R.id.promotion_header_chest_multipl_bgr);
        chestPercentText = (TextView) promoHeader.findViewById(R.id.promotion_header_chest_percent);
        resourcesText = (TextView) promoHeader.findViewById(R.id.promotion_header_resources);
        timerText = (TextView) promoHeader.findViewById(R.id.promotion_header_timer);
        infoButton = (ImageView) promoHeader.findViewById(R.id.promotion_header_info_btn);
        progressiveBonusText = (OutlineTextView) promoHeader.findViewById(R.id.item_diamonds_progressive_bonus);
        diamondsLabel = (OutlineTextView) promoHeader.findViewById(R.id.promotion_header_diamonds_label);
    }

    /**
     * The timer id is ignored; any finished countdown reloads the controller.
     */
    @Override
    public void onCountdownFinished(int id) {
        controller.reload();
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public static final class PackViewHolder extends RecyclerView.ViewHolder {
        public final OutlineTextView amountText;
        public final ImageView chestImage;
        public final OutlineTextView multiplierText;
        public final OutlineTextView chestPercentText;
        public final IOButton saveMoreButton;
        public final TextView saveMoreBadge;
        public final IOButton buyButton;
        public final RelativeLayout layoutContainer;
        public final TextView badgeText;
        public final TextView priceText;
        public final StrikeThroughRedTextView scratchedPriceText;
        public final TextView strokedText;

        public PackViewHolder(View itemView) {
            super(itemView);
            amountText = (OutlineTextView) itemView.findViewById(R.id.item_diamonds_amount);
            chestImage = (ImageView) itemView.findViewById(R.id.item_diamonds_chest);
            multiplierText = (OutlineTextView) itemView.findViewById(R.id.item_diamonds_multiplier);
            chestPercentText = (OutlineTextView) itemView.findViewById(R.id.item_diamonds_chest_percent);
            saveMoreButton = (IOButton) itemView.findViewById(R.id.item_diamonds_save_more_btn);
            saveMoreBadge = (TextView) itemView.findViewById(R.id.item_diamonds_save_more_badge);
            buyButton = (IOButton) itemView.findViewById(R.id.item_diamonds_buy_btn);
            layoutContainer = (RelativeLayout) itemView.findViewById(R.id.item_diamonds_layout);
            badgeText = (TextView) itemView.findViewById(R.id.item_diamonds_badge);
            priceText = (TextView) itemView.findViewById(R.id.item_diamonds_price);
            scratchedPriceText = (StrikeThroughRedTextView) itemView.findViewById(R.id.item_scratched_price);
            strokedText = (TextView) itemView.findViewById(R.id.item_diamonds_stroked);
        }
    }

    /**
     * Binds the packages array to compact row layouts. Every bind sets the row's listeners again,
     * so a recycled row never keeps the previous package's listeners.
     */
    public final class PackagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final LayoutInflater inflater;
        public PremiumBuyDiamondsEntity.PackagesItem[] packages;

        public PackagesAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getItemCount() {
            // The count is 0 while packages is null, so nothing is bound until an array is
            // assigned.
            if (packages != null) {
                return packages.length;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final PremiumBuyDiamondsEntity.PackagesItem item;
            // A position outside the array gives a null item instead of an index exception.
            if (packages != null && position >= 0 && position < packages.length) {
                item = packages[position];
            } else {
                item = null;
            }
            PackViewHolder holder = (PackViewHolder) viewHolder;

            int quantityGranted = item.getDiamonds();
            // Counts the digits of the amount, including any minus sign. For example, 1000000 has
            // 7 characters and gets 24sp, while 999999 gets 26sp.
            if (String.valueOf(quantityGranted).length() > 6) {
                holder.amountText.setTextSize(24.0f);
            } else {
                holder.amountText.setTextSize(26.0f);
            }
            // The same shared number format is used for the old diamonds amount further down.
            Format numberFormat = NumberUtils.wholeFormat;
            holder.amountText.setText(numberFormat.format(Integer.valueOf(quantityGranted)));

            int chestType = item.getChestType();
            int chestTypeRes = 0;
            // Chest types 1 to 5 each map to a closed-chest drawable. Any other type leaves
            // chestTypeRes at 0.
            switch (chestType) {
                case 1:
                    chestTypeRes = R.drawable.close_common;
                    break;
                case 2:
                    chestTypeRes = R.drawable.close_rare;
                    break;
                case 3:
                    chestTypeRes = R.drawable.close_uncommon;
                    break;
                case 4:
                    chestTypeRes = R.drawable.close_epic;
                    break;
                case 5:
                    chestTypeRes = R.drawable.close_legendary;
                    break;
            }
            holder.chestImage.setImageResource(chestTypeRes);

            int multiplier = item.getMultiplier();
            // The multiplier label only appears above 1; for example, 3 shows "x3". A value of 1
            // or less hides it but keeps its space.
            if (multiplier > 1) {
                holder.multiplierText.setVisibility(View.VISIBLE);
                holder.multiplierText.setText("x" + multiplier);
            } else {
                holder.multiplierText.setVisibility(View.INVISIBLE);
            }

            if (item.getChestPercent() != null) {
                holder.chestPercentText.setVisibility(View.VISIBLE);
                holder.chestPercentText.setText(item.getChestPercent());
            } else {
                holder.chestPercentText.setVisibility(View.INVISIBLE);
            }

            // Buy button and card taps both carry the bound item, so each listener acts on the
            // package shown in that row.
            holder.buyButton.setOnClickListener(new BuyDiamondsListener(BuyDiamondsView.this, item));

            // Badges and the highlighted card style apply only to packages without an old price.
            // The most-popular branch sets the badge alone and leaves the card and button
            // backgrounds as they were.
            if (item.getOldPrice() == null) {
                if (item.isBestOffer()) {
                    holder.layoutContainer.setBackgroundResource(R.drawable.compact_card_blue_bgr);
                    holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);
                    holder.badgeText.setVisibility(View.VISIBLE);
                    holder.badgeText.setBackgroundResource(R.drawable.img_premium_band_orange);
                    holder.badgeText.setText(getStringRes(R.string.premium_buy_diamonds_best_offer));
                } else if (item.isMostPopular()) {
                    holder.badgeText.setVisibility(View.VISIBLE);
                    holder.badgeText.setBackgroundResource(R.drawable.img_premium_band_blue);
                    holder.badgeText.setText(getStringRes(R.string.premium_buy_diamonds_most_popular));
                } else {
                    holder.layoutContainer.setBackgroundResource(R.drawable.compact_card_bgr);
                    holder.buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);
                    holder.badgeText.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.badgeText.setVisibility(View.INVISIBLE);
            }

            // Tapping anywhere on the card goes to a package listener for this item, separate from
            // the buy button.
            holder.layoutContainer.setOnClickListener(new BuyDiamondsPackageListener(BuyDiamondsView.this, item));

            // With a null price the row keeps whatever price text it already had.
            if (item.getPrice() != null) {
                holder.priceText.setText(item.getPrice());
            }

            String scratchedPriceTextText = item.getOldPrice();
            // A non-empty old price is shown struck through and hides the badge. An empty old
            // price counts as none here, but the badge block above already hid the badge, because
            // it only checks for null.
            if (scratchedPriceTextText != null && !scratchedPriceTextText.isEmpty()) {
                holder.scratchedPriceText.setVisibility(View.VISIBLE);
                holder.scratchedPriceText.setText(scratchedPriceTextText);
                holder.badgeText.setVisibility(View.INVISIBLE);
            } else {
                holder.scratchedPriceText.setVisibility(View.GONE);
            }

            // An old diamond amount of 0 or less hides the stroked amount; it stays invisible but
            // keeps its space.
            if (item.getOldDiamonds() > 0) {
                String strokedAmount = numberFormat.format(Integer.valueOf(item.getOldDiamonds()));
                holder.strokedText.setText(strokedAmount);
                holder.strokedText.setVisibility(View.VISIBLE);
            } else {
                holder.strokedText.setVisibility(View.INVISIBLE);
            }

            // The webshop button depends on the view's model, not on the item, so every row shows
            // the same state.
            BuyDiamondsView.bindInfoButton(BuyDiamondsView.this, holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Rows are inflated without attaching, which leaves adding them to the RecyclerView.
            View itemView = inflater.inflate(R.layout.list_item_diamond_pack_compact, parent, false);
            return new PackViewHolder(itemView);
        }
    }

    /**
     * Shows the row's save-more button and badge only when the model has webshop data that is
     * active and has a non-empty URL. An active flag that is null counts as inactive. Otherwise
     * both views are GONE.
     */
    public static void bindInfoButton(BuyDiamondsView owner, PackViewHolder holder) {
        PremiumBuyDiamondsEntity.WebshopData webshopData = owner.model != null ? owner.model.getWebshopData() : null;

        if (webshopData != null && Boolean.TRUE.equals(webshopData.getIsActive()) && webshopData.getUrl() != null && !webshopData.getUrl().isEmpty()) {
            holder.saveMoreButton.setVisibility(View.VISIBLE);
            holder.saveMoreBadge.setVisibility(View.VISIBLE);

            // An empty or null title leaves the button's existing text.
            if (webshopData.getTitle() != null && !webshopData.getTitle().isEmpty()) {
                holder.saveMoreButton.setText(webshopData.getTitle());
            }

            final String url = webshopData.getUrl();
            holder.saveMoreButton.setOnClickListener(new ActionClickListener(owner, url));
        } else {
            holder.saveMoreButton.setVisibility(View.GONE);
            holder.saveMoreBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the model and the cached header views from onChildLayoutReady. The first header style
     * that matches is applied and the method returns, in this order: 50%-off title, diamonds plus
     * chest, chest only, then diamonds only.
     */
    public static void bindPromotionHeader(BuyDiamondsView owner) {
        if (owner.model.getColonyBonus() != null) {
            owner.colonyBonusText.setVisibility(View.VISIBLE);
            owner.colonyBonusText.setText(owner.model.getColonyBonus());
        } else {
            owner.colonyBonusText.setVisibility(View.GONE);
        }

        PremiumHomeEntity.PromotionBonusData promoData = owner.model.getPromotionBonusData();

        // With no promotion, the header is removed and the colony bonus text gets its own dp25
        // side and top margins. The info text only moves down when there is no colony bonus
        // either.
        if (promoData == null) {
            owner.promoHeader.setVisibility(View.GONE);

            LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) owner.colonyBonusText.getLayoutParams();
            int margin = owner.colonyBonusText.getContext().getResources().getDimensionPixelSize(R.dimen.dp25);
            linearLayoutParam.setMargins(margin, margin, margin, 0);
            owner.colonyBonusText.setLayoutParams(linearLayoutParam);

            if (owner.model.getColonyBonus() == null) {
                LinearLayout.LayoutParams infoTextParams = (LinearLayout.LayoutParams) owner.infoText.getLayoutParams();
                int infoMargin = owner.infoText.getContext().getResources().getDimensionPixelSize(R.dimen.dp22);
                infoTextParams.setMargins(0, infoMargin, 0, 0);
                owner.infoText.setLayoutParams(infoTextParams);
            }
            return;
        }
        // From here on the header is visible and gets its title and background image.
        owner.promoHeader.setVisibility(View.VISIBLE);

        if (promoData.getTitle() != null) {
            owner.headerTitle.setText(promoData.getTitle());
        }

        int width = owner.getResources().getDimensionPixelSize(R.dimen.promo_header_background_width);
        int height = owner.getResources().getDimensionPixelSize(R.dimen.dp110);
        // The image is resized to the header's background size. ALPHA_8 stores only the alpha
        // channel of each pixel.
        RequestCreator requestCreator = Picasso.get().load(promoData.getImageUrl());
        Bitmap.Config config = Bitmap.Config.ALPHA_8;
        requestCreator.config(config);
        requestCreator.resize(width, height);
        requestCreator.into(owner.headerBackground);

        // getTimeLeft is in seconds; for example, 90 gives a 90000 ms countdown on timerText.
        if (promoData.getTimeLeft() > 0) {
            long durationMillis = promoData.getTimeLeft() * 1000;
            CountdownTimer timer = new CountdownTimer(owner);
            // Clears any tick with id 0 before adding the new id 0 tick. When it finishes,
            // onCountdownFinished reloads the controller.
            timer.remove(0);
            timer.add(new CountdownTimer.CountdownTick(0, durationMillis, owner.timerText));
            owner.timerText.setVisibility(View.VISIBLE);
        }

        if (promoData.getDescription() != null) {
            owner.infoButton.setOnClickListener(new PromotionInfoClickListener(owner, promoData));
            owner.infoButton.setVisibility(View.VISIBLE);
        }

        // A 50%-off text replaces the chest and circle with the price-off title and stops here.
        // None of the later layouts are applied.
        if (promoData.getSpecialBonus50Off() != null) {
            owner.headerChestIcon.setVisibility(View.GONE);
            owner.headerCircle.setVisibility(View.GONE);

            owner.priceOffTitle.setVisibility(View.VISIBLE);
            owner.priceOffTitle.setText(promoData.getSpecialBonus50Off());

            return;
        }

        // Diamonds percent plus any chest value shows the side diamonds next to the chest details
        // and hides the circle.
        if (promoData.getDiamondsPercent() != null && (promoData.getChestPercent() != null || promoData.getChestAmount() != null)) {
            owner.headerCircle.setVisibility(View.GONE);
            owner.headerSideDiamonds.setVisibility(View.VISIBLE);

            owner.updateInfoText(promoData.getDiamondsPercent());
            owner.updateChestBonus(promoData);
            owner.updateBonusPercent(promoData);

            return;
        }

        // Chest data without a diamonds percent centers the chest icon over a visible circle. The
        // bonus text is removed entirely, not just hidden.
        if (promoData.getDiamondsPercent() == null && (promoData.getChestPercent() != null || promoData.getChestAmount() != null)) {
            owner.progressiveBonusText.setVisibility(View.GONE);
            owner.headerSideDiamonds.setVisibility(View.GONE);
            owner.headerCircle.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.headerChestIcon.getLayoutParams();
            // -1 is RelativeLayout.TRUE, so the rule is switched on.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            owner.headerChestIcon.setLayoutParams(params);
            owner.headerChestIcon.setVisibility(View.VISIBLE);

            owner.updateChestBonus(promoData);
            owner.updateBonusPercent(promoData);

            return;
        }

        // Fallback when there is no chest percent or amount: only the diamonds part remains. If
        // the diamonds percent is also null, updateInfoText hides its texts.
        owner.headerChestIcon.setVisibility(View.GONE);
        owner.headerCircle.setVisibility(View.GONE);

        owner.updateInfoText(promoData.getDiamondsPercent());

        RelativeLayout.LayoutParams diamondsParams = (RelativeLayout.LayoutParams) owner.headerDiamondsContainer.getLayoutParams();
        diamondsParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        owner.headerDiamondsContainer.setLayoutParams(diamondsParams);

        // The bottom padding uses the dp35 dimension.
        int bottomPadding = owner.getResources().getDimensionPixelSize(R.dimen.dp35);
        owner.headerSideDiamonds.setPadding(0, 0, 0, bottomPadding);
        owner.headerSideDiamonds.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a tap on a package card. Special-bonus packages open a dialog and restricted ones
     * show a notice. In those two cases the purchaseInProgress flag stays set when the method
     * returns. Any other package re-enables the view and clears the flag.
     */
    public static void handlePackageClick(BuyDiamondsView owner, PremiumBuyDiamondsEntity.PackagesItem item) {
        // Taps that arrive while the flag is set do nothing.
        if (!owner.purchaseInProgress) {
            owner.purchaseInProgress = true;

            // The dialog takes its values from item fields, including getChestType as the package
            // id and getMultiplier as the offer number.
            if (item.isSpecialBonus()) {
                // Start SpecialBonusDialog
                int packageId = item.getChestType();
                String packageName = item.getName();
                String packageDesc = item.getDescription();
                boolean isBestPackage = item.isBestOffer();
                int offerNo = item.getMultiplier();
                String chestName = item.getChestPercent();

                PremiumBuyDiamondsEntity.PackagesItem.Resources resources = item.getResources();
                long iron = resources.getIron();
                long gold = resources.getGold();
                long granite = resources.getGranite();
                long wood = resources.getWood();

                // Limited offers also pass food, weapons, credits, diamonds and the end time.
                // Other special bonuses pass the best-offer flag instead.
                Bundle args = !item.isLimitedOffer()
                        ? SpecialBonusDialog.newInstance(packageId, packageName, packageDesc,
                        iron, gold, granite, wood, isBestPackage, offerNo, chestName)
                        : SpecialBonusDialog.newLimitedOfferInstance(packageId, packageName, packageDesc,
                        iron, gold, granite, wood, resources.getFood(), resources.getWeapons(),
                        resources.getCredits(), resources.getDiamonds(), item.getEndTime(), offerNo, chestName);

                MessageDialog dialog = DialogFactory.createDialog(SpecialBonusDialog.class, args, null);
                // Closing the dialog is handled through CloseDialogListener, which is given this
                // view.
                dialog.addDismissListener(new CloseDialogListener(owner));
                dialog.show(owner.getFragmentManager(), "specialBonusDialog");
                return;
            }

            // A restricted package shows its message, filled with the price of the cheapest
            // package that has no restriction.
            if (item.getRestrictionMessage() != null) {
                String format = item.getRestrictionMessage();
                PremiumBuyDiamondsEntity.PackagesItem[] packages = owner.model.getPackages();
                // Starts at Integer.MAX_VALUE so the first unrestricted package always wins. For
                // example, amounts 999 and 499 give the price text of the 499 package. Equal
                // amounts keep the earlier one, because the check is strict.
                int quantity = Integer.MAX_VALUE;
                String message = "";
                for (PremiumBuyDiamondsEntity.PackagesItem it : packages) {
                    // only packages without a restriction are offered instead
                    if (it.getRestrictionMessage() == null) {
                        int val = Integer.valueOf(it.getPriceAmount());
                        if (val < quantity) {
                            message = it.getPrice();
                            quantity = val;
                        }
                    }
                }
                // If no package is unrestricted, the message stays empty and an empty string is
                // inserted into the format.
                message = String.format(format, message);
                MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, message, null);
                dialog.addDismissListener(new ResetDialogListener(owner));
                dialog.show(owner.getFragmentManager(), "PremiumBuyDiamondsCompactView");
                return;
            }

            // Neither a special bonus nor a restriction: the view is re-enabled and the guard is
            // cleared without starting a purchase here.
            owner.enableViewRoot();
            owner.enableLayout();
            owner.purchaseInProgress = false;
        }
    }

    /**
     * Takes the SKU, intention id and developer payload from the item.
     */
    public static void startPurchase(BuyDiamondsView owner, PremiumBuyDiamondsEntity.PackagesItem item) {
        final String sku = item.getId();
        final String intentionId = item.getIntentionId();
        final String devPayload = item.getDeveloperPayload();
        final boolean isLimitedOffer = item.isLimitedOffer();

        PremiumMainAsyncService.RealPrice realPrice = item.getRealPrice();
        // The purchase intention is sent with the real price before the store flow starts.
        PurchaseIntentionController.sendPurchaseIntention(intentionId, isLimitedOffer, realPrice);

        // The store result is delivered to PurchaseCallback. The same results can also reach
        // onActivityResult, which hands them to the billing helper first.
        owner.billingHelper.purchase(sku, devPayload, owner.getActivity(), 25857, true, new PurchaseCallback(owner));
    }

    /**
     * Gives static helpers the model, returned as Serializable.
     */
    public static Serializable modelOf(BuyDiamondsView owner) {
        return owner.model;
    }
}
