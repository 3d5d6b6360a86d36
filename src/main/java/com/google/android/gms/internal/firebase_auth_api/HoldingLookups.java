/*
 * The game's helper class that the shrunk build placed in this library package. Holds
 * holding-name lookups; they hand on to the game's NameUtils.
 */
package com.google.android.gms.internal.firebase_auth_api;

import org.pelrirel.android.v6.util.NameUtils;

/**
 * Static holding lookups.
 */
public final class HoldingLookups {
    private HoldingLookups() {
    }

    /** String id of a holding type's name (see NameUtils.getHoldingName). */
    public static int holdingNameRes(int holdingType) {
        return NameUtils.getHoldingName(holdingType);
    }

    /** The number in a holding id such as "v123" (see NameUtils.holdingIdToInt). */
    public static int holdingIdToInt(String holdingId) {
        return NameUtils.holdingIdToInt(holdingId);
    }
}
