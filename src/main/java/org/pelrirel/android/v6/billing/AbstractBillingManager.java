package org.pelrirel.android.v6.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.billing.google.GooglePurchaseOrder;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.ClassNameUtil;

import billing5.BillingService;
import billing5.ProductInfo;

/**
 * Shared billing flow. providerId is sent with every order so the server can tell which payment
 * provider it came from.
 */
public abstract class AbstractBillingManager<O extends PurchaseOrder> implements BillingService {
	private static String TAG = ClassNameUtil.simpleNameOf(AbstractBillingManager.class);

	private int providerId;

	public AbstractBillingManager(int providerId) {
		this.providerId = providerId;
	}

	/**
	 * The cache is non-null exactly while the manager is set up. startSetup creates it and
	 * dispose2 clears it.
	 */
	private Map<String, ProductDetails> productDetailsCache;

	/**
	 * Setup replaces the cache, dropping earlier entries. It reports success synchronously and
	 * never calls onSetupFailed.
	 */
	public void startSetup(Context ctx, final BillingManager.SetupListener setupFinishedListener) {
		productDetailsCache = new HashMap<String, ProductDetails>();
		if (setupFinishedListener != null) {
			setupFinishedListener.onSetupFinished();
		}
	}

	/**
	 * Queries the inventory via {@link #queryInventoryAsync(List, boolean, BillingManager.InventoryListener)}
	 * and caches the returned product details. Does nothing if the manager is not set up.
	 *
	 * @param moreItemSkus Product skus to query information on.
	 */
	public final void queryInventory(final List<String> moreItemSkus, boolean consumeUnconsumedItems,
			final InventoryListener listener) {
		// When not set up, this returns without calling the listener at all.
		if (!isSetUp()) return;
		queryInventoryAsync(moreItemSkus, consumeUnconsumedItems, new InventoryListener() {
			@Override
			public void onInventoryLoaded(Map<String, ProductDetails> productsDetails) {
				// The cache can be null here if dispose2 ran during the query. A null result is
				// still forwarded to the listener.
				if (productDetailsCache != null && productsDetails != null) {
					productDetailsCache.putAll(productsDetails);
				}

				if (listener != null) listener.onInventoryLoaded(productsDetails);
			}

			@Override
			public void onInventoryError(String errorDescription) {
				if (listener != null) listener.onInventoryError(errorDescription);
			}

			@Override
			public void onConsumeError(String errorDescription) {
				if (listener != null) listener.onConsumeError(errorDescription);
			}

			@Override
			public void onConsumeFinished() {
				if (listener != null) listener.onConsumeFinished();
			}
		});
	}

	/**
	 * Platform specific inventory query; results are delivered to the given listener.
	 *
	 * @param moreItemSkus Product skus to query information on.
	 */
	protected abstract void queryInventoryAsync(List<String> moreItemSkus, boolean consumeUnconsumedItems,
			InventoryListener listener);

	public final void launchPurchaseFlow(final String sku, final String intentionId, final Activity activity, final int activityRequestCode,
			final boolean consumeItem, final BillingManager.PurchaseListener listener) {
		// When not set up, the purchase is dropped without notifying the listener.
		if (!isSetUp()) return;

		// On a cache miss, only this sku is queried, without consuming unconsumed items.
		ProductDetails pd = productDetailsCache.get(sku);
		if (pd == null) {
			// product details not cached yet - query them first
			queryInventory(Arrays.asList(sku), false, new InventoryListener() {

				@Override
				public void onInventoryLoaded(Map<String, ProductDetails> productsDetails) {
					// A null or empty result throws from inside the callback rather than reporting
					// through the listener.
					if (productsDetails != null && productsDetails.size() > 0) {
						launchPurchaseAsync(productsDetails.get(sku), intentionId, activity,
								25857, true, listener);
					} else {
						throw new IllegalArgumentException("Failed to find product with sku: " + sku);
					}
				}

				@Override
				public void onInventoryError(String errorDescription) {
					// A query error is reported as a purchase failure. Both listener and activity
					// must be non-null here.
					listener.onPurchaseFailed(activity.getString(R.string.service_call_failed));
				}
			});
		} else {
			launchPurchaseAsync(pd, intentionId, activity, 25857, true, listener);
		}
	}

	/**
	 * Launches the platform specific purchase flow for the given product.
	 *
	 * @param productDetails Details about the product to be purchased.
	 * @param activity Activity from which to launch the purchase flow.
	 * @param onPurchaseFinishedListener Listener to be notified when the asynchronous operation completes.
	 */
	protected abstract void launchPurchaseAsync(final ProductDetails productDetails, String intentionId, Activity activity,
			int requestCode, boolean consumeItem,
			BillingManager.PurchaseListener onPurchaseFinishedListener);

