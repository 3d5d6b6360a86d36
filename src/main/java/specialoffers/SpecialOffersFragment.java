/*
 * Shows a list of time-limited purchase offers and runs their in-app billing. On each refresh it
 * collects every offer's product ids, sets up the billing service if needed and queries inventory,
 * with listener objects calling back into this fragment. Each list row is bound from one
 * OffersItem: colors, banner, amounts, timer, image, rewards grid, prices and click handlers that
 * reach the fragment only through a WeakReference. purchaseItem tracks and sends the purchase
 * intention before starting the billing purchase. onActivityResult hands results to the billing
 * service first, and onDestroy disposes of it.
 */
package specialoffers;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.app.Activity;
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

import org.pelrirel.android.v6.util.TimeUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.base.AllianceController;
import billing5.BillingService;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseSelectableListFragment;
import org.pelrirel.android.v6.util.NumberUtils;
import app.tracking.EventTracker;

public class SpecialOffersFragment extends BaseSelectableListFragment {
    /**
     * Created in onChildLayoutReady. onRefreshUi, onActivityResult and purchaseItem all use it, so
     * they need that callback to have run first.
     */
    public BillingService billingHelper;
    /**
     * A raw list of product ids, rebuilt on every refresh with two entries per offer.
     */
    public ArrayList skuList;

    /**
     * onDestroy disposes of the billing service only while this is true.
     */
    public boolean billingActive = true;

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        skuList = new ArrayList();
        // The store id comes from the GOOGLE_PLAY configuration constant.
        billingHelper = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // A missing model, a null offer array or an empty offer array shows a not-available
        // message dialog and stops the refresh. The dialog's dismiss listener is given this
        // fragment.
        if (model == null || ((SpecialOffersEntity) model).getOffers() == null || ((SpecialOffersEntity) model).getOffers().length == 0) {
            final MessageDialog unknownErrorDialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
            unknownErrorDialog.addDismissListener(new DismissDialogListener(this));
            unknownErrorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
            return;
        }
        // headerView may be null. When it is present, a non-null promotion title shows the header
        // with its title and description; otherwise the header is hidden.
        if (headerView != null) {
            if (((SpecialOffersEntity) model).getPromotionTitle() != null) {
                ((TextView) headerView.findViewById(R.id.promotion_title)).setText(((SpecialOffersEntity) model).getPromotionTitle());
                ((TextView) headerView.findViewById(R.id.promotion_description)).setText(((SpecialOffersEntity) model).getPromotionDescription());
                headerView.findViewById(R.id.promotion_header_layout).setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }
        }

        final SpecialOffersEntity.OffersItem[] spOffersItems = ((SpecialOffersEntity) model).getOffers();
        // Cleared first so that repeated refreshes don't pile up ids. Each offer adds its
        // productId and then its fullPriceProductId, so 3 offers give 6 entries, duplicates and
        // nulls included.
        skuList.clear();
        for (SpecialOffersEntity.OffersItem spOffersItem : spOffersItems) {
            skuList.add(spOffersItem.getProductId());
            skuList.add(spOffersItem.getFullPriceProductId());
        }

