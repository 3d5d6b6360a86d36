/*
 * Base of a billing provider that caches product details by sku, derives prices from them and
 * sends purchase orders to a premium async service. setUp creates the cache, and isSetUp, purchase
 * and queryInventory all depend on it, so setUp must run before any purchase or query; dispose
 * drops the cache again. purchase and queryInventory are final and hand off to the abstract
 * purchaseInternal and queryInventoryInternal. queryInventory merges each successful result into
 * the cache. requestPurchase maps the status the service returns to listener calls and an optional
 * consume.
 */
package billing5;

import app.billing.ProductDetailsAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.android.vending.billing.Purchase;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public abstract class BillingProvider<O extends Purchasable> implements BillingService {

    private static String TAG = "a";

    private int providerId;
    /**
     * Product details by sku. This is null before setUp and after dispose, which is exactly what
     * isSetUp tests.
     */
    private Map<String, ProductInfo> mQueriedProductDetails;

    public BillingProvider(int providerId) {
        this.providerId = providerId;
    }

    /**
     * Static accessor that the anonymous listener in queryInventory uses to reach the given
     * provider's cache.
     */
    public static Map getQueriedProductDetails(BillingProvider billingProvider) {
        return billingProvider.mQueriedProductDetails;
    }

    public static PremiumMainAsyncService.RealPrice getRealPrice(ProductInfo productInfo) {
        return getRealPriceDefault(productInfo);
    }

    @Nullable
    private static PremiumMainAsyncService.RealPrice getRealPriceDefault(ProductInfo productInfo) {
        // Returns null for a null product, for absent offer details or for an amount of zero or
        // less. Otherwise an amount of 1990000 becomes a value of 1.99, with the offer's currency
        // copied. The product must be a ProductDetailsAdapter, because the cast throws for any
        // other ProductInfo.
        if (productInfo != null) {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = ((ProductDetailsAdapter) productInfo).productDetails.a();
            if (offerDetails != null) {
                long priceAmount = offerDetails.b;
                String currency = offerDetails.c;
                if (priceAmount > 0) {
                    PremiumMainAsyncService.RealPrice realPrice = new PremiumMainAsyncService.RealPrice();
                    realPrice.setCurrency(currency);
                    // the amount is given in millionths of the currency unit
                    realPrice.setValue(priceAmount / 1000000.0d);
                    return realPrice;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * The consume methods do no work here and report completion at once, to a listener if one is
     * given.
     */
    public void consumeInventoryItem(String sku, BillingService.QueryListener queryListener) {
        if (queryListener != null) {
            queryListener.onConsumeDone();
        }
    }

    public void consumeInventoryItems(List<String> list, BillingService.QueryListener queryListener) {
        if (queryListener != null) {
            queryListener.onConsumeDone();
        }
    }

    public void consumePurchaseOrder(O purchaseOrder, ConsumeListener consumeListener, boolean force) {
        if (consumeListener != null) {
            consumeListener.onConsumeDone();
        }
    }

    @Override
    public void dispose(DisposeListener disposeListener) {
        // Dropping the cache makes isSetUp false, so purchase and queryInventory return without
        // any callback until setUp runs again.
        this.mQueriedProductDetails = null;
        if (disposeListener != null) {
            disposeListener.onDispose();
        }
    }

    /**
     * Null before setUp, or when the sku was never queried.
     */
    public ProductInfo getProductDetails(String sku) {
        Map<String, ProductInfo> map = this.mQueriedProductDetails;
        if (map == null) {
            return null;
        } else {
            return map.get(sku);
        }
    }

    public int getProviderId() {
        return this.providerId;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean isSetUp() {
        return this.mQueriedProductDetails != null;
    }

    public abstract void purchaseInternal(ProductInfo productInfo, String payload, Activity activity, int requestCode, boolean consume, PurchaseListener purchaseListener);

    @Override
    public final void purchase(String sku, String payload, Activity activity, int requestCode, boolean consume, PurchaseListener purchaseListener) {
        // Before setUp the call returns silently and the listener is never told.
        if (!isSetUp()) {
            return;
        }
        ProductInfo productInfo = this.mQueriedProductDetails.get(sku);
        // An uncached sku is queried first. The query merges its result into the cache before this
        // callback runs, so the cache holds the sku afterwards as well.
        if (productInfo == null) {
            queryInventory(Arrays.asList(sku), false, new QueryListener() {
                @Override
                public final void onQueryInventoryDone(Map<String, ProductInfo> map) {
                    // An empty or null result throws from inside the query callback instead of
                    // being reported to purchaseListener.
                    if (map == null || map.size() <= 0) {
                        throw new IllegalArgumentException("Failed to find product with sku: " + sku);
                    }
                    purchaseInternal(map.get(sku), payload, activity, requestCode, consume, purchaseListener);
                }

                @Override
                public final void onQueryInventoryFailed(String error) {
                    // The query's error text is replaced by a localized service-failure string.
                    purchaseListener.onPurchaseFailed(activity.getString(org.pelrirel.android.v6.R.string.service_call_failed));
                }
            });
        } else {
            purchaseInternal(productInfo, payload, activity, requestCode, consume, purchaseListener);
        }
    }

    public abstract void queryInventoryInternal(List<String> list, boolean querySkuDetails, QueryListener queryListener);

    @Override
    public final void queryInventory(List<String> list, boolean querySkuDetails, QueryListener queryListener) {
        // When not set up, no query is made and no callback follows.
        if (!isSetUp()) {
            return;
        }
        queryInventoryInternal(list, querySkuDetails, new QueryListener() {
            @Override
            public final void onConsumeDone() {
                QueryListener queryListener2 = queryListener;
                if (queryListener2 != null) {
                    queryListener2.onConsumeDone();
                }
            }

            @Override
            public final void onConsumeFailed(String error) {
                QueryListener queryListener2 = queryListener;
                if (queryListener2 != null) {
                    queryListener2.onConsumeFailed(error);
                }
            }

            @Override
            public final void onQueryInventoryDone(Map<String, ProductInfo> map) {
                BillingProvider billingProvider = BillingProvider.this;
                // The cache is checked again here because dispose may have cleared it while the
                // query ran. Results are merged before the caller hears of them.
                if (BillingProvider.getQueriedProductDetails(billingProvider) != null && map != null) {
                    BillingProvider.getQueriedProductDetails(billingProvider).putAll(map);
                }
                QueryListener queryListener2 = queryListener;
                if (queryListener2 != null) {
                    queryListener2.onQueryInventoryDone(map);
                }
            }

            @Override
            public final void onQueryInventoryFailed(String error) {
                QueryListener queryListener2 = queryListener;
                if (queryListener2 != null) {
                    queryListener2.onQueryInventoryFailed(error);
                }
            }
        });
    }

    /**
     * Sends the order with this provider's id. The callback reads the returned status by ordinal
     * and treats a missing status as STATUS_ERROR.
     */
    public void requestPurchase(O purchaseOrder, boolean consume, PurchaseListener purchaseListener) {
        AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, new AbstractAsyncServiceCallback(null) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                BillingStatusEntity.StatusCode receivedStatus = ((BillingStatusEntity) result).getStatusCode();
                BillingStatusEntity.StatusCode status = receivedStatus == null ? BillingStatusEntity.StatusCode.STATUS_ERROR : receivedStatus;
                int ordinal = status.ordinal();
                boolean shouldConsume = consume;
                Purchasable order = purchaseOrder;
                BillingProvider<O> billingProvider = BillingProvider.this;
                PurchaseListener purchaseListener2 = purchaseListener;
                // Ordinal 0 reports onPurchaseSuccess with the cached details for the purchase's
                // sku. It then falls through to onPurchaseDone and, if consume was asked for, an
                // unforced consume. Ordinal 3 takes the same path without onPurchaseSuccess.
                if (ordinal != 0) {
                    // Ordinal 1 reports a fixed failure message and consumes nothing. Ordinal 2
                    // sends the same order again, and this repeats for as long as the service
                    // answers with ordinal 2.
                    if (ordinal == 1) {
                        if (purchaseListener2 != null) {
                            purchaseListener2.onPurchaseFailed("Purchase failed! Please contact our support in order to resolve the issue.");
                            return;
                        }
                        return;
                    } else if (ordinal == 2) {
                        ((BillingProvider) billingProvider).requestPurchase(order, shouldConsume, purchaseListener2);
                        return;
                    } else if (ordinal != 3) {
                        // Ordinal 4 calls onPurchaseDone and then a forced consume. Any ordinal
                        // not handled above ends with no callback.
                        if (ordinal != 4) {
                            return;
                        }
                        if (purchaseListener2 != null) {
                            purchaseListener2.onPurchaseDone();
                        }
                        if (shouldConsume) {
                            ((BillingProvider) billingProvider).consumePurchaseOrder(order, purchaseListener2, true);
                            return;
                        }
                        return;
                    }
                } else if (purchaseListener2 != null) {
                    // getPurchase is cast to Purchase, so this branch needs orders whose purchase
                    // is of that type.
                    purchaseListener2.onPurchaseSuccess(billingProvider.getProductDetails(((Purchase) order.getPurchase()).getSku()));
                }
                if (purchaseListener2 != null) {
                    purchaseListener2.onPurchaseDone();
                }
                // The consume passes force as false here, unlike the forced consume for ordinal 4.
                if (shouldConsume) {
                    ((BillingProvider) billingProvider).consumePurchaseOrder(order, purchaseListener2, false);
                }
            }
        }).sendPurchase(providerId, purchaseOrder);
    }

    @Override
    public void setUp(Context context, SetupListener setupListener) {
        // Each setUp starts an empty cache and discards details from any earlier setup.
        this.mQueriedProductDetails = new HashMap();
        if (setupListener != null) {
            setupListener.onSetupDone();
        }
    }
}
