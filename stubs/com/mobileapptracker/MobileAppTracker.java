/*
 * Stand-in for the HasOffers SDK's com.mobileapptracker.MobileAppTracker (install attribution; not served by
 * the registry). Analytics stand-in: it records the user and the actions it is given and sends nothing.
 */
package com.mobileapptracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Measures actions of the current user.
 */
public class MobileAppTracker {
    private static final MobileAppTracker INSTANCE = new MobileAppTracker();

    private String userId;
    private String userName;
    private final List<String> actions = new ArrayList<>();

    public static MobileAppTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    /** Records the action with the current user. */
    public synchronized void measureAction(String action) {
        actions.add(action + " (user " + userId + ")");
    }

    public synchronized List<String> getMeasuredActions() {
        return Collections.unmodifiableList(new ArrayList<>(actions));
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }
}
