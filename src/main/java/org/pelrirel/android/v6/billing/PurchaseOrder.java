package org.pelrirel.android.v6.billing;

/**
 * Has no members; its type parameter constrains nothing here.
 */
public interface PurchaseOrder<P> {
}
