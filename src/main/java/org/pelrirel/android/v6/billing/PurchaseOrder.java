package org.pelrirel.android.v6.billing;

/**
 * billing5.Purchasable under another name: getPurchase gives the store's purchase.
 */
public interface PurchaseOrder<P> extends billing5.Purchasable<P> {
}