	/**
	 * Sends the order to the server for verification. On success the listener is notified and,
	 * if requested, the order is consumed. The request is repeated while the server asks to try again.
	 *
	 * @param order    The purchase-information associated with this particular item.
	 * @param onPurchaseFinishedListener Listener to notify when the verification completes
	 */
	public final void verifyPurchase(final O order, final boolean consumeOrder, final BillingManager.PurchaseListener onPurchaseFinishedListener) {
		PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService(
				PremiumMainAsyncService.class, new AbstractAsyncServiceCallback(null) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						BillingStatusEntity billingStatusEntity = (BillingStatusEntity)result;
						// A missing status code is handled as STATUS_ERROR.
						BillingStatusEntity.StatusCode statusCode = billingStatusEntity.statusCode != null ?
								billingStatusEntity.statusCode : BillingStatusEntity.StatusCode.STATUS_ERROR;
						switch (statusCode) {
						case STATUS_OK:
						// An order the server has already credited is treated like a fresh
						// success.
						case STATUS_ALREADY_GIVEN:
							if (onPurchaseFinishedListener != null) {
								onPurchaseFinishedListener.onPurchaseSuccess();
							}

							// Success is reported before consumption. The consume outcome reaches
							// the same listener through its ConsumeListener callbacks.
							if (consumeOrder) {
								consumeOrder(order, onPurchaseFinishedListener);

								// For the KINGDOMS store the order must be a GooglePurchaseOrder,
								// or this cast throws. The price is tracked only when the order is
								// consumed.
								if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.KINGDOMS)) {
									String price = ((GooglePurchaseOrder) order).getPrice();
									AppsFlyerTracker.trackEventWithValue("Purchase",
											PelriRelV6App.getInstance(), price);
								}
							}
							break;
						case STATUS_TRY_AGAIN:
							// Re-sends the same order with a new service and the same consume flag
							// and listener.
							verifyPurchase(order, consumeOrder, onPurchaseFinishedListener);
							break;
						case STATUS_ERROR:
							if (onPurchaseFinishedListener != null) {
								onPurchaseFinishedListener.onPurchaseFailed("Purchase failed! Please contact our support in order to resolve the issue.");
							}
							break;
						}
					}
				});

		service.sendPurchase(providerId, order);
	}

	/**
	 * Consumes the order. The default implementation calls the onConsumeFinished method immediately.
	 *
	 * @param order    The purchase-information associated with this particular item.
	 * @param onConsumeFinishedListener Listener to notify when the consumption completes
	 */
	public void consumeOrder(final O order, final BillingManager.ConsumeListener onConsumeFinishedListener) {
		// The default has nothing to consume and reports completion at once.
		if (onConsumeFinishedListener != null) {
			onConsumeFinishedListener.onConsumeFinished();
		}
	}

	/**
	 * Override to handle activity results.
	 *
	 * @param requestCode The requestCode as you received it.
	 * @param resultCode  The resultCode as you received it.
	 * @param data        The data (Intent) as you received it.
	 * @return Returns true if the result was handled; else returns false.
	 */
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Disposes of the object by clearing the product details cache, after which it is no longer set up.
	 */
	public void dispose2(BillingManager.DisposeListener disposeFinishedListener) {
		// The listener is ignored. Afterwards isSetUp is false, so queryInventory and
		// launchPurchaseFlow do nothing until startSetup runs again.
		productDetailsCache = null;
	}

	@Override
	public boolean isSetUp() {
		return productDetailsCache != null;
	}

	/**
	 * The billing-service calls below are handed on to this manager's own calls.
	 */
	@Override
	public void setUp(Context context, final BillingService.SetupListener setupListener) {
		startSetup(context, setupListener == null ? null : new BillingManager.SetupListener() {
			@Override
			public void onSetupFinished() {
				setupListener.onSetupDone();
			}

			@Override
			public void onSetupFailed() {
				setupListener.onSetupFailed(null);
			}
		});
	}

	@Override
	public void purchase(String sku, String payload, Activity activity, int requestCode, boolean consume,
			final BillingService.PurchaseListener purchaseListener) {
		launchPurchaseFlow(sku, payload, activity, requestCode, consume, purchaseListener == null ? null
				: new BillingManager.PurchaseListener() {
			@Override
			public void onPurchaseSuccess() {
				purchaseListener.onPurchaseSuccess(null);
				purchaseListener.onPurchaseDone();
			}

			@Override
			public void onPurchaseFailed(String errorDescription) {
				purchaseListener.onPurchaseFailed(errorDescription);
			}

			@Override
			public void onPurchaseCancelled() {
				purchaseListener.onPurchaseCancelled();
			}

			@Override
			public void onConsumeFinished() {
				purchaseListener.onConsumeDone();
			}

			@Override
			public void onConsumeError(String errorDescription) {
				purchaseListener.onConsumeFailed(errorDescription);
			}
		});
	}

	@Override
	public void queryInventory(List<String> skus, boolean querySkuDetails, final BillingService.QueryListener queryListener) {
		queryInventory(skus, querySkuDetails, queryListener == null ? null : new InventoryListener() {
			@Override
			public void onInventoryLoaded(Map<String, ProductDetails> productsDetails) {
				Map<String, ProductInfo> products = null;
				if (productsDetails != null) {
					products = new HashMap<String, ProductInfo>();
					for (final Map.Entry<String, ProductDetails> entry : productsDetails.entrySet()) {
						products.put(entry.getKey(), new ProductInfo() {
							@Override
							public String getSku() {
								return entry.getValue().getSku();
							}

							@Override
							public String getPrice() {
								return entry.getValue().getPrice();
							}
						});
					}
				}
				queryListener.onQueryInventoryDone(products);
			}

			@Override
			public void onInventoryError(String errorDescription) {
				queryListener.onQueryInventoryFailed(errorDescription);
			}

			@Override
			public void onConsumeFinished() {
				queryListener.onConsumeDone();
			}

			@Override
			public void onConsumeError(String errorDescription) {
				queryListener.onConsumeFailed(errorDescription);
			}
		});
	}

	@Override
	public void dispose(BillingService.DisposeListener disposeListener) {
		dispose2(null);
		if (disposeListener != null) {
			disposeListener.onDispose();
		}
	}
}
