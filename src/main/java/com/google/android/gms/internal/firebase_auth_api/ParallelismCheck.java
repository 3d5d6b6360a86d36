/*
 * The game's helper class that the shrunk build placed in this library package. Holds a coroutine
 * dispatcher's parallelism check (as play_billing.RealmArchiveEspionageHelpers.checkParallelism); its callers
 * also make plain instances of it.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

/**
 * Static dispatcher helper; instances carry no state.
 */
public final class ParallelismCheck {
    public ParallelismCheck() {
    }

    /** Throws IllegalArgumentException when the parallelism level is below 1. */
    public static void checkParallelism(int parallelism) {
        RealmArchiveEspionageHelpers.checkParallelism(parallelism);
    }
}
