/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent (not served by the registry): an event token with
 * an optional revenue, recorded by the Adjust stand-in.
 */
package com.adjust.sdk;

/**
 * One tracked event: its token and, for purchases, the revenue and its currency.
 */
public class AdjustEvent {
    private final String eventToken;
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /** Attaches a revenue in the given currency code. */
    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }
}
