/*
 * Shows a list of special offers from a SpecialOffersEntity model and sells them through a billing
 * service. Each OffersItem is bound into a row with a colored banner, countdown, rewards grid and
 * buy button. onViewCreated3 creates the billing service. onRefreshUi then collects product ids
 * and either sets billing up or queries its inventory, and purchaseItem starts a purchase.
 * Activity results go to billing first, and onDestroy disposes billing, so onViewCreated3 must run
 * before the refresh, result or purchase paths that dereference billing.
 */
package specialoffer;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import billing5.BillingService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity.OffersItem;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity.OffersItemShortRewards;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.view.ListAdapterFragment;
import org.pelrirel.android.v6.util.NumberUtils;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.tracking.AppsFlyerTracker;
import offercontroller.SpecialOffersController;

/**
 * Rows come from loadItems and are filled by bindItemView; the remaining-time hooks let the base
 * list count each offer down and detect expiry.
 */
public class SpecialOffersFragment extends ListAdapterFragment {
    /**
     * Set to true in the constructor; onDestroy disposes billing only while this is true and
     * billing is non-null, so clearing it leaves billing alive after destruction.
     */
    public boolean disposeOnDestroy;
    /**
     * Null until onViewCreated3 runs; onRefreshUi, onActivityResult and purchaseItem use it
     * without a null check.
     */
    public BillingService billing;
    /**
     * Product ids for the inventory query, rebuilt in onRefreshUi with two entries per offer, its
     * id then its full-price id, so 3 offers give 6 ids.
     */
    public ArrayList offers;

    public SpecialOffersFragment() {
        super();
        this.disposeOnDestroy = true;
    }

    @Override
    public final boolean keepsState() {
        return false;
    }

    @Override
    public final int getHeaderLayoutRes() {
        int i = ReleaseConfigurations.buildType;

        // The header layout is used only when these two Store constants are equal; otherwise 0 is
        // returned.
        if (ReleaseConfigurations.Store.KINGDOMS.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
            return R.layout.header_special_offer;
        }
        return 0;
    }

    @Override
    public final int getLayoutResForViewType(int position) {
        return R.layout.list_item_special_offer;
    }

