/*
 * Stand-in for Amazon's In-App Purchasing API model.UserData (not served by the registry).
 */
package com.amazon.device.iap.model;

/** The store's user. */
public final class UserData {
    private final String userId;

    public UserData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
