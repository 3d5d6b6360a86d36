/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds the
 * app-wide bitmap cache and the billing-service lookup; both hand on to the game's other helpers of that kind
 * (play_billing.SharedBitmapPool for the bitmap pool, play_billing.n4_2 for the billing service).
 */
package com.google.gson.internal;

import com.google.android.gms.internal.play_billing.n4_2;
import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import app.map.render.BitmapPool;
import billing5.BillingService;

/**
 * Static bitmap-cache and billing helpers.
 */
public final class j_2 {
	private j_2() {
	}

	/** A new billing service for the payment provider id. */
	public static BillingService d(int paymentProviderId) {
		return n4_2.c(paymentProviderId);
	}

	/** The shared bitmap cache, keyed by the bitmap's file path. */
	public static BitmapPool bitmapPool() {
		return SharedBitmapPool.get();
	}
}
