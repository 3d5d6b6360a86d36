/*
 * Stand-in for Amazon's In-App Purchasing API model.FulfillmentResult (not served by the registry).
 */
package com.amazon.device.iap.model;

/** Whether a purchased item was handed to the user. */
public enum FulfillmentResult {
    FULFILLED, UNAVAILABLE
}
