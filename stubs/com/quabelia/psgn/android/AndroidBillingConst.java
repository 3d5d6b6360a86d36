/*
 * Stand-in for the PSGN SDK's com.quabelia.psgn.android.AndroidBillingConst (not served by the registry): the
 * response codes and purchase states of Google Play's in-app billing v2, in their order.
 */
package com.quabelia.psgn.android;

/**
 * Billing constants.
 */
public final class AndroidBillingConst {
    private AndroidBillingConst() {
    }

    /** Response of a billing request, by its ordinal. */
    public enum ResponseCode {
        RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

        /** The code of that ordinal; RESULT_ERROR for an unknown one. */
        public static ResponseCode fromOrdinal(int ordinal) {
            ResponseCode[] values = values();
            if (ordinal < 0 || ordinal >= values.length) {
                return RESULT_ERROR;
            }
            return values[ordinal];
        }
    }

    /** State of a purchase. */
    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED, FAILED
    }
}
