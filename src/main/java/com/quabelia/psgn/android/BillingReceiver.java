/*
 * Receives the three billing broadcasts from the market app and routes them. Purchase-state
 * changes and notifications are passed straight to BillingVerifier. A response code posts a
 * PsgnCore.Result message with what 0 to BillingVerifier.handler, marked CANCELED when the user
 * canceled and FAILED for any other non-OK code. RESULT_OK posts nothing here. The handler must be
 * set before a response arrives, or the result is only logged as an error.
 */
package com.quabelia.psgn.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.quabelia.psgn.PsgnCore;

public class BillingReceiver extends BroadcastReceiver {
	
    @Override
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("BillingService", "Received action: " + action);
        if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
        	
           String signedData = intent.getStringExtra("inapp_signed_data");
           String signature = intent.getStringExtra("inapp_signature");
           Log.i("BillingService", "purchaseStateChanged got signedData: " + signedData);
           Log.i("BillingService", "purchaseStateChanged got signature: " + signature);
           BillingVerifier.purchaseStateChanged(signedData, signature);
           
        } else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
        	
        	String notifyId = intent.getStringExtra("notification_id");
            Log.i("BillingService", "notify got id: " + notifyId);
            // The single notification id is wrapped in a one-element array.
            BillingVerifier.handleNotify(new String[] { notifyId });
    	
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
        	
            // A missing request_id reads as -1, and a missing response_code falls back to
            // RESULT_ERROR, so it takes the failure path below.
            long requestId = intent.getLongExtra("request_id", -1);
            int responseCodeIndex = intent.getIntExtra("response_code", 
            		AndroidBillingConst.ResponseCode.RESULT_ERROR.ordinal());
            Log.i("BillingService", "checkResponseCode got requestId: " + requestId);
            Log.i("BillingService", "checkResponseCode got responseCode: " + AndroidBillingConst.ResponseCode.fromOrdinal(responseCodeIndex));
            
            // Cancel must be checked first, because it is also a non-OK code and the next branch
            // would otherwise report it as FAILED.
            if (AndroidBillingConst.ResponseCode.fromOrdinal(responseCodeIndex) == AndroidBillingConst.ResponseCode.RESULT_USER_CANCELED) {
            	
              PsgnCore.Result res = new PsgnCore.Result(AndroidBillingConst.PurchaseState.CANCELED, "", "", "", 0, "", false);
              if (BillingVerifier.handler != null) {
            	  Message msg = new Message();
            	  msg.what = 0;
            	  msg.obj = res;
            	  BillingVerifier.handler.sendMessage(msg);
              } else Log.e("BillingService", "verifyPurchase error. Handler not instantiated. Have you called setCompletedHandler()?");
              
            } else if (AndroidBillingConst.ResponseCode.fromOrdinal(responseCodeIndex) != AndroidBillingConst.ResponseCode.RESULT_OK) {
            	
            	PsgnCore.Result res = new PsgnCore.Result(AndroidBillingConst.PurchaseState.FAILED, "", "", "", 0, "", false);
                if (BillingVerifier.handler != null) {
                	Message msg = new Message();
                	msg.what = 0;
                	// Only the failure message carries the raw response-code ordinal in arg2; the
                	// cancel message leaves arg2 at 0.
                	msg.arg2 = responseCodeIndex;
                	msg.obj  = res;
                	BillingVerifier.handler.sendMessage(msg);
                } else Log.e("BillingService", "verifyPurchase error. Handler not instantiated. Have you called setCompletedHandler()?");            	
            }

        } else {
            // Any other action is logged and ignored.
            Log.e("BillingService", "unexpected action: " + action);
        }
    }
    
}
