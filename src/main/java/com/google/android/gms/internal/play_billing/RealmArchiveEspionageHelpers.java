/*
 * The game's helper class that the shrunk build placed in this library package. Holds the
 * session reset before a realm switch, the expansion-archive lookup, the espionage target kind of a holding
 * type and a dispatcher's parallelism check; they hand on to PelriRelV6App and ZipResourceCache.
 */
package com.google.android.gms.internal.play_billing;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import app.download.ZipResourceCache;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.HoldingType;

/**
 * Static realm, archive and espionage helpers.
 */
public final class RealmArchiveEspionageHelpers {
    private RealmArchiveEspionageHelpers() {
    }

    /** Throws IllegalArgumentException when the parallelism level is below 1. */
    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    /** Clears the cached session state before another realm is entered (see PelriRelV6App.resetSessionState). */
    public static void resetSessionState() {
        PelriRelV6App.resetSessionState();
    }

    /** The expansion archive of a module, the first segment of an asset path (see ZipResourceCache.getZipFile). */
    public static ZipResourceFile expansionArchive(PelriRelV6App app, String module) {
        return ZipResourceCache.getZipFile(app, module);
    }

    /**
     * The espionage target kind of a holding type: 1 alliance (rally point 21, castle 22), 3 independent city
     * (5, 7), 4 barbarian camp (8), 2 player (provinces, colonies, trade posts and the rest).
     */
    public static int espionageTargetKind(int holdingType) {
        switch (holdingType) {
            case HoldingType.ALLIANCE_RALLY_POINT:
            case HoldingType.ALLIANCE_CASTLE:
                return 1;
            case 5:
            case 7:
                return 3;
            case 8:
                return 4;
            default:
                return 2;
        }
    }
}
