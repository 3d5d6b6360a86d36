/*
 * The game's helper class that the shrunk build placed in this library package under this name. Holds
 * holding-name lookups; they hand on to the game's NameUtils.
 */
package com.google.android.gms.internal.firebase_auth_api;

import org.pelrirel.android.v6.util.NameUtils;

/**
 * Static holding lookups.
 */
public final class p6_2 {
    private p6_2() {
    }

    /** String id of a holding type's name (see NameUtils.getHoldingName). */
    public static int c(int holdingType) {
        return NameUtils.getHoldingName(holdingType);
    }

    /** The number in a holding id such as "v123" (see NameUtils.holdingIdToInt). */
    public static int g(String holdingId) {
        return NameUtils.holdingIdToInt(holdingId);
    }
}
