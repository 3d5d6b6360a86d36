/*
 * Shows a special offer made of a banner, a title, a grid of bundled resources and items, a
 * diamond amount, an optional description and countdown, and a footer with a price and a buy
 * button. onChildLayoutReady wires the grid and footer views. onRefreshUi then fills them from the
 * model and, when the model has a SKU, either sets up the billing manager or queries its inventory
 * through listener objects. The buy button logs the intention, reports it to the offer service and
 * starts a billing purchase, and activity results go to the billing manager first. onCreate must
 * run before onRefreshUi, since it creates the SKU list and the billing manager.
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
import org.pelrirel.android.v6.util.RecyclerUtils;

import controllers.TutorialFirstOfferController;
import payments.BillingManager;
import app.shop.ui.ItemDetailDialog;
import app.tracking.AppsFlyerTracker;

public class TutorialFirstOfferFragment extends AbstractView<TutorialFirstOfferEntity, TutorialFirstOfferController> implements View.OnClickListener, ItemsAdapter.ItemSelectionListener {

    // Give the listeners of this package access to the model
    public static Serializable getPurchaseModel(TutorialFirstOfferFragment fragment) {
        // Returns the fragment's model as-is; getInventoryModel below returns the very same
        // object.
        return fragment.model;
    }

    public static Serializable getInventoryModel(TutorialFirstOfferFragment fragment) {
        return fragment.model;
    }

    @Override
    public int getViewId() {
        return R.layout.tutorial_first_offer_view;
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onChildLayoutReady(View view) {
        // INVISIBLE hides the button but keeps its space in the title bar.
        if (titleDiamondButton != null) {
            titleDiamondButton.setVisibility(View.INVISIBLE);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Six spans per row: a normal cell takes 2, giving three cells per row, and a partial last
        // row is split with spans of 6 or 3.
        final GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Until the first size measurement creates the decoration, every position reports
                // a span of 0.
                if (itemDecoration == null) {
                    return 0;
                }
                final int itemCount = adapter.getItemCount();
                final int notFullRow = itemCount % 3;
                // Only the trailing partial row is widened. With 4 items, notFullRow is 1 and
                // position 3 (> 2) spans the full 6. With 5 items, notFullRow is 2 and positions 3
                // and 4 (> 2) take 3 each.
                if (notFullRow != 0 && position > itemCount - 1 - notFullRow) {
                    if (notFullRow == 1) {
                        return 6;
                    } else {
                        return 3;
                    }
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemsAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerUtils.observeSize(recyclerView, new RecyclerUtils.SizeChangeListener() {
            @Override
            public void onSizeMeasured(int width, int height) {
                // The decoration is created only on the first measurement, with one third of the
                // width per cell (a 900 px width gives 300). Later size changes keep that first
                // decoration.
                if (itemDecoration == null) {
                    itemDecoration = new OfferItemDecoration(width / 3);
                    recyclerView.addItemDecoration(itemDecoration);
                }
            }
        });
        diamondsAmountView = (TextView) view.findViewById(R.id.diamonds_amount);
        descriptionView = (TextView) view.findViewById(R.id.description);
        timeView = (TextView) view.findViewById(R.id.diamonds_time);
        bannerView = (ImageView) view.findViewById(R.id.banner);
        // Inflated with the footer container as parent but not attached; the explicit addView
        // below attaches it after its price and buy button are looked up.
        final View footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.war_child_footer, baseViewFooter, false);
        priceView = (TextView) footerView.findViewById(R.id.price);
        buyButton = (IOButton) footerView.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        // The diamond animation stays off until showFooter turns it back on and swaps the button
        // background.
        buyButton.setDisableDiamondAnimation(true);
        baseViewFooter.addView(footerView);
    }

    @Override
    public boolean shouldShowFooter() {
        return false;
    }

    @Override
    public void showFooter() {
        super.showFooter();
        buyButton.setDisableDiamondAnimation(false);
        buyButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
    }

    @Override
    public void onRefreshUi() {
        // Refreshing does nothing until a model is set.
        if (model == null) {
            return;
        }
        final String imageUrl = model.getImageUrl();
        // A null or empty URL falls back to the bundled drawable instead of a Picasso load.
        if (imageUrl != null && !imageUrl.equals("")) {
            final RequestCreator requestCreator = Picasso.get().load(imageUrl);
            requestCreator.config(Bitmap.Config.ARGB_8888);
            requestCreator.into(bannerView);
        } else {
            bannerView.setImageResource(R.drawable.sunset_castle);
        }
        String title = model.getTitle();
        // A null or empty title falls back to the marketing_title string.
        if (title == null || title.equals("")) {
            title = getString(R.string.marketing_title);
        }
        setTitle(title);

        // Resources come first in the fixed order gold, wood, iron, stone, each only when its
        // amount is positive, followed by any extra items. For example, gold 500 with stone 0
        // yields one gold cell, then the extras.
        final ArrayList<ImperialItem> offerItems = new ArrayList<>();
        addResourceItem(offerItems, R.drawable.resource_gold_big, model.getGoldAmount());
        addResourceItem(offerItems, R.drawable.resource_wood_big, model.getWoodAmount());
        addResourceItem(offerItems, R.drawable.resource_iron_big, model.getIronAmount());
        addResourceItem(offerItems, R.drawable.resource_stone_big, model.getStoneAmount());
        if (model.getExtraItems() != null) {
            offerItems.addAll(model.getExtraItems());
        }
        adapter.setItems(offerItems);
        diamondsAmountView.setText(NumberUtils.wholeFormat.format(model.getDiamondsAmount()));

        // The SKU list is rebuilt on each refresh, so it never holds duplicates. An empty or null
        // SKU skips both the billing work and the refreshing indicator.
        skus.clear();
        final String sku = model.getSku();
        if (sku != null && !sku.equals("")) {
            skus.add(sku);
        }
        if (!skus.isEmpty()) {
            setRefreshing(true);
            final InventoryQueryListener listener = new InventoryQueryListener(this);
            // If billing is not set up yet, setup runs first and BillingSetupListener is handed
            // the inventory listener. Otherwise the inventory query starts directly.
            if (!billing.isSetUp()) {
                billing.setUp(getActivity(), new BillingSetupListener(this, listener));
            } else {
                billing.queryInventory(skus, true, listener);
            }
        }

        final String description = model.getDescription();
        if (description != null && !description.equals("")) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        final int timeLeft = model.getTimeLeft();
        if (timeLeft > 0) {
            // The multiplier is a long literal, so the product is computed as a long; 3600 becomes
            // 3600000 before formatting.
            final String timeLeStr = org.pelrirel.android.v6.util.TimeUtils.formatTimeSpan(timeLeft * 1000L, true, false);
            timeView.setText(timeLeStr);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a local-image cell whose name is the formatted amount; a zero or negative amount adds
     * nothing.
     */
    private static void addResourceItem(@NonNull ArrayList<ImperialItem> listSource, @DrawableRes int resId, int amount) {
        if (amount > 0) {
            final ItemsAdapter.ImperialItemLocalImage item = new ItemsAdapter.ImperialItemLocalImage();
            item.setType("resource");
            item.setName(NumberUtils.wholeFormat.format(amount));
            item.setImageResId(resId);
            item.setVisible(true);
            listSource.add(item);
        }
    }

    @Override
    public void onItemClicked(ImperialItem item) {
        // Resource cells built by addResourceItem have no detail dialog, so clicks on them are
        // ignored.
        if (item instanceof ItemsAdapter.ImperialItemLocalImage) {
            return;
        }
        disableLayout();
        disableLayout();
        // The dialog shows the item with its actions hidden. The layout is re-enabled right after
        // show returns, without waiting for the dialog to close.
        final ItemDetailDialog dialog = ItemDetailDialog.newInstance(item, 0);
        dialog.hideActions = true;
        dialog.show(getChildFragmentManager(), "items_dialog");
        enableLayout();
        resetState();
    }

    @Override
    public void onSelectionCleared() {
        // not required, no actions
    }

    @Override
    public void onClick(View v) {
        disableLayout();
        disableLayout();
        // Only the buy button starts a purchase; any other view just restores the state and
        // layout.
        if (v.getId() == R.id.buy_button) {
            final String sku = model.getSku();
            final String offerId = model.getOfferId();
            final String payload = model.getDeveloperPayload();
            final PremiumMainAsyncService.RealPrice realPrice = model.getRealPrice();
            AppsFlyerTracker.logEvent("PurchaseIntention", null);
            // The intention is sent to the offer service before the purchase flow starts, and its
            // result is not awaited here.
            AsyncServiceFactory.createAsyncService(TutorialFirstOfferService.class, null).sendIntention(offerId, true, realPrice);
            // PurchaseEventListener receives the purchase outcome. The layout is restored as soon
            // as the flow is launched, not when it finishes.
            billing.purchase(sku, payload, getActivity(), 25857, true, new PurchaseEventListener(this));
            resetState();
            enableLayout();
        } else {
            resetState();
            enableLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager sees each result first; only results it does not handle reach the
        // base class.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are created here because onRefreshUi, onClick and onActivityResult use them
        // without null checks.
        skus = new ArrayList<>();
        billing = com.google.gson.internal.j_2.d(ReleaseConfigurations.Store.GOOGLE_PLAY.getKey());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal is skipped when disposeOnDestroy is false, which leaves the billing manager
        // undisposed after this fragment is destroyed.
        if (billing != null && disposeOnDestroy) {
            billing.dispose(null);
        }
    }

    public static boolean purchasePending = false;

    public RecyclerView recyclerView;
    public IOButton buyButton;
    public ItemsAdapter adapter;
    public OfferItemDecoration itemDecoration;
    public TextView priceView;
    public TextView diamondsAmountView;
    public TextView descriptionView;
    public TextView timeView;
    public ImageView bannerView;
    public ArrayList<String> skus;
    public BillingManager billing;
    /**
     * Public and true by default, so callers can turn off disposal in onDestroy.
     */
    public boolean disposeOnDestroy = true;
}
