/*
 * Stand-in for the PSGN SDK's com.quabelia.psgn.PSGN (a store/billing SDK not served by the registry): keeps
 * count of the game's visible activities and the context of the last one.
 */
package com.quabelia.psgn;

import android.content.Context;

/**
 * Activity bookkeeping of the SDK.
 */
public final class PSGN {
    private static int activeActivities;

    private PSGN() {
    }

    /** An activity came to the foreground; its context becomes the SDK's context. */
    public static synchronized void incrementActivity(Context context) {
        activeActivities++;
        PsgnCore.getInstance().context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** An activity left the foreground. */
    public static synchronized void decrementActivity(Context context) {
        if (activeActivities > 0) {
            activeActivities--;
        }
    }

    /** How many activities are in the foreground. */
    public static synchronized int getActiveActivities() {
        return activeActivities;
    }
}