    @Override
    public final void bindItemView(View view, int position, Object entity) {
        final OffersItem item = (OffersItem) entity;
        TextView diamonds = (OutlineTextView) view.findViewById(R.id.diamonds);
        TextView diamondsBonus = (OutlineTextView) view.findViewById(R.id.diamonds_bonus);
        RelativeLayout bgLayout = (RelativeLayout) view.findViewById(R.id.banner_bgr);
        TextView timerOffer = (TextView) view.findViewById(R.id.timer_text_view);
        TextView totalValue = (TextView) view.findViewById(R.id.total_value_diamonds);
        TextView totalValueDiamondsText = (ColonTextView) view.findViewById(R.id.total_value_diamonds_string);

        // The same colorType 3 that selects the yellow banner below gets the brown text color;
        // every other type uses the default text color.
        if (item.getColorType() == 3) {
            totalValueDiamondsText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ViewBackgroundBrown));
        } else {
            totalValueDiamondsText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.TextColorInDefaultBackground));
        }

        IOButton buyButton = (IOButton) view.findViewById(R.id.buy_button);
        // A null or empty display price hides the buy button, so no purchase can start from this
        // row, although the row click listener is still attached.
        if (item.getDisplayPrice() == null || item.getDisplayPrice().equals("")) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
        }

        GridView rewardsGrid = (GridView) view.findViewById(R.id.rewards_grid_view);

        // The listeners hold the fragment through a WeakReference rather than directly, so the row
        // views do not keep the fragment strongly reachable.
        WeakReference activityRef = new WeakReference<>(this);
        rewardsGrid.setOnItemClickListener(new RewardClickListener(activityRef, item));
        TextView priceStrikedThrough = (TextView) view.findViewById(R.id.full_price_text_view);
        TextView priceChange = (TextView) view.findViewById(R.id.price_text_view);

        LinearLayout bgView = (LinearLayout) view.findViewById(R.id.bgr_item);
        // mutate() gives this row's background its own drawable state, so the stroke and fill set
        // here do not leak into other views sharing the same drawable.
        GradientDrawable bgShape = (GradientDrawable) bgView.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // item color must be a form it accepts, such as "#RRGGBB".
        bgShape.setStroke(3, Color.parseColor(item.getColor()));
        bgShape.setColor(Color.parseColor(item.getColor()));
        diamonds.setText(NumberUtils.wholeFormat.format(item.getDiamonds()));
        diamondsBonus.setText(NumberUtils.wholeFormat.format(item.getDiamondsBonus()));

        long time = item.getRemainingTime();
        boolean setAstronomicalTime = true;
        boolean isFirstTime = true;
        // The remaining time is treated as seconds and scaled to milliseconds, e.g. 90 becomes
        // 90000.
        timerOffer.setText(com.google.gson.internal.TimeSpanFormat.formatTimeSpan(1000 * time, setAstronomicalTime, isFirstTime));

        Integer numDiamonds = item.getTotalDiamondsValue();
        totalValue.setText(String.format("%1$s", NumberUtils.wholeFormat.format(numDiamonds)));

        URLImageView img = (URLImageView) view.findViewById(R.id.item_bgr_image);
        String url = item.getImageUrl();
        getActivity();
        img.loadImageSized(url, -1, -1, img.getContext());
        ImageView imageIV = (ImageView) img.findViewById(R.id.url_image_view_img);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageIV.getLayoutParams();
        // -1 equals LayoutParams.MATCH_PARENT, matching the -1 sizes passed to loadImageSized, so
        // the image spans the row's width.
        lp.width = -1;
        imageIV.setLayoutParams(lp);

        int type = item.getColorType();
        int bgId;
        // colorType 2 gives green, 3 yellow and 4 red; any other value, including 0 or 1, falls
        // back to blue.
        switch (type) {
            case 2:
                bgId = R.drawable.banner_green;
                break;
            case 3:
                bgId = R.drawable.banner_yellow;
                break;
            case 4:
                bgId = R.drawable.banner_red;
                break;
            default:
                bgId = R.drawable.banner_blue;
        }

        bgLayout.setBackgroundResource(bgId);
        buyButton.setBackgroundResource(R.drawable.button_diamonds_selector);

        OffersItemShortRewards[] rewards = item.getFullRewards();
        Context context = getActivity();
        int type1 = item.getColorType();
        // A fresh adapter is built on every bind, carrying this row's rewards and colorType so the
        // reward cells follow the row's color scheme.
        RewardsAdapter mRewardsAdapter = new RewardsAdapter();
        mRewardsAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRewardsAdapter.rewards = rewards;
        mRewardsAdapter.itemType = type1;
        rewardsGrid.setAdapter(mRewardsAdapter);
        rewardsGrid.setClickable(false);
        rewardsGrid.setFocusableInTouchMode(false);
        // Three separate listeners are in play: the whole row uses ItemClickListener, the buy
        // button uses BuyClickListener, and reward cells use the RewardClickListener set above.
        view.setOnClickListener(new ItemClickListener(activityRef, item));
        buyButton.setOnClickListener(new BuyClickListener(activityRef, item));
        priceStrikedThrough.setText(item.getDisplayFullPrice());
        priceChange.setText(item.getDisplayPrice());
    }

    @Override
    public final Object[] loadItems() {
        // The model must be a SpecialOffersEntity, or this cast throws ClassCastException.
        return ((SpecialOffersEntity) model).getOffers();
    }

    @Override
    public final String getTitle8() {
        return getStringRes(R.string.premium_promotion_special_offer);
    }

    @Override
    public final long getItemId(Object item) {
        return ((OffersItem) item).getRemainingTime();
    }

    @Override
    public final boolean hasRemainingTime(Object item) {
        // Only a positive remaining time counts as active; zero or a negative value counts as
        // expired.
        return ((OffersItem) item).getRemainingTime() > 0;
    }

    /**
     * The cast to int keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap.
     */
    @Override
    public final void setRemainingTime(Object item, long newRemainingTime) {
        ((OffersItem) item).setRemainingTime((int) newRemainingTime);
    }

    @Override
    public final void onItemClick2(Object entity) {
        final OffersItem item = (OffersItem) entity;
        boolean hasWindowFocus = hasWindowFocus();
        if (hasWindowFocus) {
            showEmpty();
        }
    }

    /**
     * Puts the item into the shared params bundle under "spec_offer_info" and navigates to
     * SpecialOfferDetailsFragment with that bundle. The key stays in params afterwards. The
     * controller must be a SpecialOffersController, or the cast throws.
     */
    public final void openDetails(OffersItem item) {
        this.params.putSerializable("spec_offer_info", item);
        BaseScreenController controller = (SpecialOffersController) this.controller;
        Bundle params = this.params;
        NavigationRequest request = new NavigationRequest<>(SpecialOfferDetailsFragment.class, null, params);
        controller.navigator.navigate(request);
    }

    @Override
    public final void refresh() {
        super.refresh();
        // The layout is re-enabled only after the base refresh has run.
        enableLayout();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Billing gets the first chance at the result; the base class sees it only when billing
        // reports it did not handle it.
        if (!this.billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.billing != null && this.disposeOnDestroy) {
            this.billing.dispose(null);
        }
    }

    @Override
    public final void onViewCreated3(View view) {
        super.onViewCreated3(view);
        // A new list is created each time the view is created, so ids from an earlier view are
        // dropped.
        this.offers = new ArrayList<>();
        int i = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;


        // The billing service is built from the payment provider id of the GOOGLE_PLAY store
        // constant.
        this.billing = BillingManagerFactory.create(store.paymentProviderId);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Continues only when the model exists and has a non-empty offers array; a null model or a
        // null or empty array shows the error dialog instead.
        if (this.model != null && ((SpecialOffersEntity) this.model).getOffers() != null
                && ((SpecialOffersEntity) this.model).getOffers().length != 0) {
            if (this.headerView != null) {
                // The header is shown only when a promotion title exists, and the description is
                // then set without its own null check; without a title the header is hidden.
                if (((SpecialOffersEntity) this.model).getPromotionTitle() != null) {
                    TextView promotionTitle = (TextView) this.headerView.findViewById(R.id.promotion_title);
                    promotionTitle.setText(((SpecialOffersEntity) this.model).getPromotionTitle());
                    TextView promotionDescription = (TextView) this.headerView
                            .findViewById(R.id.promotion_description);
                    promotionDescription.setText(((SpecialOffersEntity) this.model).getPromotionDescription());
                    LinearLayout containerLayout = (LinearLayout) this.headerView
                            .findViewById(R.id.promotion_header_layout);
                    containerLayout.setVisibility(View.VISIBLE);
                    this.headerView.setVisibility(View.VISIBLE);
                } else {
                    this.headerView.setVisibility(View.GONE);
                }
            }

            OffersItem[] entities = ((SpecialOffersEntity) this.model).getOffers();
            OffersItem[] offerItems = entities;
            int count = entities.length;
            // Clearing first stops repeated refreshes from piling up duplicate ids.
            this.offers.clear();

            for (int index = 0; index < count; ++index) {
                OffersItem item = offerItems[index];
                this.offers.add(item.getId());
                this.offers.add(item.getIdFullPrice());
            }
            if (!this.offers.isEmpty()) {
                // The refresh indicator goes on before the asynchronous billing work. On first
                // use, setUp is given a SetupCallback wrapping the inventory callback, so the
                // inventory query follows setup; once billing is set up, the query runs directly.
                this.setRefreshing(true);
                InventoryCallback inventoryCallback = new InventoryCallback(this);
                if (!this.billing.isSetUp()) {
                    this.billing.setUp(getActivity(), new SetupCallback(this, inventoryCallback));
                } else {
                    this.billing.queryInventory(this.offers, true, inventoryCallback);
                }
            }
        } else {
            // Reached when there is nothing to sell; ErrorDialogListener receives the dialog's
            // dismissal.
            BaseDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
            ErrorDialogListener dialogModel = new ErrorDialogListener(this);
            errorDialog.addDismissListener(dialogModel);
            errorDialog.show(this.getSafeFragmentManager(), "error_dialog");
        }

    }

    /**
     * The steps run in order: track the intention event, send the intention id with the real price
     * through SpecialOfferAsyncService, then launch the billing purchase. The result of the
     * purchase, with request code 25857, comes back through onActivityResult, which hands it to
     * billing first.
     */
    public static void purchaseItem(SpecialOffersFragment fragment, OffersItem item) {
        String purchaseId = item.getId();
        String intentionId = item.getIntentionId();
        String currentPurchaseId = item.getCurrentPurchaseId();
        PremiumMainAsyncService.RealPrice price = item.getRealPrice();
        AppsFlyerTracker.trackEvent("PurchaseIntention", null);
        AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService.class, null).sendIntention(intentionId, price);
        fragment.billing.purchase(purchaseId, currentPurchaseId, fragment.getActivity(), 25857, true,
                new PurchaseListener(fragment));
    }

    /**
     * The store is fixed to GOOGLE_PLAY here, so the result is true only if that constant equals
     * one of the two compared constants; the fragment argument is not read.
     */
    public static boolean isCafeBazaarStore(SpecialOffersFragment fragment) {
        int i = ReleaseConfigurations.buildType;
        ReleaseConfigurations.Store store = ReleaseConfigurations.Store.GOOGLE_PLAY;
        return store.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                || store.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR);
    }

    /**
     * Gives static helpers and listeners access to the fragment's model, which is declared as a
     * Serializable.
     */
    public static Serializable modelOf(SpecialOffersFragment fragment) {
        return fragment.model;
    }

}
