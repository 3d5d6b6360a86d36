package org.pelrirel.android.v6.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

/**
 * Common contract for all payment providers. Call startSetup before querying or purchasing.
 */
public interface BillingManager {

	void startSetup(Context context, SetupListener setupListener);

	void launchPurchaseFlow(String sku, String intentionId, Activity activity, int activityRequestCode,
			boolean consumeItem, PurchaseListener listener);

	/**
	 * Query the inventory.
	 * It handles the results both in success and an exceptional case via the InventoryListener.
	 *
	 * @param moreItemSkus Product IDs to query information on.
	 * @param listener	   Listener to notify when the operation completes.
	 */
	void queryInventory(final List<String> moreItemSkus, boolean consumeUnconsumedItems,
			final InventoryListener listener);

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * After disposal isSetUp returns false.
	 */
	void dispose2(DisposeListener disposeFinishedListener);

	boolean isSetUp();

	public interface SetupListener {
		void onSetupFinished();

		public void onSetupFailed();
	}

	/**
	 * Has no callbacks; implementations shown accept null.
	 */
	interface DisposeListener {
	}

	/**
	 * The consume callbacks default to no-ops, so callers interested only in the inventory
	 * override just the two abstract methods.
	 */
	abstract class InventoryListener implements ConsumeListener {
		/**
		 * Will be triggered on successful query inventory.
		 *
		 * @param productsDetails A Map of the queried product details, keyed by sku.
		 */
		public abstract void onInventoryLoaded(Map<String, ProductDetails> productsDetails);

		/**
		 * Will be fired on error while querying the inventory.
		 *
		 * @param errorDescription A message describing the error.
		 */
		public abstract void onInventoryError(String errorDescription);

		@Override
		public void onConsumeFinished() {
		}

		@Override
		public void onConsumeError(String errorDescription) {
		}
	}

	interface ConsumeListener {
		/**
		 * Notifies when an purchased item is consumed successfully.
		 */
		void onConsumeFinished();

		/**
		 * Will be fired on error while consuming any of the items.
		 *
		 * @param errorDescription A message describing the error.
		 */
		void onConsumeError(String errorDescription);
	}

	/**
	 * Also receives the consume callbacks, because verifyPurchase passes this listener on to
	 * consumeOrder.
	 */
	interface PurchaseListener extends ConsumeListener {
		/**
		 * Notifies a purchase operation was completed successfully.
		 */
		void onPurchaseSuccess();

		/**
		 * Will be fired on error while purchasing an item
		 *
		 * @param errorDescription A message describing the error.
		 */
		void onPurchaseFailed(String errorDescription);

		/**
		 * Notifies a purchase operation was cancelled.
		 */
		void onPurchaseCancelled();
	}
}
