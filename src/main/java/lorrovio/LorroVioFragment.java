/*
 * Shows a screen with the model's items in a six-column grid, a diamond amount, and a footer with
 * a price and a buy button backed by a billing service. onCreate creates the billing client and
 * the SKU list, and onChildLayoutReady builds the views. onRefreshUi fills the views from the
 * model and then runs billing setup or an inventory query; the listeners later update the price,
 * footer and loading state. The buy button records an intention and starts a purchase, whose
 * result comes back through onActivityResult. The client is disposed on destroy unless
 * shouldDispose was cleared.
 */
package lorrovio;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import controller.WarChildController;
import app.shop.ItemDetailDialog;
import app.tracking.AppsFlyerTracker;
import billing5.BillingService;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.lorrovio.LorroVioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.lorrovio.LorroVioAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

public class LorroVioFragment extends AbstractView<LorroVioEntity, WarChildController> implements View.OnClickListener, ItemsAdapter.ItemActionListener {

    public RecyclerView recyclerView;
    public ItemsAdapter itemsAdapter;
    public SpacingDecoration spacingDecoration;
    public TextView diamondsAmount;
    public TextView price;
    public IOButton buyButton;
    /**
     * SKUs passed to inventory queries; rebuilt on each refresh and holds at most the model's
     * single SKU.
     */
    public ArrayList skus;
    public BillingService billingClient;
    /**
     * Cleared by PurchaseListener.onPurchaseDone so that onDestroy skips disposing the billing
     * client.
     */
    public boolean shouldDispose = true;

    /**
     * Both accessors return the same model field; InventoryListener null-checks one and casts the
     * other to LorroVioEntity.
     */
    public static Serializable getModelOrNull(LorroVioFragment fragment) {
        return fragment.model;
    }

    public static Serializable getModelValue(LorroVioFragment fragment) {
        return fragment.model;
    }

    @Override
    public final void onChildLayoutReady(View v) {
        if (titleDiamondButton != null) {
            titleDiamondButton.setVisibility(View.INVISIBLE);
        }
        recyclerView = v.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns 0 until the spacing decoration exists, that is, until the recycler width
                // has been reported.
                if (spacingDecoration == null) {
                    return 0;
                }
                int itemCount = itemsAdapter.getItemCount();
                // Items fill rows of three, each taking 2 of 6 spans, and leftover items in the
                // last row widen: one leftover takes the whole row (6), two take half each (3).
                // With 8 items, lastCount is 2, so positions 0 to 5 get 2 and positions 6 and 7
                // get 3; with 7 items, position 6 gets 6.
                int lastCount = itemCount % 3;
                if (lastCount == 0 || position <= itemCount - 1 - lastCount) {
                    return 2;
                }
                if (lastCount == 1) {
                    return 6;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        itemsAdapter = new ItemsAdapter(this);
        recyclerView.setAdapter(itemsAdapter);
        ViewUtils2.whenSizeKnown(recyclerView, new ViewUtils2.OnSizeReadyCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                if (spacingDecoration == null) {
                    // Spacing is a third of the recycler width, so 900 px gives 300; the null
                    // check adds the decoration at most once.
                    int spacing = width / 3;
                    SpacingDecoration decoration = new SpacingDecoration();
                    decoration.spacing = spacing;
                    spacingDecoration = decoration;
                    recyclerView.addItemDecoration(spacingDecoration);
                }
            }
        });
        diamondsAmount = v.findViewById(R.id.diamonds_amount);
        // Inflated without attaching, then added to baseViewFooter explicitly below.
        View footerView = LayoutInflater.from(v.getContext()).inflate(R.layout.war_child_footer, baseViewFooter, false);
        price = footerView.findViewById(R.id.price);
        buyButton = footerView.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        // The diamond animation stays off until showFooter turns it on after a successful
        // inventory query.
        buyButton.setDisableDiamondAnimation(true);
        baseViewFooter.addView(footerView);
    }

    /**
     * Adds horizontal insets only to the widened last-row items, using the spacing set once the
     * recycler width is known.
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int spacing = this.spacing;
            int total = parent.getAdapter().getItemCount();
            int position = parent.getChildAdapterPosition(view);
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
            // With two leftovers (span 3), the last one gets spacing/2 on the right and the one
            // before it gets spacing/2 on the left; a lone leftover (span 6) gets the full spacing
            // on both sides. With spacing 300 that is 150 per side, or 300 per side. Span-2 items
            // get no offset.
            if (spanSize == 3 && position == total - 1) {
                outRect.right = spacing / 2;
            } else if (spanSize == 3) {
                outRect.left = spacing / 2;
            }
            else if (spanSize == 6) {
                outRect.right = spacing;
                outRect.left = spacing;
            }
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.war_child_title);
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.war_child_view;
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onRefreshUi() {
        // Fills the adapter and the diamond text from the model, then rebuilds skus before any
        // billing call.
        itemsAdapter.setItems(model.getItems());
        diamondsAmount.setText(NumberUtils.wholeFormat.format(model.getDiamonds()));
        skus.clear();
        String sku = model.getSku();
        // A null or empty SKU leaves skus empty, so no billing call is made and loading is never
        // set.
        if (sku != null && !sku.equals(""))
            skus.add(sku);
        if (!skus.isEmpty()) {
            setLoading(true);
            final InventoryListener inventoryListener = new InventoryListener(this);
            // Setup must finish before a query; if the client is not set up, SetupListener runs
            // the same query from onSetupDone with this listener.
            if (!billingClient.isSetUp()) {
                billingClient.setUp(getActivity(), new SetupListener(this, inventoryListener));
            } else {
                billingClient.queryInventory(skus, true, inventoryListener);
            }
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onClick(View view) {
        disableLayout();
        disableLayout();
        // Only the buy button starts a purchase; other views just re-enable the view root and
        // layout.
        if (view.getId() == R.id.buy_button) {
            String purchaseId = model.getSku();
            String productId = model.getProductId();
            String requestId = model.getRequestId();
            PremiumMainAsyncService.RealPrice realPrice = model.getRealPrice();
            AppsFlyerTracker.trackEvent("PurchaseIntention", null);
            // The intention is sent with the product id and real price, while the purchase below
            // uses the SKU and request id.
            AsyncServiceFactory.createAsyncService(LorroVioAsyncService.class, null).sendIntention(productId, true, realPrice);
            // 25857 is the purchase request code
            billingClient.purchase(purchaseId, requestId, getActivity(), 25857, true, new PurchaseListener(this));
            // The layout is re-enabled right after the purchase is launched, not when it
            // completes.
            enableViewRoot();
            enableLayout();
        }
        else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void showFooter() {
        // Adds two steps to the base footer display: it turns on the button's diamond animation
        // and applies the small diamond background.
        super.showFooter();
        buyButton.setDisableDiamondAnimation(false);
        buyButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
    }

    @Override
    public final void onItemClick(ImperialItem imperialItem) {
        disableLayout();
        disableLayout();
        // Opens a read-only detail dialog for the tapped item in the child fragment manager.
        ItemDetailDialog idd = ItemDetailDialog.createForItem(imperialItem, 0);
        idd.readOnly = true;
        idd.show(getChildFragmentManager(), "items_dialog");
        enableLayout();
        enableViewRoot();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skus = new ArrayList();
        // The client is created for the Google Play payment provider.
        billingClient = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs only when the billing client does not claim the result.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Skipped when onPurchaseDone has cleared shouldDispose.
        if (billingClient != null && shouldDispose) {
            billingClient.dispose(null);
        }
    }
}
