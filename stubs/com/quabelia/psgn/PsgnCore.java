/*
 * Stand-in for the PSGN SDK's com.quabelia.psgn.PsgnCore (not served by the registry): the SDK's context, its
 * settings and the result of a purchase.
 */
package com.quabelia.psgn;

import android.content.Context;

import com.quabelia.psgn.android.AndroidBillingConst;

import org.json.JSONObject;

/**
 * The SDK's shared state.
 */
public final class PsgnCore {
    private static final PsgnCore INSTANCE = new PsgnCore();
    private static final JSONObject properties = new JSONObject();

    /** Context of the game's application, set when an activity comes to the foreground. */
    public Context context;

    private PsgnCore() {
    }

    public static PsgnCore getInstance() {
        return INSTANCE;
    }

    /** The SDK's settings (empty unless set; "GXDEBUG" turns on debug logging). */
    public static JSONObject getProperties() {
        return properties;
    }

    /** The outcome of a purchase as the store reported it. */
    public static class Result {
        public final AndroidBillingConst.PurchaseState state;
        public final String productId;
        public final String orderId;
        public final String notificationId;
        public final long purchaseTime;
        public final String developerPayload;
        public final boolean verified;

        public Result(AndroidBillingConst.PurchaseState state, String productId, String orderId, String notificationId,
                      long purchaseTime, String developerPayload, boolean verified) {
            this.state = state;
            this.productId = productId;
            this.orderId = orderId;
            this.notificationId = notificationId;
            this.purchaseTime = purchaseTime;
            this.developerPayload = developerPayload;
            this.verified = verified;
        }
    }
}
