/*
 * Shows the tutorial first-offer screen: a banner, the offered resources and items in a grid, the
 * diamond amount, an optional description and countdown, and a footer with a price and a buy
 * button. onCreate creates the sku list and billing service, and onChildLayoutReady builds the
 * grid and footer. onRefreshUi fills the views from the model and asks billing for the sku's
 * price, either directly or after setup through SpecialOfferSetupListener.
 * SpecialOfferInventoryListener2 then shows or hides the footer. Tapping buy sends a purchase
 * intention and starts the purchase flow, whose results arrive through onActivityResult and
 * SpecialOfferPurchaseListener.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.util.TimeUtils;
import com.google.android.gms.internal.play_billing.n4_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.specialOffers.TutorialFirstOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.specialOffers.TutorialFirstOfferService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.shop.ItemDetailDialog;
import app.tracking.AppsFlyerTracker;
import village.TutorialFirstOfferController;
import billing5.BillingService;

public class SpecialOfferFragment2 extends AbstractView<TutorialFirstOfferEntity, TutorialFirstOfferController> implements View.OnClickListener, ItemsAdapter.ItemActionListener {
    public static boolean instanceActive;
    public RecyclerView recyclerView;
    public ItemsAdapter adapter;
    public ImageView bannerView;
    public GridSpacingDecoration gridDecoration;
    public TextView diamondsAmountView;
    public TextView descriptionView;
    public TextView timeView;
    public TextView priceView;
    public IOButton buyButton;

    /**
     * Created in onCreate and used by the listeners to query, purchase and dispose.
     */
    public BillingService billingHelper;
    /**
     * After onRefreshUi this holds zero or one sku, the model's. SpecialOfferInventoryListener2
     * reads its first entry.
     */
    public ArrayList<String> skuList;
    /**
     * SpecialOfferPurchaseListener clears this after a completed purchase, so onDestroy leaves
     * disposal to the consume callbacks.
     */
    public boolean shouldDispose = true;

    public static Serializable getModel(SpecialOfferFragment2 fragment) {
        return fragment.model;
    }

    /**
     * Returns the same model reference as getModel without copying it, so changes made through it
     * reach the fragment's model.
     */
    public static Serializable getModelCopy(SpecialOfferFragment2 fragment) {
        return fragment.model;
    }

    /**
     * The footer's diamond animation and background are turned on here, and this runs only once a
     * price has been found.
     */
    @Override
    public void showFooter() {
        super.showFooter();
        buyButton.setDisableDiamondAnimation(false);
        buyButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
    }

    @Override
    public void onChildLayoutReady(View view) {
        if (this.titleDiamondButton != null) {
            this.titleDiamondButton.setVisibility(View.INVISIBLE);
        }
        recyclerView = view.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 6);

        // Items take 2 of the 6 spans, so each row holds three. When the count is not a multiple
        // of 3, the leftover items in the last row widen: one leftover spans all 6, two leftovers
        // span 3 each. For example, with 7 items positions 0 to 5 span 2 and position 6 spans 6.
        // With 8 items, positions 6 and 7 span 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns 0 until the decoration exists, which happens only after the recycler's
                // size is known.
                if (gridDecoration == null)
                    return 0;
                int itemCount = adapter.getItemCount();
                int diffRows = itemCount % 3;

                if (diffRows == 0 || position <= itemCount - 1 - diffRows)
                    return 2;

                if (diffRows == 1)
                    return 6;

                return 3;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemsAdapter(this);
        recyclerView.setAdapter(adapter);

        ViewUtils2.whenSizeKnown(recyclerView, new ViewUtils2.OnSizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                // The null check keeps a repeated size callback from adding a second decoration.
                if (gridDecoration == null) {
                    // Assume 6 span,  2 width each
                    gridDecoration = new GridSpacingDecoration(width / 3);
                    recyclerView.addItemDecoration(gridDecoration);
                }
            }
        });

        diamondsAmountView = view.findViewById(R.id.diamonds_amount);
        descriptionView = view.findViewById(R.id.description);
        timeView = view.findViewById(R.id.diamonds_time);
        bannerView = view.findViewById(R.id.banner);

        // The footer is inflated with the footer container as parent for its layout params but not
        // attached. It is added explicitly below.
        View footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.war_child_footer, baseViewFooter, false);
        priceView = footerView.findViewById(R.id.price);
        buyButton = footerView.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        // The diamond animation stays off until showFooter runs after a successful price query.
        buyButton.setDisableDiamondAnimation(true);
        baseViewFooter.addView(footerView);
    }

    @Override
    public void onRefresh() {

    }

    @NonNull
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onRefreshUi() {
        // Nothing is shown until a model is set.
        if (model == null) {
            return;
        }
        String image = model.getImageUrl();
        // A null or empty image url falls back to a bundled drawable. Otherwise Picasso loads the
        // url into the banner as an ARGB_8888 bitmap.
        if (image != null && !image.equals("")) {
            RequestCreator request = Picasso.get().load(image);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            request.config(config);
            request.into(bannerView);
        } else {
            bannerView.setImageResource(R.drawable.sunset_castle);
        }
        String title = model.getTitle();
        // A null or empty title falls back to the marketing title string.
        setTitle((title == null || title.equals("")) ? getString(R.string.marketing_title) : title);
        ArrayList<ImperialItem> items = new ArrayList<>();
        // Each resource becomes an item only when its amount is positive. Items from the model
        // follow after the resources.
        addResourceItem(items, R.drawable.resource_gold_big, model.getGold());
        addResourceItem(items, R.drawable.resource_wood_big, model.getWood());
        addResourceItem(items, R.drawable.resource_iron_big, model.getIron());
        addResourceItem(items, R.drawable.resource_stone_big, model.getStone());
        // Add any items from model
        if (model.getItems() != null)
            items.addAll(model.getItems());
        adapter.setItems(items);

        diamondsAmountView.setText(NumberUtils.wholeFormat.format(model.getDiamonds()));

        // Clearing first keeps repeated refreshes from accumulating skus.
        skuList.clear();
        String sku = model.getSku();
        if (sku != null && !sku.equals("")) {
            skuList.add(sku);
        }

        // Check billing async
        if (!skuList.isEmpty()) {
            // Loading stays on until SpecialOfferInventoryListener2 reports a result. With no sku,
            // no query runs and loading is not turned on.
            setLoading(true);

            final SpecialOfferInventoryListener2 listener = new SpecialOfferInventoryListener2(this);
            if (!billingHelper.isSetUp()) {
                // Setup is asynchronous. SpecialOfferSetupListener runs the same query with the
                // same listener once it succeeds.
                billingHelper.setUp(this.getActivity(), new SpecialOfferSetupListener(this, listener));
            } else {
                billingHelper.queryInventory(skuList, true, listener);
            }
        }

        String description = model.getDescription();
        if (description != null && !description.equals("")) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // A zero or negative time hides the countdown.
        int timeSeconds = model.getTimeLeft();
        if (timeSeconds > 0) {
            // Seconds become milliseconds in long arithmetic. For example, 3600 s gives 3,600,000
            // ms.
            String time = TimeUtils.formatTimeSpan(timeSeconds * 1000L, true, false);
            timeView.setText(time);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.tutorial_first_offer_view;
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onItemClick(ImperialItem item) {
        // Local-image items, such as the resources built by addResourceItem, open nothing.
        if (item instanceof ItemsAdapter.ImperialItemLocalImage) {
            // Resource, ignore
            return;
        }
        // Show detail dialog for item
        disableLayout();
        disableLayout();
        final ItemDetailDialog itemDialog = ItemDetailDialog.createForItem(item, 0);
        itemDialog.readOnly = true;
        itemDialog.show(getChildFragmentManager(), "items_dialog");

        // The layout is re-enabled right after show is called, not when the dialog closes.
        enableLayout();
        enableViewRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing service sees the result first, and only results it does not handle reach the
        // base class.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        disableLayout();
        disableLayout();
        // Only the buy button starts a purchase. Any other view just re-enables the layout.
        if (v.getId() == R.id.buy_button) {
            final String sku = model.getSku();
            final String intentionId = model.getIntentionId();
            final String developerPayload = model.getDeveloperPayload();
            PremiumMainAsyncService.RealPrice price = model.getRealPrice();
            AppsFlyerTracker.trackEvent("PurchaseIntention", null);
            // The intention carries the real price that SpecialOfferInventoryListener2 stored on
            // the model.
            AsyncServiceFactory.createAsyncService(TutorialFirstOfferService.class, null).sendIntention(intentionId, true, price);

            // 25857 is the request code of the purchase flow
            billingHelper.purchase(
                    sku,
                    developerPayload,
                    this.getActivity(),
                    25857,
                    true,
                    new SpecialOfferPurchaseListener(this)
            );
            // The layout is re-enabled as soon as purchase returns, while the purchase listener
            // reports the outcome later.
            enableViewRoot();
            enableLayout();
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skuList = new ArrayList<>();
        billingHelper = n4_2.c(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is skipped after a completed purchase, when SpecialOfferPurchaseListener disposes
        // the service from its consume callbacks instead.
        if (billingHelper != null && shouldDispose) {
            billingHelper.dispose(null);
        }
    }

    /**
     * Zero or negative amounts add nothing. Otherwise it appends a local-image item in the
     * "resource" group, showing the amount with the whole-number format, for example 1500
     * formatted by that format. onItemClick ignores such items.
     */
    public static void addResourceItem(@NonNull ArrayList<ImperialItem> items, @DrawableRes int resourceId, int amount) {
        if (amount <= 0) {
            return;
        }
        final ItemsAdapter.ImperialItemLocalImage resItem = new ItemsAdapter.ImperialItemLocalImage();
        resItem.setGroup("resource");
        resItem.setQuantityVisual(NumberUtils.wholeFormat.format(amount));
        resItem.setImageId(resourceId);
        resItem.setExpirable(true);
        items.add(resItem);
    }

}
