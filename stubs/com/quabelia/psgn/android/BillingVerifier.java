/*
 * Stand-in for the PSGN SDK's com.quabelia.psgn.android.BillingVerifier (billing; not served by the
 * registry). Billing stand-in: no signed purchase can be verified here, so every purchase reported to it
 * ends as FAILED (unpaid) on the completion handler.
 */
package com.quabelia.psgn.android;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quabelia.psgn.PsgnCore;

/**
 * Verifies store notifications and tells the completion handler.
 */
public final class BillingVerifier {
    /** Receives a PsgnCore.Result (message what 0) for each finished purchase. */
    public static Handler handler;

    private BillingVerifier() {
    }

    /** A purchase changed state: without a way to verify it, it is reported FAILED. */
    public static void purchaseStateChanged(String signedData, String signature) {
        report(new PsgnCore.Result(AndroidBillingConst.PurchaseState.FAILED, "", "", "", 0, "", false));
    }

    /** Store notifications: nothing can be fetched for them, so each is reported FAILED. */
    public static void handleNotify(String[] notifyIds) {
        for (String notifyId : notifyIds) {
            report(new PsgnCore.Result(AndroidBillingConst.PurchaseState.FAILED, "", "", notifyId, 0, "", false));
        }
    }

    private static void report(PsgnCore.Result result) {
        if (handler == null) {
            Log.e("BillingService", "verifyPurchase error. Handler not instantiated.");
            return;
        }
        Message msg = new Message();
        msg.what = 0;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