        if (skuList.isEmpty()) {
            return;
        }
        setLoading(true);
        SpecialOffersInventoryListener inventoryListener = new SpecialOffersInventoryListener(this);
        // If billing isn't set up yet, setup runs first and the setup listener receives the
        // inventory listener to continue with. Otherwise the inventory query for skuList runs
        // right away.
        if (!billingHelper.isSetUp()) {
            billingHelper.setUp(getActivity(), new SpecialOffersSetupListener(this, inventoryListener));
        } else {
            billingHelper.queryInventory(skuList, true, inventoryListener);
        }
    }

    public static boolean usesCafeBazaarBilling(SpecialOffersFragment scope) {
        return ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) || ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR);
    }

    public static Serializable modelOf(SpecialOffersFragment scope) {
        return scope.model;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        enableLayout();
    }

    @Override
    public final Object[] loadItems() {
        return ((SpecialOffersEntity) model).getOffers();
    }

    @Override
    public final void refreshIfFocused(Object item) {
        Activity activity = getActivity();
        // Returns to the dispatcher only when the activity exists and has window focus; otherwise
        // the call does nothing.
        if (activity != null && activity.hasWindowFocus()) {
            returnToDispatcher();
        }
    }

    @Override
    public final void bindItemView(View itemView, int position, Object item) {

        SpecialOffersEntity.OffersItem offersItem = (SpecialOffersEntity.OffersItem) item;
        TextView diamondsTextView = itemView.findViewById(R.id.diamonds);
        TextView bonusTextView = itemView.findViewById(R.id.diamonds_bonus);
        RelativeLayout pBannerLayout = itemView.findViewById(R.id.banner_bgr);
        TextView timerTextView = itemView.findViewById(R.id.timer_text_view);
        TextView totalDiamonds = itemView.findViewById(R.id.total_value_diamonds);
        TextView totalValueDiamonds = itemView.findViewById(R.id.total_value_diamonds_string);
        // Banner type 3 gets the brown color for the total-value label; every other type gets the
        // default text color.
        if (offersItem.getBannerType() == 3) {
            totalValueDiamonds.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ViewBackgroundBrown));
        } else {
            totalValueDiamonds.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.TextColorInDefaultBackground));
        }
        IOButton pBuyButton = itemView.findViewById(R.id.buy_button);

        // The buy button is hidden when the price is null or empty.
        if (offersItem.getPrice() != null && !offersItem.getPrice().equals("")) {
            pBuyButton.setVisibility(View.VISIBLE);
        } else {
            pBuyButton.setVisibility(View.GONE);
        }

        GridView rewardsGridView = itemView.findViewById(R.id.rewards_grid_view);
        // One weak reference is shared by the grid, row and buy button listeners, so those
        // listeners don't by themselves keep the fragment reachable.
        WeakReference<SpecialOffersFragment> weakRef = new WeakReference<>(this);
        rewardsGridView.setOnItemClickListener(new WeakItemClickListener(weakRef, offersItem));

        TextView fullPriceView = itemView.findViewById(R.id.full_price_text_view);
        TextView realPriceView = itemView.findViewById(R.id.price_text_view);

        LinearLayout offerLayout = itemView.findViewById(R.id.bgr_item);

        // mutate() gives this row its own drawable state, so changing the stroke and fill doesn't
        // change other rows that share the same background. The offer color must be a string
        // Color.parseColor accepts, or parsing throws IllegalArgumentException.
        GradientDrawable background = (GradientDrawable) offerLayout.getBackground().mutate();
        background.setStroke(3, Color.parseColor(offersItem.getColor()));
        background.setColor(Color.parseColor(offersItem.getColor()));

        diamondsTextView.setText(NumberUtils.formatAbbreviated(offersItem.getDiamonds()));
        bonusTextView.setText(NumberUtils.formatAbbreviated(offersItem.getBonusDiamonds()));
        // The time left is multiplied by 1000 before formatting; for example, 90 becomes 90000.
        // The long literal makes the multiplication run in long arithmetic.
        timerTextView.setText(TimeUtils.formatTimeSpan(offersItem.getTimeLeft() * 1000L, true, true));
        Integer w = offersItem.getTotalValue();
        totalDiamonds.setText(String.format("%1$s", NumberUtils.wholeFormat.format(w)));

        URLImageView urlImageView = itemView.findViewById(R.id.item_bgr_image);
        String url = offersItem.getImageUrl();
        urlImageView.loadImageSized(url, -1, -1, urlImageView.getContext());
        ImageView imageView = urlImageView.findViewById(R.id.url_image_view_img);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // -1 is MATCH_PARENT, so the inner image fills the row's width.
        p.width = -1;
        imageView.setLayoutParams(p);

        int pBannerType = offersItem.getBannerType();
        final int pBannerBgrId;
        // Banner types 2, 3 and 4 map to green, yellow and red. Any other value gets blue.
        switch (pBannerType) {
            case 2:
                pBannerBgrId = R.drawable.banner_green;
                break;
            case 4:
                pBannerBgrId = R.drawable.banner_red;
                break;
            case 3:
                pBannerBgrId = R.drawable.banner_yellow;
                break;
            default:
                pBannerBgrId = R.drawable.banner_blue;
                break;
        }

        pBannerLayout.setBackgroundResource(pBannerBgrId);

        pBuyButton.setBackgroundResource(R.drawable.button_diamonds_selector);

        SpecialOffersEntity.OffersItemShortRewards[] pRewards = offersItem.getShortRewards();

        // getActivity() must be non-null here, because the rewards adapter's inflater is taken
        // from it.
        Context context = getActivity();
        RewardsAdapter rewardAdapter = new RewardsAdapter();
        rewardAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rewardAdapter.rewards = pRewards;
        // The adapter also gets the banner type, so it can style rewards to match the offer.
        rewardAdapter.offerType = offersItem.getBannerType();
        rewardsGridView.setAdapter(rewardAdapter);
        rewardsGridView.setClickable(false);
        rewardsGridView.setFocusableInTouchMode(false);
        // A row tap and a buy-button tap use separate weak listeners for the same offer.
        itemView.setOnClickListener(new WeakClickListener(weakRef, offersItem));
        pBuyButton.setOnClickListener(new WeakBuyClickListener(weakRef, offersItem));
        fullPriceView.setText(offersItem.getFullPrice());
        realPriceView.setText(offersItem.getPrice());
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium_promotion_special_offer);
    }

    @Override
    public final int getLayoutResForViewType(int type) {
        return R.layout.list_item_special_offer;
    }

    @Override
    public final int getHeaderLayoutRes() {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            return R.layout.header_special_offer;
        }
        return 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing service sees the result first; only results it does not handle reach the
        // superclass.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onChildLayoutReady created the
        // service.
        if (billingHelper != null && billingActive) {
            billingHelper.dispose(null);
        }
    }

    /**
     * Tracks a PurchaseIntention event and sends the offer id and real price through
     * SpecialOfferAsyncService before the purchase starts. Both the regular and the alternative
     * product id are passed on, and the billing service decides which one to use. The purchase
     * listener is bound to the fragment passed in as scope.
     */
    public static void purchaseItem(SpecialOffersFragment scope, SpecialOffersEntity.OffersItem offer) {

        String productId = offer.getProductId();
        String specOfferId = offer.getOfferId();
        String productIdCafeBazaar = offer.getCafeBazaarProductId();
        PremiumMainAsyncService.RealPrice realPrice = offer.getRealPrice();

        EventTracker.trackEvent("PurchaseIntention", null);
        AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService.class, null).sendIntention(specOfferId, realPrice);

        scope.billingHelper.purchase(productId, productIdCafeBazaar, scope.getActivity(), 25857, true, new SpecialOffersPurchaseListener(scope));
    }

    @Override
    public final long getTimeLeft(Object item) {
        return ((SpecialOffersEntity.OffersItem) item).getTimeLeft();
    }

    @Override
    public final boolean hasTimeLeft(Object item) {
        // An offer counts as expired once its time left is 0 or below.
        return ((SpecialOffersEntity.OffersItem) item).getTimeLeft() > 0;
    }

    @Override
    public final void setTimeLeft(Object item, long timeLeft) {
        ((SpecialOffersEntity.OffersItem) item).setTimeLeft((int) timeLeft);
    }

    public final void openOfferDetails(SpecialOffersEntity.OffersItem offersItem) {
        // The offer is stored under "spec_offer_info" in the fragment's own params bundle, and
        // that same bundle goes into the navigation request for the full-reward screen.
        params.putSerializable("spec_offer_info", offersItem);

        // The controller must be an AllianceController, or the cast throws ClassCastException.
        BasePresenter presenter = (AllianceController) controller;
        NavigationRequest request = new NavigationRequest(SpecialOfferFullRewardFragment.class, null, params);
        presenter.navigator.navigate(request);
    }
}
